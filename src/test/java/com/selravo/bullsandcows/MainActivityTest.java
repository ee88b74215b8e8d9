/*
 * Drives `MainActivity` under Robolectric through its real views and menu, and checks the visible
 * results together with the persisted stats and ad counters. The private `game` field is read by
 * reflection, and the secret is read through `BullsAndCowsTest.secret`. That lets tests build a
 * guaranteed miss or a one-guess win. Counts are asserted from zero, so each test relies on
 * starting with empty preferences.
 */
package com.selravo.bullsandcows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.bullsandcows.game.BullsAndCows;
import com.selravo.bullsandcows.game.BullsAndCows.Type;
import com.selravo.bullsandcows.game.BullsAndCowsTest;
import com.selravo.bullsandcows.stats.Stats;
import com.selravo.bullsandcows.utils.BullsAndCowsApp;
import com.selravo.bullsandcows.utils.UtilAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Looked up by the field name "game"; renaming that field in `MainActivity` breaks every test
     * using this.
     */
    private static BullsAndCows game(MainActivity activity) throws Exception {
        Field game = MainActivity.class.getDeclaredField("game");
        game.setAccessible(true);
        return (BullsAndCows) game.get(activity);
    }

    /**
     * Returns the whole results text after the click, so an empty string means the guess was
     * refused.
     */
    private static String guess(MainActivity activity, String guess) {
        EditText field = activity.findViewById(R.id.guess);
        field.setText(guess);
        activity.findViewById(R.id.play).performClick();
        return ((TextView) activity.findViewById(R.id.results)).getText().toString();
    }

    /**
     * If the secret is the base guess, the next number is used instead. For example, 1023 becomes
     * 1024 and 10234 becomes 10235; both still have distinct digits and the right length.
     */
    private static String miss(MainActivity activity, int guess) throws Exception { //un essai valide qui ne gagne pas
        return String.valueOf(BullsAndCowsTest.secret(game(activity)) == guess ? guess + 1 : guess);
    }

    /**
     * Submits the secret itself, so the round is won on this guess.
     */
    private static void win(MainActivity activity) throws Exception {
        guess(activity, String.valueOf(BullsAndCowsTest.secret(game(activity))));
    }

    @Test
    public void startsWithTheAppTypefaceAndAFourDigitRound() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BullsAndCowsApp);
        assertNotNull(BullsAndCowsApp.CUSTOM_TYPEFACE);
        assertSame(BullsAndCowsApp.CUSTOM_TYPEFACE, ((TextView) activity.findViewById(R.id.results)).getTypeface());
        // No type is stored yet, so the title is that of a four-digit round.
        assertEquals(activity.getString(R.string.play_4), activity.getTitle().toString());
        // The round opened by `onCreate` already counts as one played game.
        assertEquals(1, Stats.nbGamesPlayed(activity, Type.FOUR));
    }

    @Test
    public void scoresAValidGuessAndRefusesOthers() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText field = activity.findViewById(R.id.guess);
        // Empty input becomes 0 and is refused, with the error naming 4 digits.
        assertEquals("", guess(activity, ""));
        assertEquals(activity.getString(R.string.invalid_guess, 4), field.getError().toString());
        // The error is cleared so that the next assertion proves the repeated-digit guess set it
        // again.
        field.setError(null);
        assertEquals("", guess(activity, "1231"));
        assertNotNull(field.getError());
        // Refused guesses leave the ad counter at 0; only the valid guess below raises it to 1.
        assertEquals(0, UtilAds.adCounter(activity));

        String guess = miss(activity, 1023);
        String results = guess(activity, guess);
        // Expects the guess, two spaces, then the counts with singular or plural words.
        assertTrue(results, results.matches(guess + " {2}\\d Bulls? & \\d Cows?\n"));
        assertEquals(1, UtilAds.adCounter(activity));
    }

    @Test
    public void aWonRoundIsCountedAndFollowedByANewOne() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        guess(activity, miss(activity, 1023));
        BullsAndCows first = game(activity);
        // One miss plus this win makes 2 guesses, hence solved 1, best 2, and the toast showing 2.
        win(activity);

        assertEquals(1, Stats.nbGamesSolved(activity, Type.FOUR));
        assertEquals(2, Stats.bestGuesses(activity, Type.FOUR));
        // 2 played: the launch round plus the round opened right after the win.
        assertEquals(2, Stats.nbGamesPlayed(activity, Type.FOUR));
        assertEquals(activity.getString(R.string.won, 2), ShadowToast.getTextOfLatestToast());
        // A new game object and empty results show that `newGame` ran after the win.
        assertFalse(game(activity) == first);
        assertEquals("", ((TextView) activity.findViewById(R.id.results)).getText().toString());
    }

    @Test
    public void theTypeChosenFromTheMenuIsKeptForTheNextLaunch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The item id is the type's ordinal, matching how the activity builds the menu.
        shadowOf(activity).clickMenuItem(Type.SIX.ordinal());
        assertEquals(activity.getString(R.string.play_6), activity.getTitle().toString());
        assertEquals(1, Stats.nbGamesPlayed(activity, Type.SIX));
        // A four-digit guess is refused once the round needs six digits.
        assertTrue(guess(activity, "1023").isEmpty());
        assertEquals(activity.getString(R.string.invalid_guess, 6), ((EditText) activity.findViewById(R.id.guess)).getError().toString());

        // The second launch reads the stored type, shows the six-digit title and counts a second
        // played game of that type.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.play_6), next.getTitle().toString());
        assertEquals(2, Stats.nbGamesPlayed(activity, Type.SIX));
    }

    @Test
    public void theStatsDialogShowsTheCountsAndErasesThem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Id 10 is the stats item.
        shadowOf(activity).clickMenuItem(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = shadowOf(dialog).getMessage().toString();
        assertTrue(shown, shown.contains(activity.getString(R.string.played).replace("#val#", "1")));
        // No raw tags may show, because the HTML was rendered.
        assertFalse(shown, shown.contains("<b>"));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button click is processed on the main looper; idling it lets the reset run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Stats.nbGamesPlayed(activity, Type.FOUR));
        assertEquals(0, UtilAds.adCounter(activity));
        // The reset re-runs `UtilAds.init`, so the counter is 0 and a threshold at or above the
        // minimum is in place.
        assertTrue(UtilAds.adCounterThresold(activity) >= UtilAds.AD_COUNTER_THRESOLD_MIN);
    }

    @Test
    public void theRoundInPlaySurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(Type.FIVE.ordinal());
        String results = guess(controller.get(), miss(controller.get(), 10234));
        int secret = BullsAndCowsTest.secret(game(controller.get()));

        // After recreation the secret, the single guess, the results text and the five-digit title
        // must all survive.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(secret, BullsAndCowsTest.secret(game(activity)));
        assertEquals(1, game(activity).nbGuesses());
        assertEquals(results, ((TextView) activity.findViewById(R.id.results)).getText().toString());
        assertEquals(activity.getString(R.string.play_5), activity.getTitle().toString());
        // Still 1, because the restore path never calls `newGame`.
        assertEquals(1, Stats.nbGamesPlayed(activity, Type.FIVE));
    }

    @Test
    public void theRatingPromptComesOnTheFifthLaunch() {
        // The first four launches show no dialog; the fifth shows the rating dialog.
        for (int i = 1; i < 5; i++) {
            Robolectric.setupActivity(MainActivity.class);
            assertNull(ShadowDialog.getLatestDialog());
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_title), dialog.getTitleView().getText().toString());
    }

    @Test
    public void rateAndOtherAppsOpenTheStore() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Ids 11 and 12 are rate and other apps; both open Play Store URLs in this setup.
        shadowOf(activity).clickMenuItem(11);
        assertEquals("https://play.google.com/store/apps/details?id=com.selravo.bullsandcows",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(12);
        assertEquals("https://play.google.com/store/apps/developer?id=Selravo",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theInterstitialShowsAtAWinOnceTheCounterPassedItsThreshold() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With threshold 12 and counter 11, the first win brings the counter to 12 and no ad
        // shows.
        UtilAds.saveInPreferences(activity, UtilAds.AD_THRESOLD_KEY, 12);
        UtilAds.saveInPreferences(activity, UtilAds.AD_COUNTER_KEY, 11);
        win(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(12, UtilAds.adCounter(activity));

        // The second win brings the counter to 13, which is past 12. The interstitial's dialog
        // shows, carrying the unit id, and `renew` sets the counter to 0.
        win(activity);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(UtilAds.INTERSTITIAL_UNIT_ID));
        assertEquals(0, UtilAds.adCounter(activity));
        assertTrue(UtilAds.adCounterThresold(activity) <= UtilAds.AD_COUNTER_THRESOLD_MAX);
    }
}
