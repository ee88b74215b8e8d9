package com.selravo.bullsandcows.utils;

import android.content.Context;

public class InfosWrapper {

    public static final String PRO_PACKAGE_ID = "com.selravo.bullsandcows.pro";
    public static final String PRIVACY_POLICY_URL = "https://www.bullsandcows-app.example/bullsandcows/privacy_policy.html";
    public static final String PRIVACY_POLICY_PRO_URL = "https://www.bullsandcows-app.example/bullsandcows/pro/privacy_policy.html";

    public static void rate(Context context) { //ouvre la fiche de l'app sur le store
        // Uses a fixed package id, unlike AppRater, which uses context.getPackageName().
        UtilInfos.launchMarketLink(context, "com.selravo.bullsandcows");
    }

    public static void otherApps(Context context) { //renvoi le lien des autres apps de l'éditeur
        UtilInfos.searchMarketLink(context);
    }

    /**
     * These are constants fixed at build time, so callers get the same answer on every call.
     */
    public static boolean isGoogle() { return true; } // Google Play --> true Amazon Store --> false

    public static boolean isGooglePro() { return false; } //Google Play PRO --> true Amazon Store PRO --> false
}
