package app.ui.dialog2;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.utils.ToastUtils;

/**
 * A failed request of a screen: unless the screen is closing, the server's message shows.
 */
public final class ErrorDialogListener extends NetRequest.ErrorListener {
    public final Activity activity;

    public ErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(NetError netError) {
        if (activity.isFinishing() || netError == null || netError.getErrorInfo() == null) {
            return;
        }
        ToastUtils.showToast(netError.getErrorInfo().errorInfo);
    }
}
