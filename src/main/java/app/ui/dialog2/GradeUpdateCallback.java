/*
 * Handles the reply to a grade change for UserGradeChooseActivity and keeps the grade that was
 * submitted. On a non-null reply it writes that grade into the user held by UserManager, shows a
 * success toast and finishes the activity. On a null reply it shows the same toast resource id
 * that GradeChooseErrorCallback uses.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserGradeChooseActivity;
import com.dradenor.parent.common.net.model.v1.GradeUpdate;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.ext.ToastUtilsKt;
import com.dradenor.parent.user.UserManager;

/** 年级更新成功回调 */
public final class GradeUpdateCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserGradeChooseActivity activity;
    /**
     * The grade comes from the constructor, not from the reply, so the value stored is the one the
     * caller sent.
     */
    public final int grade;

    public GradeUpdateCallback(UserGradeChooseActivity activity, int grade) {
        this.activity = activity;
        this.grade = grade;
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25670,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        GradeUpdate data = (GradeUpdate) response;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25669,
                new Class[]{GradeUpdate.class}, Void.TYPE).isSupported) {
            return;
        }
        UserGradeChooseActivity a = activity;
        // The waiting dialog is dismissed on both outcomes, before data is checked.
        a.getDialogUtil().dismissWaitingDialog();
        if (data != null) {
            UserManager mgr = UserManager.getInstance();
            UserInfo.User user = mgr.getUser();
            // With no current user, only the cache update is skipped; the toast and finish still
            // happen.
            if (user != null) {
                user.grade = grade;
                UserManager.getInstance().setUser(user);
            }
            ToastUtilsKt.showToastById(2131821466);
            a.finish();
            return;
        }
        ToastUtilsKt.showToastById(2131821465);
    }
}
