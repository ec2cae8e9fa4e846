package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's callback service for finished push-opened pages, looked up once through the service
 * locator and kept here.
 */
public final class AppCallBackHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IAppCallBack appCallBack;

    private AppCallBackHolder() {
    }
}
