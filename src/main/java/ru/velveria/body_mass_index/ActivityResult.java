/*
 * Reads height, weight and a hand coefficient from the launching intent, turns them into a body
 * mass index, and shows it with one decimal. The index is then matched to one of eight ranges,
 * which picks both the verdict text and which of eight category buttons is highlighted. The screen
 * also adds a bottom ad banner and handles its own two navigation views as click listener.
 */
package ru.velveria.body_mass_index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ActivityResult extends AppCompatActivity implements View.OnClickListener{

    float rost;
    float ves;
    float age;
    float koeff_hand;
    String pol;
    float rez_formula_mohhamed;
    String metrik="m";
    /**
     * Weight divided by the square of height/100, multiplied by koeff_hand; set in
     * getIntentBundle() and read only by display().
     */
    float imt;
    TextView resultText;
    float rez_index_broka;
    float rez_index_broka_br;
    float rez_index_broka_age;
    float rez_index_broka_kompl;
    float rez_index_borng;
    float rez_formula_lorenc;
    float rez_pokazatel_pottona;
    float rez_formula_robinson;
    float rez_formula_millera;
    float rez_formula_hamvi;
    float rez_formula_devina;
    float rez_formula_kreffa;
    float rez_formula_naglera;
    float rez_formula_kupera;
    float rez_formula_monnerota;
    float rez_formula_metropol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);
        // getIntentBundle() must come first because imt is computed there, and initFields() must
        // precede display() because display() writes into resultText.
        getIntentBundle();
        initFields();
        display();
    }

    //Настраивает кнопки и рекламный баннер
    private void initFields(){
        // Both navigation views are RelativeLayouts used as buttons and share this activity as
        // listener, so onClick tells them apart by view id.
        RelativeLayout nextbtn = findViewById(R.id.next_btn);
        nextbtn.setOnClickListener(this);
        RelativeLayout backBtn = findViewById(R.id.backRelative);
        backBtn.setOnClickListener(this);
        resultText = findViewById(R.id.result_name);

        // The banner is built in code and appended to mainLayout_main instead of being declared in
        // the layout; SMART_BANNER sizes it to the screen width.
        AdView mAdBottom = new AdView(this);
        mAdBottom.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdBottom.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout mainLayout = findViewById(R.id.mainLayout_main);
        mainLayout.addView(mAdBottom);
        AdRequest adRequestBottom = new AdRequest.Builder()
                .build();
        mAdBottom.loadAd(adRequestBottom);
    }

    //Вытаскивает данные переданные из предыдущей активности
    private void getIntentBundle(){
        Intent intent = getIntent();
        rost = intent.getFloatExtra("rost",0);
        ves = intent.getFloatExtra("ves",0);
        age = intent.getFloatExtra("age",0);
        // A default of 1 leaves the index unscaled when no coefficient is sent.
        koeff_hand = intent.getFloatExtra("koeff_hand", 1);
        pol = intent.getStringExtra("pol");
        // A value of 1.1 is replaced by 0.97 and 0.9 by 1.03; any other value, such as the default
        // 1, is used unchanged. These are exact float comparisons, so only the float literals 1.1f
        // and 0.9f match.
        if (koeff_hand==1.1f) koeff_hand = 0.97f;
        if (koeff_hand==0.9f) koeff_hand = 1.03f;
        // Evaluates as ves / ((rost/100)*rost/100), that is ves over (rost/100) squared. Example:
        // rost 180, ves 81, coefficient 1 gives 81 / 3.24 = 25.0. With rost 0 the divisor is 0, so
        // imt becomes Infinity or NaN, and every test in display() fails down to the last branch.
        imt = ves/(rost/100*rost/100)*koeff_hand;

        metrik = intent.getStringExtra("metrik");

        rez_index_broka = intent.getFloatExtra("rez_index_broka",0);
        rez_index_broka_br = intent.getFloatExtra("rez_index_broka_br",0);
        rez_index_broka_age = intent.getFloatExtra("rez_index_broka_age",0);
        rez_index_broka_kompl = intent.getFloatExtra("rez_index_broka_kompl",0);
        rez_index_borng = intent.getFloatExtra("rez_index_borng",0);
        rez_formula_lorenc = intent.getFloatExtra("rez_formula_lorenc",0);
        rez_pokazatel_pottona = intent.getFloatExtra("rez_pokazatel_pottona",0);
        rez_formula_robinson = intent.getFloatExtra("rez_formula_robinson",0);
        rez_formula_millera = intent.getFloatExtra("rez_formula_millera",0);
        rez_formula_hamvi = intent.getFloatExtra("rez_formula_hamvi",0);
        rez_formula_devina = intent.getFloatExtra("rez_formula_devina",0);
        rez_formula_kreffa = intent.getFloatExtra("rez_formula_kreffa",0);
        rez_formula_naglera = intent.getFloatExtra("rez_formula_naglera",0);
        rez_formula_mohhamed = intent.getFloatExtra("rez_formula_mohhamed",0);
        rez_formula_kupera = intent.getFloatExtra("rez_formula_kupera",0);
        rez_formula_monnerota = intent.getFloatExtra("rez_formula_monnerota",0);
        rez_formula_metropol = intent.getFloatExtra("rez_formula_metropol",0);
    }

    //Отображает данные ответа
    @SuppressLint("DefaultLocale")
    private  void display(){
        TextView resultCountText = findViewById(R.id.result_count);
        // One decimal in the device's default locale, so the separator may be a comma; the lint
        // warning for that is suppressed on the method.
        resultCountText.setText(String.format("%.1f", imt));
        // Ranges are tested from low to high, so each branch only needs its upper bound. Buttons
        // are not in id order: below 18.5 marks detail_1, below 20 detail_3, below 27 detail_5,
        // below 30 detail_7, below 33 detail_2, below 36 detail_4, below 40.9 detail_6, and
        // everything else detail_8. Example: imt 25.0 fails the first two tests and marks detail_5
        // with text_imt_norma.
        if (imt<18.5){
            Button detailText_1 = findViewById(R.id.detail_1);
            // The highlight is the same in every branch, red text plus the btn_pressed background;
            // only the button and the verdict string change.
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_annorecs));
        }else if (imt<20){
            Button detailText_1 = findViewById(R.id.detail_3);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_def));
        }else if (imt<27){
            Button detailText_1 = findViewById(R.id.detail_5);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_norma));
        }else if (imt<30){
            Button detailText_1 = findViewById(R.id.detail_7);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_izbytok));
        }else if (imt<33){
            Button detailText_1 = findViewById(R.id.detail_2);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_1st));
        }else if (imt<36){
            Button detailText_1 = findViewById(R.id.detail_4);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_2st));
        }else if (imt<40.9f){
            Button detailText_1 = findViewById(R.id.detail_6);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_3st));
        }else{
            Button detailText_1 = findViewById(R.id.detail_8);
            detailText_1.setTextColor(Color.parseColor("#e85e5f"));
            detailText_1.setBackgroundResource(R.drawable.btn_pressed);
            resultText.setText(getString(R.string.text_imt_4st));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task, so Back from it does not return to this screen.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.backRelative:
                // Leaves the same way as the system Back key.
                onBackPressed();
                break;
        }
    }
}
