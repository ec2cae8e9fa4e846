/*
 * Adds up the values of a long array.
 */
package com.tencent.bugly.proguard;

public final class LongArrayUtils {

    public static long sum(long[] values) {
        // An empty array gives 0, totals past Long.MAX_VALUE wrap around, and a null array throws
        // NullPointerException.
        long total = 0L;
        for (long value : values) {
            total += value;
        }
        return total;
    }
}
