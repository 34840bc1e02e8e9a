/*
 * Compares the user's weight with a spread of ideal-weight estimates received as intent extras.
 * calculate() gathers seventeen estimates into itog, rescales them and the weight to pounds in
 * imperial mode, and derives the largest and smallest positive estimate and their midpoint.
 * display() prints the three figures on three buttons, then sorts the weight into a low, middle or
 * high band around the midpoint and highlights that button. Tapping changeRelative sends the raw
 * estimates on to IndexDescription; next_btn and backRelative leave the screen.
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

public class ActivityResultIdealWheight extends AppCompatActivity implements View.OnClickListener{
    /**
     * calculate() overwrites this with the pound value in imperial mode, so after onCreate its
     * unit follows metrik, and that converted value is what display() shows and onClick forwards.
     */
    float ves;
    /**
     * max, min and center are set only by calculate() and share the unit of the rescaled ves.
     */
    float max;
    float min;
    float center;
    /**
     * Expected to be "m" or "i"; it must be present in the intent, since calculate() calls equals
     * on it directly and a missing string extra reads as null.
     */
    String metrik;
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
    float rez_formula_mohhamed;
    float rez_formula_kupera;
    float rez_formula_monnerota;
    float rez_formula_metropol;

    /**
     * Unit label appended after each of the three figures; calculate() takes it from rez_kg or
     * rez_ft.
     */
    String weightSuffix;
    /**
     * Twenty slots, of which calculate() fills only the first seventeen; the last three stay 0 and
     * are passed over by the positive-only tests.
     */
    float[] itog = new float[20];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ideal_mass_layout);
        // Order matters. calculate() needs the extras, and display() needs resultText from
        // initFields() and max, min, center and weightSuffix from calculate().
        getIntentBundle();
        initFields();
        calculate();

        display();
    }

    //Настраивает кнопки и рекламный баннер
    private void initFields(){
        RelativeLayout nextbtn = findViewById(R.id.next_btn);
        nextbtn.setOnClickListener(this);
        RelativeLayout backBtn = findViewById(R.id.backRelative);
        backBtn.setOnClickListener(this);
        RelativeLayout changeBtn = findViewById(R.id.changeRelative);
        changeBtn.setOnClickListener(this);
        resultText = findViewById(R.id.result_name);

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
        metrik = intent.getStringExtra("metrik");
        ves = intent.getFloatExtra("ves",0);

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

    // Вычисляет максимальное и минимальное значение идеального веса
    private void calculate(){
        // Clears every slot so nothing from an earlier call can reach the max and min search.
        for (int i=0; i<itog.length;i++) itog[i]=0;
        // The weight and the estimates arrive in kilograms. The imperial branch turns them into
        // pounds, so the weight and the marks keep one unit. If metrik is neither "m" nor "i",
        // every slot stays 0 and max, min and center all come out 0.
        if(metrik.equals("m")){
            itog[0] = rez_index_broka;
            itog[1] = rez_index_broka_br;
            itog[2] = rez_index_broka_age;
            itog[3] = rez_index_broka_kompl;
            itog[4] = rez_index_borng;
            itog[5] = rez_formula_lorenc;
            itog[6] = rez_pokazatel_pottona;
            itog[7] = rez_formula_robinson;
            itog[8] = rez_formula_millera;
            itog[9]  = rez_formula_hamvi;
            itog[10] = rez_formula_devina;
            itog[11] = rez_formula_kreffa;
            itog[12] = rez_formula_naglera;
            itog[13] = rez_formula_mohhamed;
            itog[14] = rez_formula_kupera;
            itog[15] = rez_formula_monnerota;
            itog[16] = rez_formula_metropol;
            weightSuffix=getResources().getString(R.string.rez_kg);
        }
        if(metrik.equals("i")){
            itog[0] = rez_index_broka;
            itog[1] = rez_index_broka_br;
            itog[2] = rez_index_broka_age;
            itog[3] = rez_index_broka_kompl;
            itog[4] = rez_index_borng;
            itog[5] = rez_formula_lorenc;
            itog[6] = rez_pokazatel_pottona;
            itog[7] = rez_formula_robinson;
            itog[8] = rez_formula_millera;
            itog[9]  = rez_formula_hamvi;
            itog[10] = rez_formula_devina;
            itog[11] = rez_formula_kreffa;
            itog[12] = rez_formula_naglera;
            itog[13] = rez_formula_mohhamed;
            itog[14] = rez_formula_kupera;
            itog[15] = rez_formula_monnerota;
            itog[16] = rez_formula_metropol;
            // The factor MainActivity2 divides by to get kilograms.
            ves = ves*2.20462f;
            // Only the seventeen filled slots are scaled, so empty slots stay 0. Example: an
            // estimate of 70 becomes about 154.3.
            for (int i=0; i<17;i++) itog[i] = itog[i]*2.20462f;
            weightSuffix=getResources().getString(R.string.rez_ft);
        }



        // Starts from itog[0] and only positive slots can raise it, so max is the largest positive
        // estimate, or itog[0] when no slot is positive.
        max=itog[0];
        for (int i =0;i<itog.length;i++){
            if((itog[i]>0)&&(itog[i]>max)) max=itog[i];
        }

        // Also starts from itog[0], and only positive slots can lower it, so min is the smallest
        // positive estimate when itog[0] is positive and otherwise stays itog[0].
        min=itog[0];
        for (int i = 0; i<itog.length; i++){
            if((itog[i]>0)&&(itog[i]<min)) min =itog[i];
        }
        // Example: estimates 64, 72 and 80 with every other slot 0 give max 80, min 64 and center
        // 72.
        center = (max+min)/2;
    }

    //Отображает данные ответа
    @SuppressLint("DefaultLocale")
    private  void display(){
        TextView resultCountText = findViewById(R.id.result_count);
        // Printed in the same unit as the estimates, which after calculate() means pounds in
        // imperial mode.
        resultCountText.setText(String.format("%.1f", ves));
        Button detailText_1 = findViewById(R.id.detail_1);
        // Each label is the category text followed, in brackets, by the figure with one decimal
        // and the unit suffix.
        detailText_1.setText(getString(R.string.maxWheight)+" ("+String.format("%.1f", max)+weightSuffix+")");
        Button detailText_2 = findViewById(R.id.detail_2);
        detailText_2.setText(getString(R.string.middleWheight)+" ("+String.format("%.1f", center)+weightSuffix+")");
        Button detailText_3 = findViewById(R.id.detail_3);
        detailText_3.setText(getString(R.string.MinWheight)+" ("+String.format("%.1f", min)+weightSuffix+")");
        // razdel is a quarter of the max-min span, so the bands are: below min plus a quarter
        // (lowest), below max minus a quarter (middle), and the rest (highest). Example: max 80,
        // min 64 give razdel 4; ves 66 marks the minimum button, 70 the middle one and 77 the
        // maximum one.
        float razdel=(max-center)/2;
        Button currentButton;
        // Boundaries fall upward: ves exactly at center+razdel counts as highest, exactly at
        // center-razdel as middle. When max equals min, razdel is 0, so ves below center is lowest
        // and anything else highest.
        if (ves<center+razdel) {
            if (ves<center-razdel) {
                resultText.setText(getString(R.string.MinWheight));
                currentButton = detailText_3;
            }else{
                resultText.setText(getString(R.string.middleWheight));
                currentButton = detailText_2;
            }
        }else{
            resultText.setText(getString(R.string.maxWheight));
            currentButton = detailText_1;
        }
        // A single highlight after the branches, so each branch only chooses the button and the
        // verdict.
        currentButton.setBackgroundResource(R.drawable.btn_pressed);
        currentButton.setTextColor(Color.parseColor("#ea635f"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Clears the activities above an existing MainActivity in the task before showing
                // it.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.changeRelative:
                Intent intent2 = new Intent(this,IndexDescription.class);
                // ves here already holds the value set by calculate(), so in imperial mode it is
                // in pounds, while the estimates below are still the values received.
                intent2.putExtra("ves",ves);
                intent2.putExtra("metrik",metrik);
                intent2.putExtra("rez_index_broka",rez_index_broka);
                intent2.putExtra("rez_index_broka_br",rez_index_broka_br);
                intent2.putExtra("rez_index_broka_age",rez_index_broka_age);
                intent2.putExtra("rez_index_broka_kompl",rez_index_broka_kompl);
                intent2.putExtra("rez_index_borng",rez_index_borng);
                intent2.putExtra("rez_formula_lorenc",rez_formula_lorenc);
                intent2.putExtra("rez_pokazatel_pottona",rez_pokazatel_pottona);
                intent2.putExtra("rez_formula_robinson",rez_formula_robinson);
                intent2.putExtra("rez_formula_millera",rez_formula_millera);
                intent2.putExtra("rez_formula_hamvi",rez_formula_hamvi);
                intent2.putExtra("rez_formula_devina",rez_formula_devina);
                intent2.putExtra("rez_formula_kreffa",rez_formula_kreffa);
                intent2.putExtra("rez_formula_naglera",rez_formula_naglera);
                intent2.putExtra("rez_formula_mohhamed",rez_formula_mohhamed);
                intent2.putExtra("rez_formula_kupera",rez_formula_kupera);
                intent2.putExtra("rez_formula_monnerota",rez_formula_monnerota);
                intent2.putExtra("rez_formula_metropol",rez_formula_metropol);
                startActivity(intent2);
                break;
            case R.id.backRelative:
                onBackPressed();
                break;
        }
    }
}
