/*
 * Handles a failed grade request for UserGradeChooseActivity by closing its waiting dialog and
 * showing a toast from a string resource id.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserGradeChooseActivity;
import com.dradenor.parent.ext.ToastUtilsKt;

/** 年级请求错误回调 */
public final class GradeChooseErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserGradeChooseActivity activity;

    public GradeChooseErrorCallback(UserGradeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 25671,
                new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The waiting dialog is dismissed before the toast. The activity stays open, unlike the
        // success path in GradeUpdateCallback, which finishes it.
        UserGradeChooseActivity a = activity;
        a.getDialogUtil().dismissWaitingDialog();
        ToastUtilsKt.showToastById(2131821465);
    }
}
