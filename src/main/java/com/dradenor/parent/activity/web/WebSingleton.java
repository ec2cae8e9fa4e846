/*
 * Holds one eagerly created shared instance, reachable through the static instance field.
 */
package com.dradenor.parent.activity.web;

import com.meituan.robust.ChangeQuickRedirect;

public final class WebSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final WebSingleton instance = new WebSingleton();
}
