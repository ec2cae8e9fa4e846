package com.dradenor.calrevan.correct.v3.ui;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Singleton holder.
 */
public final class LegacyUiHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sole shared instance; the class has no other state.
     */
    public static final LegacyUiHolder INSTANCE = new LegacyUiHolder();

}
