package app.ui.dialog2;

import callback.ResultCallback;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.utils.ToastUtils;

/**
 * The reply to the change-phone page's first step (the code sent to the current number): a reply
 * moves the page on to the new number.
 */
public final class PhoneCheckCallback implements ResultCallback<Object> {
    public final ModifyPhoneNumActivity activity;

    public PhoneCheckCallback(ModifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Object result) {
        activity.getDialogUtil().dismissWaitingDialog();
        if (result == null) {
            ToastUtils.showToast("验证失败");
            return;
        }
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        activity.countDownTimer = null;
        activity.step = 2;
        activity.updateStepUi();
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).setText("获取验证码");
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).setEnabled(true);
    }
}
