/*
 * Holds only a static patch redirect field, nothing else.
 */
package com.homework.alrato.strategy;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchRedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
