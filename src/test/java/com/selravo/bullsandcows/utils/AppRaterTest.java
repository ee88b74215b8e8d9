/*
 * Robolectric tests of `AppRater` on a plain activity. They edit its private preferences directly,
 * using literal file and key names, to set the install date, launch count and opt-out flag. Each
 * test then drives `onStart` and `showRateDialogIfNeeded`, or the dialog's buttons, and checks the
 * flags and started intents that result.
 */
package com.selravo.bullsandcows.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The file name and the keys below are literals; they must match what `AppRater` writes.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("AppRaterBullsAndCows", Context.MODE_PRIVATE);
    }

    private boolean launch() {
        AppRater.onStart(activity);
        return AppRater.showRateDialogIfNeeded(activity);
    }

    /**
     * The button click is processed on the main looper, so it is idled before the preferences are
     * read.
     */
    private void click(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAfterThreeDaysUnlessOptedOut() {
        // An install date three days and one second old gets the prompt; one exactly two days old
        // does not.
        prefs().edit().putLong("BullsAndCows_install_date", System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 1000).commit();
        assertTrue(launch());
        prefs().edit().putLong("BullsAndCows_install_date", System.currentTimeMillis() - 2L * 24 * 3600 * 1000).commit();
        assertFalse(launch());

        // Opt-out wins even with 10 launches recorded.
        prefs().edit().putInt("BullsAndCows_launch_times", 10).putBoolean("BullsAndCows_opt_out", true).commit();
        assertFalse(launch());
    }

    @Test
    public void rateOpensTheStorePageAndOptsOut() {
        // Calling the dialog directly bypasses the launch and date conditions.
        AppRater.showRateDialog(activity);
        // The positive button opens this package's store page and sets opt-out.
        click(DialogAction.POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("BullsAndCows_opt_out", false));
    }

    @Test
    public void noOptsOutAndLaterRestartsTheCounts() {
        // The neutral button removes both the launch count and the install date without opting
        // out. Counting restarts, so the next launch gets no prompt.
        prefs().edit().putInt("BullsAndCows_launch_times", 4).putLong("BullsAndCows_install_date", 1000L).commit();
        AppRater.showRateDialog(activity);
        click(DialogAction.NEUTRAL);
        assertFalse(prefs().contains("BullsAndCows_launch_times"));
        assertFalse(prefs().contains("BullsAndCows_install_date"));
        assertFalse(prefs().getBoolean("BullsAndCows_opt_out", false));
        assertFalse(launch());

        AppRater.showRateDialog(activity);
        // The negative button opts out and starts no activity.
        click(DialogAction.NEGATIVE);
        assertTrue(prefs().getBoolean("BullsAndCows_opt_out", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
