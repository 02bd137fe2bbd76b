/*
 * Produces a string of decimal digits of the requested length using java.util.Random.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.util.Random;

public class RandomNumberUtil {
    private static  final String NUM_CHAR = "0123456789";
    private static int CharLen = NUM_CHAR.length();

    /**
     * Seeds a new Random with the current time in milliseconds on each call. getRandomNumber(4)
     * gives four characters, each '0' to '9', with leading zeros kept, and zero or a negative
     * length gives "".
     */
    public static  String getRandomNumber( int randomNumberDigit ) {
        long seed = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        Random random = new Random(seed);
        for (int i = 0; i <randomNumberDigit; ++i){
            sb.append(NUM_CHAR.charAt(random.nextInt(CharLen)));
        }
        return sb.toString();
    }
}
