/*
 * Abstract class with no members except the static patch hook field.
 */
package com.syronix.common.web;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class WebUtilsHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
