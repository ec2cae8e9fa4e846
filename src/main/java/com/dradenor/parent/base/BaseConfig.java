package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's build-time configuration. Classes that read a value of it initialise it first through
 * its Robust hook.
 */
public class BaseConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
}
