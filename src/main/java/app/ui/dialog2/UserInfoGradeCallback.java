/*
 * Stores the grade panel fetched for UserInfoInitActivity and then refreshes its pages.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserInfoInitActivity;
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel;

public final class UserInfoGradeCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserInfoInitActivity activity;

    public UserInfoGradeCallback(UserInfoInitActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 25707, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentUserGradePanel data = (ParentUserGradePanel) responseData;
        // A null panel returns here, so the activity keeps its previous gradePanel and pages.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25706, new Class[]{ParentUserGradePanel.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        UserInfoInitActivity target = this.activity;
        // The panel is set before the refresh step, so a refresh that reads gradePanel sees the
        // new value.
        target.gradePanel = data;
        // The refresh goes through the activity's static redirect first. If the redirect handles
        // it, refreshPages is not called here, although gradePanel has already been replaced.
        if (!PatchProxy.proxy(new Object[]{target}, null, UserInfoInitActivity.changeQuickRedirect, true, 25696, new Class[]{UserInfoInitActivity.class}, Void.TYPE).isSupported) {
            target.refreshPages();
        }
    }
}
