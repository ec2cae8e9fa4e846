package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public final class PhotoTypeNames {
    /**
     * The default photo type is 2.
     */
    public static int defaultType = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Labels per photo type; the map is built but not kept
        new HashMap<Integer, String>(4) {
            {
                put(2, "拍单题");
                put(1, "拍整页");
                put(5, "作业批改");
                put(0, "");
            }
        };
    }
}
