package com.dradenor.parent.activity.web;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebPatchStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The web pages' hook at the end of onCreate: a hotfix patch that redirects this stub runs here
     * for the page; with none set it does nothing.
     */
    public static void onCreate(Activity activity) {
        PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 26504, new Class[]{Activity.class}, Void.TYPE);
    }
}
