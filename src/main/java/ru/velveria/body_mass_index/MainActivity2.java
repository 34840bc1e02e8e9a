/*
 * Collects age, chest and wrist girth on a second input screen, combines them with height, weight,
 * sex and unit system taken from the launching intent, and computes a set of ideal-weight
 * estimates. onCreate runs initFields, which binds the views and listeners, and then
 * getIntentBundle, which reads the extras and sets the chest and wrist bars up for the chosen
 * units. Pressing the next button calls onSetMyValue, which converts the inputs to centimetres and
 * kilograms, validates them and fills the result fields. onClick starts one of two result screens,
 * chosen by the isIdeal toggle, only when the start flag that onSetMyValue sets is true.
 */
package ru.velveria.body_mass_index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.xw.repo.BubbleSeekBar;

/**
 * Handles the next button through its own View.OnClickListener implementation, while every other
 * button uses an anonymous listener.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener{

    Button ideal, index;
    BubbleSeekBar wristSeekBar , chestSeekBar ,ageSeekBar;
    /**
     * Working values filled by onSetMyValue, always in centimetres, kilograms and years whatever
     * units the user picked.
     */
    float rost_value,age_value,grud_value,hand_value,ves_value;
    /**
     * Raw chest bar position, in whichever unit the bar currently shows (centimetres or inches).
     */
    float grud_value_sm;
    float hand_value_sm;
    /**
     * Build factor derived from wrist girth (0.9, 1 or 1.1), used by the complex Broca, Kreff and
     * result-screen values.
     */
    float koeff_hand ;
    /**
     * True opens the ideal-weight screen and false the full result screen; it starts true,
     * matching the ideal button being the first selected.
     */
    boolean isIdeal;
    /**
     * Sex code, "m" or "w", set in getIntentBundle and used to pick each formula's variant.
     */
    String pol;
    /**
     * Unit code, "m" for metric or "i" for imperial; it holds "m" until getIntentBundle reads the
     * intent.
     */
    String metrik = "m";
    boolean start_rost ;
    boolean start_ves ;
    boolean start_age ;
    /**
     * Overall validation result of the last onSetMyValue call; onClick starts a result screen only
     * when this is true.
     */
    boolean start ;
    TextView age,chest,wrist;
    /**
     * Height and weight exactly as received from the intent, still in the user's units.
     */
    float rost,ves;
    String lengthSuffix;
    RelativeLayout changeBotton;
    RelativeLayout next_btn;
    public static String APP_PREFERENCES;
    public static String APP_PREFERENCES_METRIK;
    public static String APP_PREFERENCES_ROST_M;
    public static String APP_PREFERENCES_ROST_SM;

    public static String APP_PREFERENCES_VES_KG;
    public static String APP_PREFERENCES_VES_GR;


    public static String APP_PREFERENCES_HAND;
    public static String APP_PREFERENCES_GRUD;
    public static String APP_PREFERENCES_AGE;
    public static String APP_PREFERENCES_ASK;
    /**
     * Set to 0 for metric and 1 for imperial, but only after a successful validation.
     */
    float metrik_start;

    /**
     * Formula results in kilograms, recomputed on every valid press of next; the conditional ones
     * hold 0 when their input is out of range.
     */
    float rez_index_broka;
    float rez_index_broka_br;
    float rez_index_broka_age ;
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initFields looks up every view by id.
        setContentView(R.layout.activity_main_2);
        // initFields must run before getIntentBundle, which reconfigures the seek bars and labels
        // that initFields binds.
        initFields();
        getIntentBundle();


        // These static preference keys are reassigned every time the activity is created.
        APP_PREFERENCES = "my_settings";
        APP_PREFERENCES_METRIK = "metrik_start";
        APP_PREFERENCES_ROST_M = "rost_start_m";
        APP_PREFERENCES_ROST_SM = "rost_start_sm";
        APP_PREFERENCES_VES_KG = "ves_kg_start";
        APP_PREFERENCES_VES_GR = "ves_gr_start";
        APP_PREFERENCES_AGE = "age_start";
        APP_PREFERENCES_GRUD = "grud_start";
        APP_PREFERENCES_HAND = "hand_start";
        APP_PREFERENCES_ASK = "ask_new";


    }

    @SuppressLint("SetTextI18n")
    private void initFields(){

        // The ideal mode is selected by default, so a press of next with no toggle opens the
        // ideal-weight screen.
        isIdeal = true;
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        wristSeekBar = findViewById(R.id.wristSeekBar);
        chestSeekBar = findViewById(R.id.chestSeekBar);
        ageSeekBar = findViewById(R.id.ageSeekBar);
        age = findViewById(R.id.age_count);
        chest = findViewById(R.id.chest_count);
        wrist = findViewById(R.id.wrist_count);

        ideal = findViewById(R.id.peftWheight);
        index = findViewById(R.id.indexBodyMass);

        // Each toggle button sets the mode and swaps the pressed and unchecked styles, so exactly
        // one of the two looks selected.
        ideal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isIdeal = true;
                ideal.setBackgroundResource(R.drawable.btn_pressed);
                ideal.setTextColor(Color.parseColor("#ea635f"));
                index.setBackgroundResource(R.drawable.btn_unchecked);
                index.setTextColor(Color.parseColor("#ffffff"));

            }
        });

        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIdeal = false;
                index.setBackgroundResource(R.drawable.btn_pressed);
                index.setTextColor(Color.parseColor("#ea635f"));
                ideal.setBackgroundResource(R.drawable.btn_unchecked);
                ideal.setTextColor(Color.parseColor("#ffffff"));

            }
        });



        // At this point metrik still holds its default "m", so both labels get the centimetre
        // suffix; getIntentBundle rewrites them for imperial units.
        age.setText(String.valueOf(ageSeekBar.getProgress()));
        lengthSuffix = getResources().getString(R.string.rez_sm);
        chest.setText(String.valueOf(chestSeekBar.getProgress())+lengthSuffix);
        wrist.setText(String.valueOf(wristSeekBar.getProgress())+lengthSuffix);


        ageSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The age label follows the bar live and has no unit suffix.
                age.setText(String.valueOf(ageSeekBar.getProgress()));

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });



        chestSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The suffix is chosen anew on every change from metrik, so after getIntentBundle
                // has run the label matches the units that came in the intent.
                if(metrik.equals("m")){
                    lengthSuffix = getResources().getString(R.string.rez_sm);
                    chest.setText(String.valueOf(chestSeekBar.getProgress())+lengthSuffix);
                }
                else{
                    lengthSuffix = getResources().getString(R.string.rez_inch);
                    chest.setText(String.valueOf(chestSeekBar.getProgress())+lengthSuffix);
                }


            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });


        wristSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if(metrik.equals("m")){
                    lengthSuffix = getResources().getString(R.string.rez_sm);
                    wrist.setText(String.valueOf(wristSeekBar.getProgress())+lengthSuffix);
                }
                else{
                    lengthSuffix = getResources().getString(R.string.rez_inch);
                    wrist.setText(String.valueOf(wristSeekBar.getProgress())+lengthSuffix);
                }

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });



        // On every scroll of the container, each bar recalculates its on-screen offset so that its
        // bubble stays aligned with the moved track.
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        wristSeekBar.correctOffsetWhenContainerOnScrolling();
                        chestSeekBar.correctOffsetWhenContainerOnScrolling();
                        ageSeekBar.correctOffsetWhenContainerOnScrolling();
                    }
                });



        changeBotton = findViewById(R.id.changeRelative);

        changeBotton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen through the standard back handling instead of starting a new
                // activity.
                onBackPressed();
            }
        });

        next_btn = findViewById(R.id.next_btn);
        // The next button is routed to this activity's own onClick.
        next_btn.setOnClickListener(this);

        // Builds a smart-banner ad in code, appends it to the main layout and loads it with a
        // default request.
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout mainLayout = findViewById(R.id.mainLayout_main);
        mainLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @SuppressLint("SetTextI18n")
    private void getIntentBundle(){

        Intent intent = getIntent();

        // Height and weight arrive as int extras and become 0 when missing, a height that
        // onSetMyValue then rejects.
        rost = intent.getIntExtra("rost",0);
        ves = intent.getIntExtra("ves",0);


        // A missing or false sex extra yields "w".
        if(intent.getBooleanExtra("pol",false)){
            pol="m";
        }
        else{
            pol="w";
        }


        // A missing unit extra defaults to metric.
        if(intent.getBooleanExtra("metrik",true)){
            metrik = "m";
        }
        else{
            metrik = "i";
        }

        // Imperial ranges: chest 1–70 and wrist 1–25, starting at 35 and 12; the labels are
        // written directly here with their own suffix.
        if(metrik.equals("i")){
            chestSeekBar.getConfigBuilder()
                    .max(70f)
                    .min(1f)
                    .build();
            wristSeekBar.getConfigBuilder()
                    .max(25f)
                    .min(1f)
                    .build();
            chestSeekBar.setProgress(35f);
            wristSeekBar.setProgress(12f);
            chest.setText(String.valueOf(chestSeekBar.getProgress())+" д");
            wrist.setText(String.valueOf(wristSeekBar.getProgress())+" д");
        }
        else{
            // Metric ranges: chest 1–150 and wrist 1–50, starting at 75 and 25.
            chestSeekBar.getConfigBuilder()
                    .max(150f)
                    .min(1f)
                    .build();
            wristSeekBar.getConfigBuilder()
                    .max(50f)
                    .min(1f)
                    .build();

            chestSeekBar.setProgress(75f);
            wristSeekBar.setProgress(25f);
            chest.setText(String.valueOf(chestSeekBar.getProgress())+" см");
            wrist.setText(String.valueOf(wristSeekBar.getProgress())+" см");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.next_btn:
                // onSetMyValue shows a toast and leaves start false on bad input, so nothing is
                // started in that case.
                onSetMyValue();
                if(start){
                    Intent intent;
                    // The ideal screen receives only weight, unit and formula results.
                    // ActivityResult also gets sex, height, age, chest, wrist and the wrist factor.
                    // All of these are already in centimetres and kilograms.
                    if(isIdeal) {
                        intent = new Intent(this, ActivityResultIdealWheight.class);
                    }
                    else{
                        intent = new Intent(this, ActivityResult.class);

                        intent.putExtra("pol",pol);
                        intent.putExtra("rost",rost_value);
                        intent.putExtra("age",age_value);
                        intent.putExtra("grud",grud_value);
                        intent.putExtra("hand",hand_value);
                        intent.putExtra("koeff_hand",koeff_hand);



                    }
                    // Both screens receive the weight, the unit and every formula result.
                    intent.putExtra("ves",ves_value);
                    // The unit goes out as the string "m" or "i", although it came in as a
                    // boolean.
                    intent.putExtra("metrik",metrik);

                    intent.putExtra("rez_index_broka",rez_index_broka);
                    intent.putExtra("rez_index_broka_br",rez_index_broka_br);
                    intent.putExtra("rez_index_broka_age",rez_index_broka_age);
                    intent.putExtra("rez_index_broka_kompl",rez_index_broka_kompl);
                    intent.putExtra("rez_index_borng",rez_index_borng);
                    intent.putExtra("rez_formula_lorenc",rez_formula_lorenc);
                    intent.putExtra("rez_pokazatel_pottona",rez_pokazatel_pottona);
                    intent.putExtra("rez_formula_robinson",rez_formula_robinson);
                    intent.putExtra("rez_formula_millera",rez_formula_millera);
                    intent.putExtra("rez_formula_hamvi",rez_formula_hamvi);
                    intent.putExtra("rez_formula_devina",rez_formula_devina);
                    intent.putExtra("rez_formula_kreffa",rez_formula_kreffa);
                    intent.putExtra("rez_formula_naglera",rez_formula_naglera);
                    intent.putExtra("rez_formula_mohhamed",rez_formula_mohhamed);
                    intent.putExtra("rez_formula_kupera",rez_formula_kupera);
                    intent.putExtra("rez_formula_monnerota",rez_formula_monnerota);
                    intent.putExtra("rez_formula_metropol",rez_formula_metropol);



                    startActivity(intent);
                }
                break;

        }
    }


    public void onSetMyValue(){
        // Progress values are whole numbers, so the age is always an integer value here.
        age_value = ageSeekBar.getProgress();
        grud_value_sm = chestSeekBar.getProgress();
        hand_value_sm = wristSeekBar.getProgress();


        // Imperial input is converted to centimetres and kilograms, for example 70 in becomes
        // 177.8 cm and 154 lb becomes about 69.85 kg.
        if(metrik.equals("i")){
            rost_value = rost*2.54f;
            ves_value = ves/2.20462f;

            grud_value = grud_value_sm*2.54f;
            hand_value = hand_value_sm*2.54f;
        }

        if(metrik.equals("m")){
            rost_value = rost;
            ves_value = ves;

            grud_value = grud_value_sm;
            hand_value = hand_value_sm;
        }

        // The checks run in order and each later check needs the earlier ones to have passed, so
        // only the first failing field shows a toast.
        if(rost_value<1){
            start_rost=false;

            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.vvod_rost), Toast.LENGTH_SHORT);
            toast.show();
        }else{
            start_rost=true;
        }
        // Weight under 10 kg fails; when height has already failed this branch leaves start_ves
        // true, but start still ends up false.
        if(start_rost && ves_value<10){
            start_ves=false;

            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.vvod_ves), Toast.LENGTH_SHORT);
            toast.show();
        }else{
            start_ves=true;
        }
        // Ages under 10 are rejected.
        if(start_ves && start_rost && age_value<10){
            start_age=false;

            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.vvod_age), Toast.LENGTH_SHORT);
            toast.show();
        }else{
            start_age=true;
        }

        if(start_rost&&start_ves&&start_age){
            start=true;
        }else{
            start=false;
        }

        if(start){

            if(metrik.equals("m")){
                metrik_start = 0;
            }
            if(metrik.equals("i")){
                metrik_start = 1;
            }



            //Формулы

            //индекс Брока
            if(pol.equals("m")){
                // For 180 cm the Broca result is 72 for men and 68 for women.
                rez_index_broka = (float) ((rost_value-100)*0.9);
            }
            if(pol.equals("w")){
                rez_index_broka = (float) ((rost_value-100)*0.85);
            }

            // Height bands subtract 100, 105 or 110; for example 170 cm falls in the middle band
            // and gives 65.
            if (rost_value < 165){
                rez_index_broka_br = rost_value - 100;
            }
            else if (rost_value > 175 ){
                rez_index_broka_br = rost_value - 110;

            }
            else{
                rez_index_broka_br = rost_value - 105;
            }


            // Because ages are integers, the two tests below 40 and above 39 cover every age, so a
            // value is always set.
            if (age_value < 40)
                rez_index_broka_age = rost_value - 110;
            if (age_value > 39)
                rez_index_broka_age = rost_value - 100;
            // Wrists from 15 to 17 cm inclusive give a factor of 1; for example a 16 cm wrist
            // counts as a normal build.
            if (hand_value < 15)
                koeff_hand = 0.9f;
            else if (hand_value > 17)
                koeff_hand = 1.1f;
            else
                koeff_hand = 1;



            // Computed only for a wrist over 10 cm, otherwise 0. Bands: under 155 cm subtract 95,
            // over 175 subtract 110, otherwise subtract 100, all times the build factor.
            if(hand_value > 10) {
                if(rost_value < 155){
                    rez_index_broka_kompl = (rost_value - 95) * koeff_hand;
                }
                else if (rost_value > 175){
                    rez_index_broka_kompl = (rost_value - 110) * koeff_hand;
                }
                else{
                    rez_index_broka_kompl = (rost_value - 100) * koeff_hand;
                }
            }
            else
                rez_index_broka_kompl = 0;
            // Computed only for a chest over 50 cm, otherwise 0. For example, 180 cm with a 100 cm
            // chest gives 75.
            if (grud_value > 50)
                rez_index_borng = ((rost_value*grud_value)/240);
            else
                rez_index_borng = 0;

            // Set only for ages over 17. For 180 cm men get 80 − 7.5 = 72.5, and women get 80 − 15
            // = 65.
            if (age_value > 17){
                if(pol.equals("m"))
                    rez_formula_lorenc = rost_value - 100 - ((rost_value-150)/4);
                if(pol.equals("w"))
                    rez_formula_lorenc = rost_value - 100 - ((rost_value-150)/2);
            }
            else
                rez_formula_lorenc = 0;

            // For 180 cm men get 80 − 0.9 = 79.1, and women get 80 − 1.8 = 78.2.
            if(pol.equals("m"))
                rez_pokazatel_pottona = (rost_value - 100) - (rost_value/200);
            if(pol.equals("w"))
                rez_pokazatel_pottona = (rost_value - 100) - (rost_value/100);



            // In this and the formulas that follow, rost_value / 2.54 − 60 is the height in inches
            // above 60; for 180 cm that is about 10.87, so the men's Robinson result is about
            // 72.6.
            if(pol.equals("w"))
                rez_formula_robinson = (float) (49 + 1.7*(rost_value / 2.54 - 60));
            if(pol.equals("m"))
                rez_formula_robinson = (float) (52 + 1.9*(rost_value / 2.54 - 60));

            // These use the same inches-above-60 scale with different base weights and slopes for
            // each sex.
            if(pol.equals("w"))
                rez_formula_millera = (float) (53.1 + 1.36*(rost_value / 2.54 - 60));
            if(pol.equals("m"))
                rez_formula_millera = (float) (56.2 + 1.41*(rost_value / 2.54 - 60));

            if(pol.equals("w"))
                rez_formula_hamvi = (float) (45.5 + 2.2*(rost_value / 2.54 - 60));
            if(pol.equals("m"))
                rez_formula_hamvi = (float) (48 + 2.7*(rost_value / 2.54 - 60));

            if(pol.equals("w"))
                rez_formula_devina = (float) (45.5 + 2.3*(rost_value / 2.54 - 60));
            if(pol.equals("m"))
                rez_formula_devina = (float) (50 + 2.3*(rost_value / 2.54 - 60));

            // Computed only for a wrist over 10 cm, otherwise 0. For 180 cm, age 30 and factor 1:
            // (80 + 3) × 0.9 = 74.7.
            if(hand_value > 10)
                rez_formula_kreffa = (float) ((rost_value - 100+(age_value/10))*0.9*koeff_hand);
            else
                rez_formula_kreffa = 0;


            if(pol.equals("w"))
                rez_formula_naglera = (float) (45.3 + 2.27*(rost_value / 2.54 - 60));
            if(pol.equals("m"))
                rez_formula_naglera = (float) (48 + 2.7*(rost_value / 2.54 - 60));



            // No sex split: for 180 cm, 32400 × 0.00225 = 72.9.
            rez_formula_mohhamed = (float) (rost_value*rost_value*0.00225);

            // For 180 cm men get 128.34 − 58 = 70.34, and women get 112.32 − 48.9 = 63.42.
            if(pol.equals("w"))
                rez_formula_kupera = (float) (0.624*rost_value-48.9);
            if(pol.equals("m"))
                rez_formula_kupera = (float) (0.713*rost_value-58.0);

            // Computed only for a wrist over 10 cm, otherwise 0. For 180 cm and a 17 cm wrist:
            // (80 + 68) / 2 = 74.
            if(hand_value > 10)
                rez_formula_monnerota = (float) ((rost_value - 100+4*hand_value)/2);
            else
                rez_formula_monnerota = 0;

            // Computed only for ages over 24, otherwise 0. For 180 cm at age 30: 50 + 22.5 + 2.5
            // = 75.
            if(age_value>24){
                rez_formula_metropol =
                        (float) (50+0.75*(rost_value - 150) + ((age_value-20)/4));
            }
            else
                rez_formula_metropol = 0;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
