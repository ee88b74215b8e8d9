/*
 * Plays guessing rounds against a secret number, one round at a time, for the digit count held in
 * `type`. `onCreate` wires the views and the interstitial. A fresh launch runs the rating check
 * and starts a round of the type stored in preferences; a recreation restores `type` and `game`
 * from the saved bundle without starting anything. Each valid guess in `guess()` appends a score
 * line and bumps the ad counter. A winning guess records stats, may show the interstitial, and
 * then calls `newGame` again. Menu item ids double as `Type` ordinals, so the fixed ids 10 to 12
 * must stay above the last ordinal.
 */
package com.selravo.bullsandcows;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.selravo.bullsandcows.game.BullsAndCows;
import com.selravo.bullsandcows.game.BullsAndCows.Type;
import com.selravo.bullsandcows.stats.Stats;
import com.selravo.bullsandcows.utils.AppRater;
import com.selravo.bullsandcows.utils.BullsAndCowsApp;
import com.selravo.bullsandcows.utils.InfosWrapper;
import com.selravo.bullsandcows.utils.UtilAds;

/**
 * The only screen: plays rounds of BullsAndCows and opens stats, rating and the other apps.
 */
public class MainActivity extends Activity {

    /**
     * The type name is stored next to this under `Type.KEY_PARAM`, the same key the preferences
     * use, so one key reads both.
     */
    private static final String KEY_GAME = "game"; //clé de la partie en cours dans l'état sauvegardé

    private static final int MENU_STATS = 10; //les types de jeu prennent les ids 0..4 (ordinal)
    private static final int MENU_RATE = 11;
    private static final int MENU_OTHER_APPS = 12;

    /**
     * `type` and `game` are always set together, by `newGame` or by the restore branch.
     * `onSaveInstanceState` dereferences `type`, so it must be set before the first save.
     */
    private Type type;
    private BullsAndCows game;

    private EditText guessEdit;
    private TextView resultsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        guessEdit = findViewById(R.id.guess);
        resultsText = findViewById(R.id.results);
        // The typeface is a static of the application class, so every results view shares the same
        // instance.
        resultsText.setTypeface(BullsAndCowsApp.CUSTOM_TYPEFACE);
        findViewById(R.id.play).setOnClickListener(v -> guess());

        UtilAds.init(this);
        // A new interstitial replaces the shared static one on every `onCreate` and is bound to
        // this activity. The unit id is set before `guess()` can call `show()`.
        UtilAds.INTERSTITIAL_AD = new InterstitialAd(this);
        UtilAds.INTERSTITIAL_AD.setAdUnitId(UtilAds.INTERSTITIAL_UNIT_ID);

        if (savedInstanceState == null) { //un vrai lancement, pas une recréation de l'activité
            // `onStart` counts the launch before `showRateDialogIfNeeded` decides, so this order
            // sets the launch on which the prompt appears.
            AppRater.onStart(this);
            AppRater.showRateDialogIfNeeded(this);
            // With nothing stored the key reads null, and `fromStr` then yields `FOUR`, so a first
            // launch plays four digits.
            newGame(Type.fromStr(PreferenceManager.getDefaultSharedPreferences(this).getString(Type.KEY_PARAM, null)));
        } else { //on reprend la partie en cours
            type = Type.fromStr(savedInstanceState.getString(Type.KEY_PARAM));
            // Taking `game` back from the bundle keeps its secret and guess count; `newGame` is
            // not called, so no extra played game is counted.
            game = (BullsAndCows) savedInstanceState.getSerializable(KEY_GAME);
            setTitle(type.title);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(Type.KEY_PARAM, type.name());
        outState.putSerializable(KEY_GAME, game);
    }

    private void newGame(Type newType) { //démarre une nouvelle partie du type donné
        type = newType;
        // `init()` draws a fresh secret and resets the guess count before the first guess can be
        // scored.
        game = new BullsAndCows(type);
        game.init();
        setTitle(type.title);
        resultsText.setText("");
        // Every call counts one played game, including the round opened at each launch and the one
        // that follows a win. For example, a launch followed by one win gives 2.
        Stats.incNbGamesPlayed(this, type);
    }

    private void guess() {
        String guessStr = guessEdit.getText().toString();
        // `Integer.parseInt` throws on an empty string, so empty is mapped to 0, which
        // `isValidNumber` rejects. With at most 8 digits the value stays below 100,000,000, well
        // within int range.
        int guess = guessStr.isEmpty() ? 0 : Integer.parseInt(guessStr); //le champ n'accepte que 8 chiffres
        // Refused here: a wrong digit count or a repeated digit. Returning early leaves the ad
        // counter, the guess count and the results untouched.
        if (!game.isValidNumber(guess)) {
            guessEdit.setError(getString(R.string.invalid_guess, type.nbDigits));
            return;
        }
        // `bullsAndCows` returns {bulls, cows} and counts the guess. For example, secret 1234 and
        // guess 1324 give {2, 2}, and the line reads "1324  2 Bulls & 2 Cows".
        resultsText.append(guess + "  " + BullsAndCows.textForCounter(game.bullsAndCows(guess)) + "\n");
        guessEdit.setText("");
        // The winning guess is counted too, before the ad check below reads the counter.
        UtilAds.incCounter(this);

        if (game.isGuessed()) {
            // `nbGuesses()` includes the winning guess, so the best possible score is 1.
            Stats.incNbGamesSolved(this, type, game.nbGuesses());
            Toast.makeText(this, getString(R.string.won, game.nbGuesses()), Toast.LENGTH_LONG).show();
            if (UtilAds.mustBeDisplayed(this) && UtilAds.isConnected(this)) {
                UtilAds.INTERSTITIAL_AD.show();
                // `renew` sets the counter back to 0 and draws a new threshold between
                // `AD_COUNTER_THRESOLD_MIN` and `AD_COUNTER_THRESOLD_MAX`.
                UtilAds.renew(this);
            }
            // Replays the same type. `newGame` clears the results text and counts another played
            // game.
            newGame(type);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Using the ordinal as the item id lets `onOptionsItemSelected` index `Type.values()`
        // directly.
        for (Type t : Type.values()) {
            menu.add(Menu.NONE, t.ordinal(), Menu.NONE, t.title);
        }
        menu.add(Menu.NONE, MENU_STATS, Menu.NONE, R.string.stats);
        menu.add(Menu.NONE, MENU_RATE, Menu.NONE, R.string.rate);
        menu.add(Menu.NONE, MENU_OTHER_APPS, Menu.NONE, R.string.other_apps);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_STATS) {
            // The stats text is HTML and goes through `Html.fromHtml`, so tags become styling
            // rather than visible text.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.stats)
                    .setMessage(Html.fromHtml(Stats.print(this)))
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(R.string.raz, (dialog, which) -> {
                        Stats.raz(this);
                        UtilAds.init(this); //raz efface aussi le compteur et le palier des pubs
                    })
                    .show();
        } else if (id == MENU_RATE) {
            InfosWrapper.rate(this);
        } else if (id == MENU_OTHER_APPS) {
            InfosWrapper.otherApps(this);
        } else if (id < Type.values().length) { //choix d'un type de jeu, mémorisé pour les prochains lancements
            Type chosen = Type.values()[id];
            // `commit()` writes synchronously, so a launch right after this reads the new type.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(Type.KEY_PARAM, chosen.name()).commit();
            newGame(chosen);
        } else {
            // Any other id, including negative ones, goes to the framework handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
