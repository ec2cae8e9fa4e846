/*
 * Handles a failed mail-send request by showing a failure toast and enabling the activity's send
 * button again.
 */
package app.mail;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.mail.SendMailActivity;
import com.dradenor.parent.utils.ToastUtils;

public final class SendMailErrorListener extends NetRequest.ErrorListener {

    public final SendMailActivity activity;

    public SendMailErrorListener(SendMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        ToastUtils.showToast("邮件发送失败");
        this.activity.getSendButton().setEnabled(true);
    }
}
