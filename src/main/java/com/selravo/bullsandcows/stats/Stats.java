package com.selravo.bullsandcows.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selravo.bullsandcows.R;
import com.selravo.bullsandcows.game.BullsAndCows.Type;

/**
 * Each counter is one int in the default preferences, keyed per type through Type's key helpers. A
 * null context or type reads 0 and writes nothing.
 */
public class Stats {

    /**
     * Returns HTML markup with one block per type, or an empty string when context is null.
     */
    public static String print(Context context) { //fonction permettant d'afficher les stats pour chaque GameType
        StringBuilder sb = new StringBuilder();

        if (context != null) {
            for (Type type : Type.values()) {
                String title = context.getString(type.title); //retourne le titre pour chaque type

                int nbGamesPlayed = nbGamesPlayed(context, type);
                // Each resource string carries a #val# placeholder that is replaced by the number.
                String gamesPlayed = context.getString(R.string.played).replace("#val#", nbGamesPlayed + "");

                int nbGamesSolved = nbGamesSolved(context, type);
                String gamesSolved = context.getString(R.string.solved)
                        .replace("#val#", nbGamesSolved + ""); //crée la phrase de parties résolues

                // Integer division truncates, so 2 solved out of 3 played shows 66. With no games
                // played it shows 0 instead of dividing by zero.
                int percentage = nbGamesPlayed == 0 ? 0 : (nbGamesSolved * 100)/nbGamesPlayed; //pourcentage de games résolus selon le nb de jx

                String gamesSolvedPourcentage = context.getString(R.string.solved_pourcentage)
                        .replace("#val#", percentage + ""); //phrase pour le pourcentage

                String bestGuesses = context.getString(R.string.best_guesses)
                        .replace("#val#", bestGuesses(context, type) + ""); //phrase pour le meilleur nombre d'essais

                String averageGuesses = context.getString(R.string.average_guesses)
                        .replace("#val#", averageGuesses(context, type) + ""); //phrase pour le nombre moyen d'essais

                sb.append("<b>"); //titre en gras
                sb.append(title);
                sb.append("</b>");
                sb.append("<br /><br />");
                sb.append(gamesPlayed);
                sb.append(" - ");
                sb.append(gamesSolved);
                sb.append("<br />");
                sb.append(gamesSolvedPourcentage);
                sb.append("<br />");
                sb.append(bestGuesses);
                sb.append("<br />");
                sb.append(averageGuesses);
                sb.append("<br /><br /><br />"); //3 sauts de ligne entre chaque stats
            }
        }
        return sb.toString();
    }

    //fonction obtenant la valeur en base de de bestGuesses associée au game type de la partie
    public static int bestGuesses(Context context, Type type) {
        if (context != null && type != null) {
            // Reads 0 while nothing is stored, whereas incNbGamesSolved starts from
            // Integer.MAX_VALUE.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(Type.bestGuessesKey(type), 0);
        }
        else return 0;
    }

    //fonction obtenant la valeur en base de de averageGuesses associée au game type de la partie
    public static int averageGuesses(Context context, Type type) {
        if (context != null && type != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(Type.averageGuessesKey(type), 0);
        }
        else return 0;
    }

    //fonction obtenant la valeur en base de de la valeur de jeux joués stockée associée au game type de la partie
    public static int nbGamesPlayed(Context context, Type type) {
        if (context != null && type != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(Type.playedKey(type), 0);
        }
        else return 0;
    }

    //fonction obtenant la valeur en base de de la valeur de jeux résolus stockée associée au game type de la partie
    public static int nbGamesSolved(Context context, Type type) {
        if (context != null && type != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(Type.solvedKey(type), 0);
        }
        else return 0;
    }

    //fonction incrémentant la valeur en base de de la valeur de jeux joués associée au game type de la partie
    public static void incNbGamesPlayed(Context context, Type type) {
        if(context != null && type != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int playedValue = prefs.getInt(Type.playedKey(type), 0) + 1; //récupère le nombre de jeux joués et l'inc
            prefs.edit().putInt(Type.playedKey(type), playedValue).commit(); //modifie la valeur en base de données
        }
    }

    //fonction incrémentant la valeur en base de de la valeur de jeux résolus associée au game type de la partie
    public static void incNbGamesSolved(Context context, Type type, int nbGuesses) {
        if(context != null && type != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int solvedValue = prefs.getInt(Type.solvedKey(type), 0) + 1; //récupère le nombre de jeux résolus et l'inc
            prefs.edit().putInt(Type.solvedKey(type), solvedValue).commit(); //MaJ le nombre de jeux résolus

            // The MAX_VALUE default makes the first solved game always become the best.
            int bestValue = prefs.getInt(Type.bestGuessesKey(type), Integer.MAX_VALUE); //on part du max possible
            if(nbGuesses < bestValue) { //si le nb d'essais du dernier jeu est inférieur au meilleur nb d'essais stocké en base
                bestValue = nbGuesses;
            }                                                                           //alors on le remplace
            prefs.edit().putInt(Type.bestGuessesKey(type), bestValue).commit(); //MaJ le nb d'essais optimal

            //Calcul du nb moyen d'essais réalisés
            int currentAverageValue = prefs.getInt(Type.averageGuessesKey(type), 0); //stocke le nb moyen d'essais actuellement
            // solvedValue already includes this game, so it is at least 1 and the divisor is never
            // zero. This is an integer running mean, truncated on each update: an average of 5
            // over 2 games plus a game of 8 gives (5*2+8)/3 = 6.
            int newAverageValue =                                                    //calcule du nouveau nb moyen
                    (currentAverageValue * (solvedValue - 1) + nbGuesses)/solvedValue;
            prefs.edit().putInt(Type.averageGuessesKey(type), newAverageValue).commit(); //MaJ le nb moyen d'essais par partie résolue
        }
    }

    //fonction effaçant les valeurs stockées en base lors du raz des stats
    public static void raz(Context context) {
        if (context != null) {
            // Clears the whole default preferences file, which also holds the UtilAds counter and
            // threshold. AppRater keeps its own file, so its state is not erased.
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        }
    }
}
