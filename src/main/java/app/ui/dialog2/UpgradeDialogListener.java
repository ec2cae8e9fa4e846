/*
 * Handles the two buttons of a grade-upgrade prompt. The right button logs an event, asks UserUtil
 * to update to gradeIdUpTo with flag 1, and saves the server time in seconds as the change time.
 * The left button logs a different event and updates to gradeIdNow with flag 0, saving no time.
 */
package app.ui.dialog2;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentUserUpgrade;
import app.adx.report.EventLogUtils;
import app.dialog.ToastUtil;
import app.prefs.TimeUtils;

/**
 * 升级对话框点击监听器
 */
public final class UpgradeDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final ParentUserUpgrade upgrade;

    public UpgradeDialogListener(Activity activity, ParentUserUpgrade upgrade) {
        this.activity = activity;
        this.upgrade = upgrade;
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25858,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.logParams("KS_N11_9_2");
        UserUtil.updateGrade(activity, 1, upgrade.gradeIdUpTo);
        // Server milliseconds are divided by 1000 and cast to int, which truncates, so 5999 ms
        // becomes 5 s.
        UserUtil.INSTANCE.saveGradeChange((int)(TimeUtils.getServerTimeMillis() / 1000));
    }

    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25857,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.logParams("KS_N11_10_2");
        UserUtil.updateGrade(activity, 0, upgrade.gradeIdNow);
    }
}
