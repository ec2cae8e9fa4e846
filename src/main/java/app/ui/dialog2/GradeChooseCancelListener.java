/*
 * Cancels the activity's pending grade request when its dialog is cancelled; if no request is in
 * flight, nothing happens.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.user.UserGradeChooseActivity;

/** 年级请求取消监听器 - 取消年级选择请求 */
public final class GradeChooseCancelListener implements DialogInterface.OnCancelListener {
    public final UserGradeChooseActivity activity;

    public GradeChooseCancelListener(UserGradeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // This check uses the activity's static redirect and passes the activity and the dialog as
        // arguments, so a redirect registered on UserGradeChooseActivity can take over this
        // handler.
        if (PatchProxy.proxy(new Object[]{activity, dialog}, null,
                UserGradeChooseActivity.changeQuickRedirect, true, 25666,
                new Class[]{UserGradeChooseActivity.class, DialogInterface.class},
                Void.TYPE).isSupported) {
            return;
        }
        com.android.volley.Request<?> req = activity.gradeRequest;
        if (req != null) {
            req.cancel();
        }
    }
}
