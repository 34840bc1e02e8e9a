/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package ru.velveria.body_mass_index;

import android.app.Application;

public class BodyIndex extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
