/*
 * Plain JUnit tests of the game rules: scoring, validation, secret drawing, result wording and
 * `Type.fromStr` parsing. The private `number` field holds the secret and is reached by
 * reflection, either to read it or to force a known value. `secret` is public so that the activity
 * tests can use it too.
 */
package com.selravo.bullsandcows.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selravo.bullsandcows.game.BullsAndCows.Type;

import org.junit.Test;

import java.lang.reflect.Field;

public class BullsAndCowsTest {

    private static Field number() throws Exception {
        Field number = BullsAndCows.class.getDeclaredField("number");
        number.setAccessible(true);
        return number;
    }

    public static int secret(BullsAndCows game) throws Exception {
        return number().getInt(game);
    }

    /**
     * `init()` runs first so the guess count is reset, and only then is the secret overwritten.
     */
    private static BullsAndCows withSecret(Type type, int secret) throws Exception {
        BullsAndCows game = new BullsAndCows(type);
        game.init();
        number().setInt(game, secret);
        return game;
    }

    @Test
    public void scoresBullsAndCowsAndSolves() throws Exception {
        BullsAndCows game = withSecret(Type.FOUR, 1234);
        // Against 1234, the 1 and 4 are in place (2 bulls), and the 3 and 2 are present but
        // swapped (2 cows).
        assertArrayEquals(new int[] { 2, 2 }, game.bullsAndCows(1324));
        assertArrayEquals(new int[] { 0, 0 }, game.bullsAndCows(5678));
        assertArrayEquals(new int[] { 0, 4 }, game.bullsAndCows(4321));
        assertFalse(game.isGuessed());
        assertArrayEquals(new int[] { 4, 0 }, game.bullsAndCows(1234));
        assertTrue(game.isGuessed());
        // Every scored guess counts, misses included: 4 calls give 4.
        assertEquals(4, game.nbGuesses());

        // `init()` resets both the solved state and the guess count.
        game.init();
        assertFalse(game.isGuessed());
        assertEquals(0, game.nbGuesses());
    }

    @Test
    public void refusesRepeatedDigitsAndOutOfRange() {
        BullsAndCows game = new BullsAndCows(Type.FOUR);
        assertTrue(game.hasDuplicates(1231));
        // Zeros count as digits, so 1002 repeats one.
        assertTrue(game.hasDuplicates(1002));
        assertFalse(game.hasDuplicates(1023));
        assertTrue(game.isValidNumber(1023));
        assertTrue(game.isValidNumber(9876));
        assertFalse(game.isValidNumber(1231));
        // 123 and 12345 are refused for having the wrong digit count.
        assertFalse(game.isValidNumber(123));
        assertFalse(game.isValidNumber(12345));
    }

    @Test
    public void drawsSecretInRangeWithoutRepeatedDigit() throws Exception {
        for (Type type : Type.values()) {
            BullsAndCows game = new BullsAndCows(type);
            // 200 draws per type sample the random secret repeatedly.
            for (int i = 0; i < 200; i++) {
                game.init();
                int secret = secret(game);
                // The length must equal `nbDigits`, so a drawn secret never starts with 0.
                assertEquals(type.nbDigits, String.valueOf(secret).length());
                assertTrue(secret + " for " + type, game.isValidNumber(secret));
            }
        }
    }

    @Test
    public void textForCounterUsesPluralAboveOne() {
        // Plural appears only above one: 0 still reads "Bull".
        assertEquals("0 Bull & 2 Cows", BullsAndCows.textForCounter(new int[] { 0, 2 }));
        assertEquals("3 Bulls & 1 Cow", BullsAndCows.textForCounter(new int[] { 3, 1 }));
    }

    @Test
    public void fromStrFallsBackToFour() {
        assertEquals(Type.SEVEN, Type.fromStr("SEVEN"));
        assertEquals(Type.FOUR, Type.fromStr(null));
        // Matching is case-sensitive, and any unknown name or null falls back to `FOUR`.
        assertEquals(Type.FOUR, Type.fromStr("seven"));
    }
}
