/*
 * Handles a successful feedback response. The AppFeekBack payload is never read; only its arrival
 * matters, and the screen is closed with a confirmation toast.
 */
package app.feedback;

import android.app.Activity;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.AppFeekBack;
import com.dradenor.parent.utils.ToastUtils;

import app.dialog.ToastUtil;

public final class FeedbackSuccessListener extends NetRequest.ResponseListener<AppFeekBack> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ToastUtil listener;
    public final Activity activity;

    public FeedbackSuccessListener(Activity activity, ToastUtil toastUtil) {
        this.listener = toastUtil;
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(AppFeekBack appFeekBack) {
        if (PatchProxy.proxy(new Object[]{appFeekBack}, this, changeQuickRedirect, false, 23927, new Class[]{AppFeekBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order is dialog first, then finish, then the toast. The toast goes through the
        // ToastUtils helper rather than the finishing activity.
        this.listener.dismissWaitingDialog();
        this.activity.finish();
        ToastUtils.showToast("反馈已收到");
    }
}
