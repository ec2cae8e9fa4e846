/*
 * Handles a failed request during user-info setup by hiding the grade group's loading state and
 * showing a failure toast. The activity's cannotExit flag picks the message: 设置失败 when the flag is
 * set, and 修改失败 otherwise.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserInfoInitActivity;
import com.dradenor.parent.utils.ToastUtils;

/**
 * 用户信息初始化错误回调
 */
public final class UserInfoInitErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserInfoInitActivity activity;

    public UserInfoInitErrorCallback(UserInfoInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 25776,
                new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoInitActivity a = activity;
        // Loading is hidden before the toast in both branches, and the activity stays open.
        a.gradeGroup().hideLoading();
        if (a.cannotExit) {
            ToastUtils.showToast("设置失败");
        } else {
            ToastUtils.showToast("修改失败");
        }
    }
}
