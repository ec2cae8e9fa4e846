package app.ui.dialog2;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.utils.ToastUtils;

/**
 * A failed code check or phone change on the change-phone page: the waiting dialog closes and the
 * server's message shows.
 */
public final class PhoneCheckErrorListener extends NetRequest.ErrorListener {
    public final ModifyPhoneNumActivity activity;

    public PhoneCheckErrorListener(ModifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(NetError netError) {
        activity.getDialogUtil().dismissWaitingDialog();
        if (netError != null && netError.getErrorInfo() != null) {
            ToastUtils.showToast(netError.getErrorInfo().errorInfo);
        }
    }
}
