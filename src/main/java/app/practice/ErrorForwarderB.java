/*
 * Turns a network request's error callback into an error call on the English list screen reached
 * through the provider's presenter; when that screen is absent, nothing is reported.
 */
package app.practice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;

import cyladex.EnPresenterProvider;
import net.EnglishListScreen;

/**
 * 
 * @name ErrorForwarderB
 * @description 错误转发
 */
public final class ErrorForwarderB extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final EnPresenterProvider presenter;

    public ErrorForwarderB(EnPresenterProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(NetError it) {
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 25422, new Class[]{NetError.class}, Void.TYPE).isSupported) return;
        // the English list screen that the provider's presenter is bound to
        EnglishListScreen screen = presenter.presenter.view;
        // The presenter's view field can be null; in that case the error is dropped instead of
        // raising a NullPointerException.
        if (screen != null) {
            screen.onError(it);
        }
    }
}
