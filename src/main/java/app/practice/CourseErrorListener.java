/*
 * Adapts a network request's error callback to the math presenter provider: each failed request's
 * NetError is handed on unchanged to the provider's onError.
 */
package app.practice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;

import cyladex.MathPresenterProvider;

/**
 * 
 * @name CourseErrorListener
 * @description 请求错误回调
 */
public final class CourseErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MathPresenterProvider presenter;

    public CourseErrorListener(MathPresenterProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(NetError it) {
        // When a Robust hot patch takes over this method, isSupported is true and the forwarding
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 25440, new Class[]{NetError.class}, Void.TYPE).isSupported) return;
        presenter.onError(it);
    }
}
