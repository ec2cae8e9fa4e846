/*
 * Holds one eagerly created, shared InstanceHolder in a static final field.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 单例持有者
 */
public final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
