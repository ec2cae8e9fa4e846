package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public final class KeyBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, Integer> stateMap;

    public HashMap indexMap;

    // Joins the three values with underscores.
    public static String buildKey(int value1, int value2, int value3) {
        // For example, (3, 0, 12) gives "3_0_12". Negative values keep their minus sign, so (1,
        // -2, 3) gives "1_-2_3".
        return value1 + "_" + value2 + "_" + value3;
    }
}
