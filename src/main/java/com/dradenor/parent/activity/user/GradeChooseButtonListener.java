/*
 * Handles the two buttons of a dialog: the left one does nothing, and the right one opens the
 * grade-choosing screen from the given activity and logs a click event.
 */
package com.dradenor.parent.activity.user;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

import app.adx.report.EventLogUtils;

public final class GradeChooseButtonListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public GradeChooseButtonListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void OnLeftButtonClick() {
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25856, new Class[0], Void.TYPE).isSupported) {
            UserGradeChooseActivity.IntentBuilder intentBuilder = UserGradeChooseActivity.intentBuilder;
            Activity activity2 = this.activity;
            // The intent comes from the shared builder on the grade screen; the event is logged
            // after startActivity returns, and is skipped if a patch takes over the call.
            activity2.startActivity(intentBuilder.createIntent(activity2));
            EventLogUtils.logParams("USER_GRADE_SET_GO_CLICK");
        }
    }
}
