/*
 * Exposes one eagerly created shared instance through INSTANCE, next to the static
 * ChangeQuickRedirect field.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;

public final class RouterSingletonHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final RouterSingletonHolder INSTANCE = new RouterSingletonHolder();
}
