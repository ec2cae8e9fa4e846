/*
 * Error listener for the launcher icon config request. It only logs, so whatever config was cached
 * before stays in effect.
 */
package com.dradenor.parent.utils;

import android.util.Log;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LauncherConfigErrorCallback extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 30088, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("LauncherIcon", "请求失败，沿用本地缓存判定");
    }
}
