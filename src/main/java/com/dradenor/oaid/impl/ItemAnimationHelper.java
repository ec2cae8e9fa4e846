package com.dradenor.oaid.impl;

import android.content.Context;

import com.dradenor.parent.base.StartUpPreferences;

/**
 * The OAID provider's read mode and store: with the flag on, the id is read on the worker and the
 * result handed on by a follow-up task; off, one task does the whole lookup. A read id is kept in
 * the start-up preferences under "oaid", where the debug screen copies it from.
 */
public final class ItemAnimationHelper {
    public static volatile boolean enabled;

    private ItemAnimationHelper() {
    }

    public static void saveOaid(Context context, String oaid) {
        StartUpPreferences.Holder.INSTANCE.putString("oaid", oaid);
    }
}
