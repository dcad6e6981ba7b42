/*
 * Static string helpers for joining ints with commas, splitting on one separator character and
 * making a random decimal identifier. Temporary builders, vectors and Random objects go to
 * MemorySupport.release once their result is taken.
 */
package LorlaTro.tools;

import com.norrolio.runtime.IntVector;
import com.norrolio.support.MemorySupport;

import java.util.Random;

public class StringUtils {
    public static String intArrayToString(int[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(Integer.toString(array[i]));
        }
        String str = sb.toString();
        MemorySupport.release(sb);
        return str;
    }

    /**
     * Records the start and end of each run of non-separator characters, so repeated, leading and
     * trailing separators yield no empty strings: "a,,bc," on ',' gives ["a", "bc"], and an empty
     * string gives an empty array.
     */
    public static String[] split(String s, char separator) {
        IntVector startIndices = new IntVector(5);
        IntVector endIndices = new IntVector(5);
        int len = s.length();
        int state = 0;  // 0: out word   1: in word
        int i;
        for (i = 0; i < len; i++) {
            if (state == 0) {
                if (s.charAt(i) != separator) {
                    startIndices.push(i);
                    state = 1;
                }
            } else if (state == 1) {
                if (s.charAt(i) == separator) {
                    endIndices.push(i - 1);
                    state = 0;
                }
            }
        }
        // A word reaching the end of the string has no closing separator, so its end is pushed
        // here to keep both vectors the same length.
        if (state == 1) {
            endIndices.push(len - 1);
        }
        int size = startIndices.getSize();
        String[] splitStrings = new String[size];
        for (i = 0; i < size; i++) {
            splitStrings[i] = s.substring(startIndices.get(i), endIndices.get(i) + 1);  // substring makes a copy
        }
        MemorySupport.release(startIndices);
        MemorySupport.release(endIndices);
        return splitStrings;
    }

    public static String generateRandomIdentifier() {
        Random r = new Random();
        String id = "" + SuperMath.abs(r.nextLong());
        MemorySupport.release(r);
        return id;
    }
}
