/*
 * Declares only the static Robust redirect field and has no other members.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
