/*
 * Holds only the static ChangeQuickRedirect patch hook and declares nothing else.
 */
package com.dradenor.calrevan.widget;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
