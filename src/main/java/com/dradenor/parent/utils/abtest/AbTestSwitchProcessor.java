/*
 * Copies A/B test results from a list of AbTestItem entries into preferences. Each item whose mark
 * appears in enumByMark has its hit value stored under the mapped enum key, and getValueByKey
 * reads that value back by mark. Mapped marks missing from the list, or every mapped mark when the
 * list is null, have their stored value removed.
 */
package com.dradenor.parent.utils.abtest;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import app.prefs.PreferenceHelper;

public final class AbTestSwitchProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a server mark to its preference key. Only marks in this map are stored, read or
     * removed, and the static initializer fills it with one mark.
     */
    public static final ArrayMap<String, Enum> enumByMark;
    static {
        enumByMark = new ArrayMap<String, Enum>() {{
            put("zhiNengJiangjieRuKou", AbTestPreference.KEY_EXPLAIN_ENTRANCE);
        }};
    }

    /**
     * Example: a list holding {mark zhiNengJiangjieRuKou, hit 2} stores 2 under
     * KEY_EXPLAIN_ENTRANCE and removes nothing, while an empty list removes that key. An exception
     * anywhere is caught and dropped, so values written before it stay written.
     */
    public static void processor(List<AbTestItem> itemList) {
        if (!PatchProxy.proxy(new Object[]{itemList}, null, changeQuickRedirect, true, 30350, new Class[]{List.class}, Void.TYPE).isSupported) {
            try {
                if (itemList != null) {
                    // Marks that the list does not mention get their preference removed.
                    ArrayMap<String, Enum> remaining = new ArrayMap<>(enumByMark);
                    for (AbTestItem item : itemList) {
                        Enum key = enumByMark.get(item.getMark());
                        if (key != null) {
                            int hitValue = item.getHitValue();
                            if (!PatchProxy.proxy(new Object[]{key, new Integer(hitValue)}, null, changeQuickRedirect, true, 30351, new Class[]{Enum.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                PreferenceHelper.putInt(key, hitValue);
                            }
                        }
                        // The removal comes after the write, so a repeated mark is written again
                        // each time and the last item carrying it sets the value.
                        remaining.remove(item.getMark());
                    }
                    for (Enum key : remaining.values()) {
                        PreferenceHelper.remove(key);
                    }
                } else {
                    for (Enum key : enumByMark.values()) {
                        PreferenceHelper.remove(key);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** The hit value stored for the server mark; 0 when the mark is unknown or nothing is stored. */
    public static int getValueByKey(String mark) {
        Enum key = enumByMark.get(mark);
        return key == null ? 0 : PreferenceHelper.getInt(key);
    }
}
