/*
 * Error listener bound to one PracticeResultActivity. On a network failure, unless PatchProxy
 * takes the call, it switches the activity's loading helper to the error view.
 */
package app.dispatch;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

public final class PracticeErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultActivity activity;

    public PracticeErrorCallback(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23450, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            SwitchViewUtil switchViewUtil = this.activity.loadingHelper;
            // loadingHelper is read when the error arrives, not at construction. A null helper
            // means no view change and no exception.
            if (switchViewUtil != null) {
                switchViewUtil.showView(ListStateController.ListState.ERROR_VIEW);
            }
        }
    }
}
