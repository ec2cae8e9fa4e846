/*
 * Lifecycle observer that, on resume and on stop, tells the foreground hybrid activity's web view
 * that the app entered the foreground or background, and sets the route manager's ready flag. The
 * generated adapter in this package calls onResume and onStop. The activity in front is not kept
 * here: it is read from ForegroundProbe.currentActivity at each event. The flag ends up false
 * after a resume and true after a stop.
 */
package com.syronix.common.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logger.ForegroundProbe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.router.RouteManager;
import com.syronix.widget.CacheHybridWebView;

public class ApplicationObserver implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // When the Robust patch hook handles this method, the whole body is skipped, including the
        // ready flag update.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = ForegroundProbe.currentActivity;
        if (currentActivity instanceof BaseCacheHybridActivity) {
            BaseCacheHybridActivity activity = (BaseCacheHybridActivity) currentActivity;
            // The activity's own patch hook is consulted too; if it handles the call, the page is
            // not notified, but the flag below still changes.
            if (!PatchProxy.proxy(new Object[0], activity, BaseCacheHybridActivity.changeQuickRedirect, false, 9491, new Class[0], Void.TYPE).isSupported) {
                CacheHybridWebView webView = activity.webView;
                if (webView != null) {
                    webView.callNativeCallback("onEnterForeground", "");
                }
            }
        }
        RouteManager.getInstance().ready = false;
        // With no activity in front, the flag is cleared but no update is scheduled.
        if (currentActivity != null) {
            RouteManager.getInstance().scheduleUpdate();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = ForegroundProbe.currentActivity;
        if (currentActivity instanceof BaseCacheHybridActivity) {
            BaseCacheHybridActivity activity = (BaseCacheHybridActivity) currentActivity;
            if (!PatchProxy.proxy(new Object[0], activity, BaseCacheHybridActivity.changeQuickRedirect, false, 9492, new Class[0], Void.TYPE).isSupported) {
                CacheHybridWebView webView = activity.webView;
                if (webView != null) {
                    webView.callNativeCallback("onEnterBackground", "");
                }
            }
        }
        RouteManager.getInstance().ready = true;
    }
}
