/*
 * Opens a system settings screen chosen by an integer the web page sends. It gives no callback
 * reply, and it does nothing for missing input or unknown types.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.utils.IntentUtils;

import org.json.JSONObject;

public final class SettingsOpenPermissionAction extends WebAction {

    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();

    private static final String INPUT_PARAM_PERMISSION_TYPE = "PermissionType";
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) {
        if (activity == null || data == null) {
            return;
        }

        // A missing key defaults to -1, which falls to the default branch and does nothing.
        int permissionType = data.optInt(INPUT_PARAM_PERMISSION_TYPE, -1);
        switch (permissionType){
            // Type 1 opens notification settings. Types 2 to 4 all share the general permission
            // screen.
            case 1:
                IntentUtils.startNotificationPermissionManager(activity);
                break;
            case 2:
            case 3:
            case 4:
                IntentUtils.startPermissionManager(activity);
                break;
            default:
                break;
        }
    }
}
