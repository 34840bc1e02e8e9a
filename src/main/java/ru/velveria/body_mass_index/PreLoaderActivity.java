/*
 * Shows a preloader layout and, once its window first gains focus, replaces itself with
 * MainActivity in a fresh task. Finishing right after the launch keeps the preloader out of the
 * back stack.
 */
package ru.velveria.body_mass_index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PreLoaderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.preloader);



    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // A loss of focus does nothing, so the switch happens only after the preloader window is
        // actually focused, which is after its layout has been drawn.
        if (!hasFocus) return;
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //очищаем задачу перед запуском MainActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
