/*
 * Adapts a network request's error callback to the grade presenter's GradeCallback, passing each
 * NetError straight to its onError; PayStateRetryAction handles the success side for the same
 * callback type.
 */
package app.practice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.cyladex.presenter.CylaDexGradePresenter;

/**
 * 
 * @name GradeErrorListener
 * @description 年级错误回调
 */
public final class GradeErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CylaDexGradePresenter.GradeCallback presenter;

    public GradeErrorListener(CylaDexGradePresenter.GradeCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(NetError it) {
        // A Robust patch that handles this call makes isSupported true and suppresses the
        // forwarding.
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 25430, new Class[]{NetError.class}, Void.TYPE).isSupported) return;
        presenter.onError(it);
    }
}
