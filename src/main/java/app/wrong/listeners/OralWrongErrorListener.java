/*
 * Handles a failed network request from the oral wrong-question screen by hiding the activity's
 * waiting dialog.
 */
package app.wrong.listeners;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity;

public final class OralWrongErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OralWrongQuestionActivity activity;

    public OralWrongErrorListener(OralWrongQuestionActivity oralWrongQuestionActivity) {
        this.activity = oralWrongQuestionActivity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 27261, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the dialog is hidden. The error is not read or shown, and unlike the feedback error
        // listener, the activity stays open.
        this.activity.getDialogUtil().dismissWaitingDialog();
    }
}
