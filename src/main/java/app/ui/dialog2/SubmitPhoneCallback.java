/*
 * Closes the waiting dialog on any reply to the final submit; a null result shows a failure toast
 * and keeps the page open, and any other result returns phone to the caller and finishes the page.
 */
package app.ui.dialog2;

import android.content.Intent;

import callback.ResultCallback;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.utils.ToastUtils;

/**
 * The reply to the change-phone page's last step: the page closes and hands the new number back.
 */
public final class SubmitPhoneCallback implements ResultCallback<Object> {
    public final ModifyPhoneNumActivity activity;
    public final String phone;

    public SubmitPhoneCallback(ModifyPhoneNumActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void callback(Object result) {
        activity.getDialogUtil().dismissWaitingDialog();
        if (result == null) {
            ToastUtils.showToast("修改失败");
            return;
        }
        ToastUtils.showToast("修改成功");
        // The result is set before finish so that it is delivered, and the new number travels as
        // the INPUT_PHONE_NUM extra.
        activity.setResult(ModifyPhoneNumActivity.RESULT_OK, new Intent().putExtra("INPUT_PHONE_NUM", phone));
        activity.finish();
    }
}
