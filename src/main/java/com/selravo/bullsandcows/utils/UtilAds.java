package com.selravo.bullsandcows.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Keeps an ad counter and a random threshold in the default preferences; an ad must be shown once
 * the counter passes the threshold.
 */
public class UtilAds {

    public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000"; //placeholder de l'app id AdMob

    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; //placeholder de l'unité interstitielle AdMob

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; //placeholder de l'unité bannière AdMob

    public static final String AD_COUNTER_KEY = "adCounterKey";
    public static final String AD_THRESOLD_KEY = "adThresoldKey";

    public static final int AD_COUNTER_THRESOLD_MIN = 12;
    public static final int AD_COUNTER_THRESOLD_MAX = 45;
    public static final Random RANDOM = new Random();

    public static InterstitialAd INTERSTITIAL_AD;  //interstitial Ad

    public static void init(Context context) { //initialise la fréquence d'affichage des pubs
        init(context, false);
    }

    public static void init(Context context, boolean forced){
        // -1 marks a missing key. Unless forced, an existing threshold or counter is kept.
        if(getPreferenceValue(AD_THRESOLD_KEY, -1, context) == -1 || forced) { //si la clé = -1 ou forcée
            // Drawn from 12..45 inclusive, and drawn again on each forced renew.
            saveInPreferences(context, AD_THRESOLD_KEY, randomBetween(AD_COUNTER_THRESOLD_MIN, AD_COUNTER_THRESOLD_MAX));
        }                                                                                                            //on en crée une nvlle
        if(getPreferenceValue(AD_COUNTER_KEY, -1, context) == -1 || forced) { //si la clé = -1 ou forcée
            saveInPreferences(context, AD_COUNTER_KEY, 0); //on la réinitialise à 0
        }
    }

    public static void renew(Context context){
        init(context, true);
    }

    public static int adCounter(Context context) {
        init(context);
        return getPreferenceValue(AD_COUNTER_KEY, -1, context);
    }

    public static int incCounter(Context context) { //augmente le compteur de pubs
        // Does not call init, so a missing counter reads -1 and is stored as 0.
        int value = getPreferenceValue(AD_COUNTER_KEY, -1, context) + 1;
        saveInPreferences(context, AD_COUNTER_KEY, value);
        return value;
    }

    public static int adCounterThresold(Context context) {
        init(context);
        return getPreferenceValue(AD_THRESOLD_KEY, -1, context);
    }

    public static boolean mustBeDisplayed(Context context)  {
        int adCounter = getPreferenceValue(AD_COUNTER_KEY, -1, context); //récupère la valeur actuelle du compteur en base
        int adCounterThresold = getPreferenceValue(AD_THRESOLD_KEY, -1, context); //renvoie la valeur du palier du compteur d'affichage de Ad
        // The comparison is strict: with a threshold of 12, the 13th count is the first to return
        // true. With both keys missing, -1 > -1 gives false.
        return adCounter > adCounterThresold; //renvoi true si la valeur compteur est sup à la valeur du palier
    }

    //fonction générant un nb aléatoire entre les 2 valeurs min et max acceptées
    public static int randomBetween(int min, int max) {
        // Both ends are included: (12, 45) calls nextInt(34). If max is below min, nextInt throws
        // IllegalArgumentException.
        return RANDOM.nextInt((max - min) + 1) + min;
    }

    //écrit une entrée à la préférence en base de données
    public static void saveInPreferences(Context context, String key, int value) {
        // A null context or key is ignored. Values go to the default preferences file, so
        // Stats.raz erases these keys too.
        if (context != null && key != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    //renvoi la valeur de la préférence i définié en base de données
    public static int getPreferenceValue(String key, int defaultValue, Context context) {
        if (key != null && context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    //vérifie que le périphérique est connecté à un réseau et renvoi True le cas échéant
    public static boolean isConnected(Context context){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; a network that is still connecting also counts as
        // connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
