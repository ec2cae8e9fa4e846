/*
 * Handles a failed feedback submission. It hides the waiting dialog, closes the activity, then
 * shows a failure toast. It holds the same two references as the success listener, so either
 * outcome ends the screen the same way.
 */
package app.feedback;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

import app.dialog.ToastUtil;

public final class FeedbackErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ToastUtil listener;
    public final Activity activity;

    public FeedbackErrorListener(Activity activity, ToastUtil toastUtil) {
        this.listener = toastUtil;
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        // If the patch redirect reports the call as handled, the body is skipped and the dialog,
        // activity and toast are left untouched.
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23929, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener.dismissWaitingDialog();
        this.activity.finish();
        ToastUtils.showToast("反馈失败");
    }
}
