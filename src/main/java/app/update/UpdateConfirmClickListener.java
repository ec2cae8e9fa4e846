/*
 * Handles the exit button of a forced update dialog. It passes the activity and update info to
 * AppUpdater.resetUpgrade, then logs an analytics event. UpdateKeyListener reaches the same reset
 * when the back key is pressed on that dialog.
 */
package app.update;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import com.dradenor.api.entity.CheckAppUpdateStatus;

/**
 * 强制更新弹窗按钮点击
 */
public final class UpdateConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CheckAppUpdateStatus info;
    public final Activity activity;

    public UpdateConfirmClickListener(Activity activity, CheckAppUpdateStatus info) {
        this.activity = activity;
        this.info = info;
    }

    private void handleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30862, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This listener neither dismisses the dialog nor touches the upgrading flag itself.
        AppUpdater.resetUpgrade(activity, info);
        Analytics.logEvent("KS_N11_7_2");
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
