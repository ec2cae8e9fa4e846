/*
 * Instance facade over the static SytaRexManager one-key login calls and a UserInfoLoader. Each
 * public method first offers the call to its own Robust patch hook. If the call is unpatched, the
 * method forwards to the static API with AppInitializer2.application as the context, so callers
 * need no Context of their own. fetchUserInfo instead goes through this instance's loader.
 */
package com.dradenor.parent.activity.passport;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyCallback;
import com.dradenor.approve.OneKeyRequestCallback;
import com.dradenor.parent.activity.user.tab.UserInfoLoader;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.common.net.model.v1.UserInfo;

/**
 * 一键登录及用户信息请求的入口
 */
public final class SytaRexManager2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One loader per manager instance; fetchUserInfo always uses this one.
     */
    public final UserInfoLoader tabHelper = new UserInfoLoader();

    public SytaRexManager2() {
        // Delegates to the int constructor, so both constructors build identical state.
        this(0);
    }

    // the argument is ignored
    public SytaRexManager2(int unused) {
    }

    public final void preLoginOneKey(OneKeyCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20907, new Class[]{OneKeyCallback.class}, Void.TYPE).isSupported) {
            // Uses the application held by AppInitializer2, which must already be assigned when
            // this runs.
            SytaRexManager.preLoginOneKey(AppInitializer2.application, callback);
        }
    }

    public final void startSytaRex(OneKeyCallback callback) {
        // An empty string is sent both to the patch hook and to startSytaRex, so patched and
        // unpatched paths see the same arguments.
        if (!PatchProxy.proxy(new Object[]{callback, ""}, this, changeQuickRedirect, false, 20908, new Class[]{OneKeyCallback.class, String.class}, Void.TYPE).isSupported) {
            SytaRexManager.startSytaRex(AppInitializer2.application, callback, "");
        }
    }

    public final void requestLoginInfo(OneKeyRequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20906, new Class[]{OneKeyRequestCallback.class}, Void.TYPE).isSupported) {
            // The callback goes straight to initSytaRexWithCallback; this method does nothing
            // else.
            SytaRexManager.initSytaRexWithCallback(AppInitializer2.application, callback);
        }
    }

    public final void fetchUserInfo(NetRequest.ResponseListener<UserInfo> listener, NetRequest.ErrorListener errorListener) {
        if (!PatchProxy.proxy(new Object[]{listener, errorListener}, this, changeQuickRedirect, false, 20909, new Class[]{NetRequest.ResponseListener.class, NetRequest.ErrorListener.class}, Void.TYPE).isSupported) {
            // Passes true as the first argument to requestUserInfo; responses and errors reach the
            // given listeners directly.
            this.tabHelper.requestUserInfo(true, listener, errorListener);
        }
    }


}
