/*
 * Static helpers that return a new, longer array and leave their inputs unchanged; the result
 * keeps the runtime element type of the first array.
 */
package com.zenrolix;

import java.util.Arrays;

public class ArrayUtils {
    public static <T> T[] concat(T[] a1, T[] a2) {
        T[] result = Arrays.copyOf(a1, a1.length + a2.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }

    public static <T> T[] append(T[] original, T item) {
        T[] result = Arrays.copyOf(original, original.length + 1);
        result[original.length] = item;
        return result;
    }
}
