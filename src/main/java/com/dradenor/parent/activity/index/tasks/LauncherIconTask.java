/*
 * Startup task that runs two steps from LauncherIconUtil in order. First it sends a config-center
 * request for the "app_pic_time" entry under "vipcommon". Then it registers an activity lifecycle
 * listener on the application. Each step has its own patch guard, so patching one leaves the other
 * in place.
 */
package com.dradenor.parent.activity.index.tasks;

import android.util.Log;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.common.net.model.v1.ConfigcenterConfigGet;
import com.dradenor.parent.utils.LauncherConfigCallback;
import com.dradenor.parent.utils.LauncherConfigErrorCallback;
import com.dradenor.parent.utils.LauncherIconLifecycleCallbacks;
import com.dradenor.parent.utils.LauncherIconUtil;

import startup.InitTask;

public final class LauncherIconTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetch the launcher icon config
        if (!PatchProxy.proxy(new Object[0], null, LauncherIconUtil.changeQuickRedirect, true, 30074, new Class[0], Void.TYPE).isSupported) {
            Log.d("LauncherIcon", "fetchConfig: \u5f00\u59cb\u62c9\u53d6");
            ConfigcenterConfigGet.Input input = ConfigcenterConfigGet.Input.buildInput("vipcommon", "app_pic_time", "");
            // The outcome is not returned here; it reaches LauncherConfigCallback on success or
            // LauncherConfigErrorCallback on failure.
            NetRequest.request(AppInitializer2.application, input, new LauncherConfigCallback(), new LauncherConfigErrorCallback());
        }
        // Register the background listener
        if (!PatchProxy.proxy(new Object[0], null, LauncherIconUtil.changeQuickRedirect, true, 30075, new Class[0], Void.TYPE).isSupported) {
            // Each run adds a new listener to the application's list, so running the task twice
            // registers it twice.
            AppInitializer2.application.registerActivityLifecycleCallbacks(new LauncherIconLifecycleCallbacks());
            Log.d("LauncherIcon", "register: \u9000\u540e\u53f0\u76d1\u542c\u5df2\u6302\u8f7d");
        }
    }

    public LauncherIconTask(String str) {
        super(str);
    }
}
