/*
 * Defines five constant string names for screens, each value being the capitalized word of its
 * constant.
 */
package com.selravo.bullsandcows.utils;

public class ScreenNames {

    public static final String MAIN = "Main";
    public static final String GAME = "Game";
    public static final String PREFS = "Prefs";
    public static final String STATS = "Stats";
    public static final String PLAY = "Play";
}
