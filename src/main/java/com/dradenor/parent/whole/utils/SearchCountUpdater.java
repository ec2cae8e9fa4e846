/*
 * Increases a stored integer preference counter by one each call until it has gone past maxCount.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.PreferenceHelper;

public final class SearchCountUpdater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void incrementCounter(SearchPreference key, int maxCount) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(maxCount)}, null, changeQuickRedirect, true, 31614, new Class[]{SearchPreference.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = PreferenceHelper.getInt(key);
        // Because the check uses <=, the value can reach maxCount + 1: with maxCount 3, stored
        // counts 0 to 3 each go up by one and 4 stays at 4.
        if (count <= maxCount) {
            PreferenceHelper.putInt(key, count + 1);
        }
    }
}
