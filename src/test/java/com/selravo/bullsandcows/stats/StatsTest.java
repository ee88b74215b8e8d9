/*
 * Robolectric tests of `Stats`, which keeps per-type counters in the application's preferences.
 * They check the played and solved counts, the best and average guess counts, the reset done by
 * `raz`, and the HTML text built by `print`, whose resource strings carry a #val# placeholder.
 */
package com.selravo.bullsandcows.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selravo.bullsandcows.R;
import com.selravo.bullsandcows.game.BullsAndCows.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countsBestAndRunningAverage() {
        for (int i = 0; i < 3; i++) {
            Stats.incNbGamesPlayed(context, Type.FIVE);
        }
        // Solving with 5, 5 and 8 guesses gives a best of 5 (the minimum) and an average of 18 / 3
        // = 6.
        Stats.incNbGamesSolved(context, Type.FIVE, 5);
        Stats.incNbGamesSolved(context, Type.FIVE, 5);
        Stats.incNbGamesSolved(context, Type.FIVE, 8);
        assertEquals(3, Stats.nbGamesPlayed(context, Type.FIVE));
        assertEquals(3, Stats.nbGamesSolved(context, Type.FIVE));
        assertEquals(5, Stats.bestGuesses(context, Type.FIVE));
        assertEquals(6, Stats.averageGuesses(context, Type.FIVE));
        Stats.incNbGamesSolved(context, Type.FIVE, 2);
        // A lower count replaces the best one: 2 after 5.
        assertEquals(2, Stats.bestGuesses(context, Type.FIVE));
        // Each type keeps its own counts, so `FOUR` stays at 0.
        assertEquals(0, Stats.nbGamesPlayed(context, Type.FOUR));

        // After `raz` every count reads 0, and the best count becomes 0 rather than the last
        // minimum.
        Stats.raz(context);
        assertEquals(0, Stats.nbGamesPlayed(context, Type.FIVE));
        assertEquals(0, Stats.bestGuesses(context, Type.FIVE));
    }

    @Test
    public void printHoldsResourceTextsAndPercentage() {
        Stats.incNbGamesPlayed(context, Type.FOUR);
        Stats.incNbGamesPlayed(context, Type.FOUR);
        Stats.incNbGamesPlayed(context, Type.FOUR);
        Stats.incNbGamesSolved(context, Type.FOUR, 7);
        Stats.incNbGamesSolved(context, Type.FOUR, 9);

        String printed = Stats.print(context);
        assertTrue(printed, printed.startsWith("<b>" + context.getString(R.string.play_4) + "</b>"));
        assertTrue(printed, printed.contains(context.getString(R.string.played).replace("#val#", "3")));
        // Solved 2 of 3 played gives 2 * 100 / 3 = 66 with integer division.
        assertTrue(printed, printed.contains(context.getString(R.string.solved_pourcentage).replace("#val#", "66")));
        assertTrue(printed, printed.contains(context.getString(R.string.best_guesses).replace("#val#", "7")));
        // Best is the minimum of 7 and 9, and the average is 16 / 2 = 8.
        assertTrue(printed, printed.contains(context.getString(R.string.average_guesses).replace("#val#", "8")));
        // Types with no games are printed as well.
        assertTrue(printed, printed.contains(context.getString(R.string.play_8)));
        // A null context yields an empty string.
        assertEquals("", Stats.print(null));
    }
}
