/*
 * Loads a bundled font once at application start and shares it through a static field.
 */
package com.selravo.bullsandcows.utils;

import android.app.Application;
import android.graphics.Typeface;

public class BullsAndCowsApp extends Application {

    /**
     * Null until onCreate has run.
     */
    public static Typeface CUSTOM_TYPEFACE;

    @Override
    public void onCreate() {
        super.onCreate();

        CUSTOM_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/Exo2-Regular.otf");
    }
}
