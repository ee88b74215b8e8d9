package com.selravo.bullsandcows.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.bullsandcows.R;

import java.util.Date;

/**
 * Shows the rating dialog once enough launches or days have passed. Its state lives in a separate
 * preferences file from the one Stats.raz clears.
 */
public class AppRater {
    private final static String PREF_NAME = "AppRaterBullsAndCows";
    private final static String KEY_INSTALL_DATE = "BullsAndCows_install_date"; //clé pour récupérer la date d'installation de l'app
    private final static String KEY_LAUNCH_TIMES = "BullsAndCows_launch_times"; //clé pour récupérer le nombre de lancements
    private final static String KEY_OPT_OUT = "BullsAndCows_opt_out"; //clé pour récupérer l'état ON/OFF

    /**
     * These are copies of the stored values, filled by onStart, and shouldShowRateDialog reads
     * only them, so onStart must run first. Until then the defaults never show the dialog unless a
     * criterion is 0.
     */
    private static Date mInstallDate = new Date(); //date d'installation
    private static int mLaunchTimes = 0; //nombre de lancements
    private static boolean mOptOut = false; //opt-out, ON ou OFF

    private static Config sConfig = new Config(3, 5); //3 jours après l'installation ou 5 lancements avant affichage

    public static class Config {
        private int mCriteriaInstallDays; //nombre de jours avant affichage de l'étoile de notation
        private int mCriteriaLaunchTimes; //nombre de lancements avant affichage de l'étoile de notation


        public Config() {
            this(7, 10); //1 semaine, 10x lancements
        }

        public Config(int installDays, int launchTimes) {
            mCriteriaInstallDays = installDays;
            mCriteriaLaunchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static void onStart(Context context) { //initialise les sharedpreferences de AppRater
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Written only on the first start; later starts keep the original date.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0L) { //si la valeur de la clé est inexistante (=0)
            editor.putLong(KEY_INSTALL_DATE, new Date().getTime()); //on définit la date de maintenant comme date d'installation de l'app
        }

        // Incremented on every call, so calling onStart twice in one launch counts it twice.
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1); //on mémorise le nombre de lancements+1
        editor.commit();

        // Read back after commit so that the fields hold the values just written.
        mInstallDate = new Date(pref.getLong(KEY_INSTALL_DATE, 0));
        mLaunchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = pref.getBoolean(KEY_OPT_OUT, false);
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        if (shouldShowRateDialog()) { //si les critères sont remplis, on appelle showRateDialog
            showRateDialog(context);
            return true;
        }
        return false;
    }

    private static boolean shouldShowRateDialog() { //faux si l'utilisateur a déjà noté ou refusé,
                                                    //sinon vrai si le critère de lancements ou de jours depuis l'installation est atteint
        if (mOptOut) {
            return false;
        } else {
            // Reaching the launch count alone is enough; the day check is only reached when it
            // fails.
            if (mLaunchTimes >= sConfig.mCriteriaLaunchTimes) { //si le nbre de lancements est suppérieur ou égal au critère
                return true;
            }

            // Long arithmetic avoids int overflow; 3 days gives 259,200,000 ms.
            long threshold = 24L * 60L * 60L * 1000L * sConfig.mCriteriaInstallDays;

            return new Date().getTime() - mInstallDate.getTime() >= threshold;
        }
    }

    //fonction qui affiche une boite de dialogue
    public static void showRateDialog(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.rate_title)
                .content(R.string.rate_msg)
                .positiveText(R.string.rate_yes)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) { //faire la notation
                        UtilInfos.launchMarketLink(context, context.getPackageName());
                        // Both rating and refusing set opt-out, which nothing in this class
                        // clears, so the dialog does not come back.
                        setOptOut(context, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) { //pas de notation
                        setOptOut(context, true);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) { //plus tard
                        // Choosing later restarts both counters: the next onStart stores a new
                        // install date and a launch count of 1. The loaded fields keep their old
                        // values until then.
                        clearSharedPreferences(context);
                    }
                })
                .show();
    }

    private static void clearSharedPreferences(Context context){ //efface la date d'installation et le nombre de lancements mémorisés
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(KEY_INSTALL_DATE);
        editor.remove(KEY_LAUNCH_TIMES);
        editor.commit();
    }

    private static void setOptOut(Context context, boolean optOut) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.commit();
    }
}
