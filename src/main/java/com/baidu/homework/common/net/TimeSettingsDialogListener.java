/*
 * Dialog button listener whose right button opens the system date settings screen from the given
 * activity; the left button does nothing.
 */
package com.baidu.homework.common.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import dialog.DialogUtil;

/**
 * Jump to the date settings when the right button is clicked.
 *
 */
public final class TimeSettingsDialogListener implements DialogUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public TimeSettingsDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 339, new Class[0], Void.TYPE).isSupported) {
            try {
                // The analytics event is logged only when startActivity returns without throwing.
                // If no activity handles this action, the exception is swallowed, so nothing opens
                // and nothing is logged.
                this.activity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                Analytics.log("CORRECT_TIME");
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public final void OnLeftButtonClick() {
    }
}
