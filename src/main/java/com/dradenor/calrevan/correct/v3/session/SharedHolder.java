/*
 * Provides a single shared instance and a static patch redirect field, and has no other state.
 */
package com.dradenor.calrevan.correct.v3.session;

import com.meituan.robust.ChangeQuickRedirect;

public final class SharedHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SharedHolder instance = new SharedHolder();
}
