/*
 * Lists thirteen of the ideal-weight estimates received as intent extras, one decimal each, and on
 * a Russian-language device lets each of twelve index rows expand and collapse its description.
 * onCreate binds the back view first, then reads the extras, attaches listeners and fills the text
 * views, so setClickListeners() can rely on backBtn and setValues() on the fields already read.
 */
package ru.velveria.body_mass_index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class IndexDescription extends AppCompatActivity{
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
     * Bound to the view with id next_btn in init(); tapping it goes back.
     */
    RelativeLayout backBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_layout);
        init();
        getIntentBundle();
        setClickListeners();
        setValues();
    }

    private void init(){
        // Must run before setClickListeners(), which attaches the back handler to this field.
        backBtn = findViewById(R.id.next_btn);
    }

    @SuppressLint("DefaultLocale")
    private void setValues(){
        TextView textView = findViewById(R.id.brock_index);
        // Each value is formatted with one decimal in the default locale; an extra that was not
        // sent shows as 0.0.
        textView.setText(String.format("%.1f", rez_index_broka));
        textView = findViewById(R.id.lorenc_index);
        textView.setText(String.format("%.1f", rez_formula_lorenc));
        textView = findViewById(R.id.potton);
        textView.setText(String.format("%.1f", rez_pokazatel_pottona));
        textView = findViewById(R.id.devin);
        textView.setText(String.format("%.1f", rez_formula_devina));
        textView = findViewById(R.id.robinson);
        textView.setText(String.format("%.1f", rez_formula_robinson));
        textView = findViewById(R.id.miller);
        textView.setText(String.format("%.1f", rez_formula_millera));
        textView = findViewById(R.id.hamvi);
        textView.setText(String.format("%.1f", rez_formula_hamvi));
        textView = findViewById(R.id.kreff);
        textView.setText(String.format("%.1f", rez_formula_kreffa));
        textView = findViewById(R.id.nagler);
        textView.setText(String.format("%.1f", rez_formula_naglera));
        textView = findViewById(R.id.mohhamed);
        textView.setText(String.format("%.1f", rez_formula_mohhamed));
        textView = findViewById(R.id.kuper);
        textView.setText(String.format("%.1f", rez_formula_kupera));
        textView = findViewById(R.id.monnerot);
        textView.setText(String.format("%.1f", rez_formula_monnerota));
        textView = findViewById(R.id.metropol);
        textView.setText(String.format("%.1f", rez_formula_metropol));
    }

    private void getIntentBundle(){
        Intent intent = getIntent();
        // Keys match those the ideal-weight screen puts; any missing key reads as 0.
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

    private void setClickListeners(){
        // getDisplayLanguage() names the default language in that language itself, so a Russian
        // device yields "русский"; the comparison ignores case.
        String locale = Locale.getDefault().getDisplayLanguage();
        // Раскрывающиеся описания индексов есть только в русской разметке
        if(locale.equalsIgnoreCase("русский")) {
            int id;
            // Rows are looked up by name, index_1 to index_12, each with a matching index_N_detail
            // view; all twenty-four must exist, because a missing name gives id 0, a null view and
            // a NullPointerException on setOnClickListener.
            for (int i = 1;i<13;i++){
                id = getResources().getIdentifier("index_"+String.valueOf(i),"id",getPackageName());
                View clickView = findViewById(id);
                id = getResources().getIdentifier("index_"+ String.valueOf(i) + "_detail","id",getPackageName());
                // Declared final so the anonymous listener captures this row's own detail view,
                // and each listener toggles only its own row.
                final View detailView = findViewById(id);
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A GONE detail becomes VISIBLE; any other state, including INVISIBLE,
                        // becomes GONE, so repeated taps alternate the row open and closed.
                        if (detailView.getVisibility() == View.GONE) detailView.setVisibility(View.VISIBLE);
                        else detailView.setVisibility(View.GONE);
                    }
                });
            }
        }


        // Attached for every language, outside the Russian-only block.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
