/*
 * Holds one shared instance whose public view field lets different callers keep and reuse a single
 * View object. getInstance creates that instance lazily using double-checked locking. The volatile
 * field ensures that a thread skipping the lock sees a fully constructed instance.
 */
package com.dradenor.parent.activity.camera.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CameraViewCache {

    public static volatile CameraViewCache instance;
    public View view;

    public static CameraViewCache getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19743, new Class[0], CameraViewCache.class);
        if (proxyResult.isSupported) {
            return (CameraViewCache) proxyResult.result;
        }
        if (instance == null) {
            synchronized (CameraViewCache.class) {
                if (instance == null)
                    instance = new CameraViewCache();
            }
        }
        return instance;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
