/*
 * Collects sex, unit system, height and weight from buttons and two seek bars, shows each bar's
 * value with a unit suffix, and passes them to MainActivity2. The flags manChecked and smChecked
 * are shared state: the click handlers set them, the seek-bar listeners read smChecked to pick
 * suffixes, and the next button sends both as extras. The unit buttons reset each bar's range and
 * preset value. A banner ad is added to the root layout at startup.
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
import com.xw.repo.BubbleSeekBar;

public class MainActivity extends AppCompatActivity {

    RelativeLayout nextBtn;
    Button woman;
    Button man;
    Button sm;
    Button ft;
    TextView weight;
    TextView height;
    BubbleSeekBar heightSeekBar;
    BubbleSeekBar wheightSeekBar;
    /**
     * True means the man button is the selected one; it is sent as the "pol" extra.
     */
    boolean manChecked = true;
    /**
     * True means metric units. It starts true to match the metric presets 160 and 60 set in init.
     */
    boolean smChecked = true;
    /**
     * The weight and height suffixes of whichever unit system is active.
     */
    String weightSuffix;
    String heightSuffix;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
        // init must run before setClickListeners, because the handlers use the view fields that
        // init assigns.
        init();
        setClickListeners();

    }

    @SuppressLint("SetTextI18n")
    private void init(){
        man = findViewById(R.id.man);
        woman = findViewById(R.id.woman);
        sm = findViewById(R.id.sm_btn);
        ft = findViewById(R.id.fount_btn);
        weight = findViewById(R.id.weight_count);
        height = findViewById(R.id.height_count);
        nextBtn = findViewById(R.id.next_btn);
        heightSeekBar = findViewById(R.id.heightSeekBar);
        wheightSeekBar = findViewById(R.id.weightSeekBar);
        // These presets equal the ones the metric button applies, so the first screen matches
        // smChecked being true.
        heightSeekBar.setProgress(160f);
        wheightSeekBar.setProgress(60f);
        weightSuffix = getResources().getString(R.string.rez_kg);
        heightSuffix = getResources().getString(R.string.rez_sm);
        // The label is the bar's progress concatenated with the suffix string, with no formatting
        // or localisation.
        height.setText(heightSeekBar.getProgress()+heightSuffix);
        weight.setText(wheightSeekBar.getProgress()+weightSuffix);
        heightSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The listener ignores its progress arguments and reads the bar again. It fetches
                // the suffix from resources on each change, so the label follows whatever unit
                // system smChecked names at that moment.
                if (smChecked){
                    heightSuffix = getResources().getString(R.string.rez_sm);
                    height.setText(heightSeekBar.getProgress()+heightSuffix);
                }else{
                    heightSuffix = getResources().getString(R.string.rez_inch);
                    height.setText(heightSeekBar.getProgress()+heightSuffix);
                }

            }
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
        wheightSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (smChecked){
                    weightSuffix = getResources().getString(R.string.rez_kg);
                    weight.setText(wheightSeekBar.getProgress()+weightSuffix);
                }else{
                    weightSuffix = getResources().getString(R.string.rez_ft);
                    weight.setText(wheightSeekBar.getProgress()+weightSuffix);
                }

            }
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });


        //переходим к баннеру
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner is added to the root layout in code rather than declared in the layout file.
        RelativeLayout rl = findViewById(R.id.mainLayout_main);
        rl.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();// build ad request
        adView.loadAd(adRequest);


    }


    private void setClickListeners(){


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The receiving screen must read the same keys: "rost" is height, "ves" is weight,
                // "pol" is manChecked and "metrik" is smChecked.
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("rost", heightSeekBar.getProgress());
                intent.putExtra("ves", wheightSeekBar.getProgress());
                intent.putExtra("pol", manChecked);
                intent.putExtra("metrik", smChecked);
                startActivity(intent);
            }
        });
        ft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                // The flag is cleared first so later progress callbacks choose the imperial
                // resource suffixes.
                smChecked=false;
                ft.setBackgroundResource(R.drawable.btn_pressed);
                ft.setTextColor(Color.parseColor("#ea635f"));
                sm.setBackgroundResource(R.drawable.btn_unchecked);
                sm.setTextColor(Color.parseColor("#ffffff"));

                // Each range is rebuilt before its progress is set, so the presets fall inside the
                // new bounds: 60 lies within 20 to 120, and 120 within 50 to 400.
                heightSeekBar.getConfigBuilder()
                        .max(120f)
                        .min(20f)
                        .build();
                wheightSeekBar.getConfigBuilder()
                        .max(400f)
                        .min(50f)
                        .build();
                heightSeekBar.setProgress(60f);
                wheightSeekBar.setProgress(120f);
                // These labels use literal suffixes and leave heightSuffix and weightSuffix
                // unchanged. The change listeners replace the text with resource suffixes on the
                // next move.
                height.setText(heightSeekBar.getProgress()+" д");
                weight.setText(wheightSeekBar.getProgress()+" фт");



            }
        });
        sm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // This reverses the imperial handler: it restores the metric ranges and the
                // presets 160 and 60 that init applied.
                smChecked=true;
                sm.setBackgroundResource(R.drawable.btn_pressed);
                sm.setTextColor(Color.parseColor("#ea635f"));
                ft.setBackgroundResource(R.drawable.btn_unchecked);
                ft.setTextColor(Color.parseColor("#ffffff"));
                heightSeekBar.getConfigBuilder()
                        .max(250f)
                        .min(50f)
                        .build();
                wheightSeekBar.getConfigBuilder()
                        .max(200f)
                        .min(20f)
                        .build();
                heightSeekBar.setProgress(160f);
                wheightSeekBar.setProgress(60f);
                height.setText(heightSeekBar.getProgress()+" см");
                weight.setText(wheightSeekBar.getProgress()+" кг");

            }
        });
        // The man and woman handlers only set manChecked and swap the pressed and unchecked
        // styles, so one of the pair appears selected. The bars are left as they are.
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manChecked=true;
                man.setBackgroundResource(R.drawable.btn_pressed);
                man.setTextColor(Color.parseColor("#ea635f"));
                woman.setBackgroundResource(R.drawable.btn_unchecked);
                woman.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manChecked=false;
                woman.setTextColor(Color.parseColor("#ea635f"));
                woman.setBackgroundResource(R.drawable.btn_pressed);
                man.setBackgroundResource(R.drawable.btn_unchecked);
                man.setTextColor(Color.parseColor("#ffffff"));

            }
        });

    }

    /**
     * This only calls the superclass; the screen does no cleanup of its own here.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
