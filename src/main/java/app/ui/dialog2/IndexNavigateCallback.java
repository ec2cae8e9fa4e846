/*
 * Reacts to a user-info reply by telling the index screen that a grade change succeeded.
 */
package app.ui.dialog2;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;

/**
 * 用户信息回调 - 通知 IndexActivity 刷新
 */
public final class IndexNavigateCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public IndexNavigateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25863,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply is only cast and passed to the redirect check; nothing below reads its
        // contents.
        UserInfo userInfo = (UserInfo) response;
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 25862,
                new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // For any other activity type, or a null activity, this callback does nothing, because
        // instanceof is false for null.
        if (activity instanceof IndexActivity) {
            ((IndexActivity) activity).notifyUpGradeSuccess();
        }
    }
}
