/*
 * Carries only a static ChangeQuickRedirect field, with no methods or instance state.
 */
package com.homework.fastad.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
