/*
 * Holds one static Robust redirect field, initially null.
 */
package com.baidu.homework.common.ui.dialog.core;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
