package com.selravo.bullsandcows.game;

import com.selravo.bullsandcows.R;

import java.io.Serializable;
import java.util.Random;

/**
 * Each round keeps the secret number, the guess count and the solved flag.
 */
public class BullsAndCows implements Serializable {

    public static final Random RANDOM = new Random();

    private int nbGuesses;
    private Type type;

    private int number;
    private boolean guessed;

    public BullsAndCows(Type type) {
        this.type = type;
    }

    public void generateNumber() { //génère un nombre à deviner avec le type souhaité
        do {
            // Spans min..max: for FOUR, nextInt(9000) + 1000 gives 1000..9999. A number is redrawn
            // until no digit repeats.
            number = RANDOM.nextInt(type.randomMax) + type.min;
        } while (hasDuplicates(number));
    }

    /**
     * Zero or negative input counts as having no duplicates; 1231 returns true.
     */
    public boolean hasDuplicates(int number) { //vérifie que le nombre ne possède pas deux chiffres identiques
        boolean digits[] = new boolean[10];

        while (number > 0) {
            int currentDigit = number % 10;
            if (digits[currentDigit]) {
                return true;
            } else {
                digits[currentDigit] = true;
                number /= 10;
            }
        }

        return false;
    }

    /**
     * The guess must have exactly as many digits as the secret, or charAt throws. Example: secret
     * 1234 and guess 1324 give 2 bulls and 2 cows.
     */
    public int[] bullsAndCows(int guess) {
        nbGuesses++; //nbre de guesses +1

        int[] result = { 0, 0 }; //résultat correspondant au [nb de bulls, nb de cows]

        String secretNumberStr = String.valueOf(number);
        String guessStr = String.valueOf(guess);

        for (int i = 0; i < secretNumberStr.length(); i++) {
            char c = guessStr.charAt(i);
            if (c == secretNumberStr.charAt(i)) { //si c'est un bull
                result[0]++;
            }
            else if (secretNumberStr.contains(String.valueOf(c))) { //si c'est un cow
                result[1]++;
            }
        }

        if(result[0] == type.nbDigits) { //si tous les chiffres sont des bulls, le nombre est deviné
            guessed = true;
        }

        return result;
    }

    public void init() { //initialise le jeu
        generateNumber();
        nbGuesses = 0;
        guessed = false;
    }

    public boolean isGuessed() {
        return guessed;
    }

    public int nbGuesses() {
        return nbGuesses;
    }

    public boolean isValidNumber(int n) { //vérifie que le nb entré est valide et valable
        // The bounds themselves are excluded, but min and max both repeat a digit, so no valid
        // guess is lost. The range also fixes the digit count that bullsAndCows needs.
        return !hasDuplicates(n) && n > type.min && n < type.max;
    }

    public static String textForCounter(int[] result) {
        // The singular is used for 0 and 1, so [0, 2] reads "0 Bull & 2 Cows".
        return (result[0] > 1 ? result[0] + " Bulls" : result[0] + " Bull") + " & " +
                (result[1] > 1 ? result[1] + " Cows" : result[1] + " Cow");
    }

    public static enum Type {

        /**
         * In every row, randomMax equals max - min + 1.
         */
        FOUR(4, 1000,9000,9999, R.string.play_4),
        FIVE(5, 10000,90000,99999, R.string.play_5),
        SIX(6, 100000,900000,999999, R.string.play_6),
        SEVEN(7, 1000000, 9000000, 9999999, R.string.play_7),
        EIGHT(8, 10000000, 90000000, 99999999, R.string.play_8);


        public int nbDigits; //nombre de chiffres à deviner

        public int min; //nombre minimum pour un nombre de chiffres donné
        public int randomMax; //valeur max du nombre généré
        public int max; //max pour un nombre de chiffres donné

        public static String KEY_PARAM = "Type"; //clé du paramètre de préférence permettant de mémoriser les paramètres
        public int title; //titre du jeu

        private Type(int nbDigits, int min, int randomMax, int max, int title) {
            this.nbDigits = nbDigits;
            this.min = min;
            this.randomMax = randomMax;
            this.max = max;
            this.title = title;
        }

        /**
         * A null or unknown name falls back to FOUR.
         */
        public static Type fromStr(String str) { //fonction permettant de récupérer un objet Type à partir d'une chaîne de caractères "nom" en entrée
            for(Type type : Type.values()) {
                if(type.name().equals(str)) {
                    return type;
                }
            }
            return Type.FOUR; //par défaut
        }

        /**
         * Keys contain the constant name, so renaming a constant orphans its stored stats.
         */
        public static String bestGuessesKey(Type type){
            return "bestGuesses_"+type.name();
        }
        public static String averageGuessesKey(Type type){
            return "averageGuesses_"+type.name();
        }
        public static String playedKey(Type type){
            return "played_"+type.name();
        }
        public static String solvedKey(Type type){
            return "solved_"+type.name();
        }
    }
}
