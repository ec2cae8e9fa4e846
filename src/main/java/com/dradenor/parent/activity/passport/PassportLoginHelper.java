package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The one-key login's result steps (HandwritingActionCallback kind 2 runs them on
 * UserPassportViewModel); only their patch hook is named from here.
 */
public final class PassportLoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PassportLoginHelper() {
    }
}
