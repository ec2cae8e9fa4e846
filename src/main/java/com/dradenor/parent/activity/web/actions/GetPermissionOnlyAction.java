/*
 * Answers a web page's question about whether one permission is granted. It replies through the
 * callback with a JSON object that holds a 0/1 status and the stored notification-prompt flag, and
 * it can also mark that flag as set. The request's permissionType chooses between notifications
 * and one runtime permission. The flag lives in preferences and is read before it is written, so
 * one call never reports its own update.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.NotifyManagerUtil;
import com.dradenor.permission.PermissionCheck;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetPermissionOnlyAction extends WebAction {
    public static final Companion Companion = new Companion(null);
    private static final String PERMISSION_TYPE = "permissionType";
    private static final String SAVE_NOTIFICATION_STATUS = "saveNotificationStatus";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        Integer saveNotificationStatus = null;
        // Without an activity or a callback, nothing is checked, replied or saved.
        if (activity == null || callback == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key, and 0 matches no branch below, so the
        // reply then has no status field.
        Integer permissionType = jsonObject == null ? null : Integer.valueOf(jsonObject.optInt(PERMISSION_TYPE));
        if (jsonObject != null) {
            saveNotificationStatus = Integer.valueOf(jsonObject.optInt(SAVE_NOTIFICATION_STATUS));
        }
        JSONObject result = new JSONObject();
        // 1: notifications, 2: camera, 3: microphone, 4: location
        if (permissionType != null && permissionType.intValue() == 1) {
            result.put("status", NotifyManagerUtil.INSTANCE.areNotificationsEnabled() ? 1 : 0);
        } else if (permissionType != null && permissionType.intValue() == 2) {
            result.put("status", PermissionCheck.hasPermissions(activity, "android.permission.CAMERA") ? 1 : 0);
        } else if (permissionType != null && permissionType.intValue() == 3) {
            result.put("status", PermissionCheck.hasPermissions(activity, "android.permission.RECORD_AUDIO") ? 1 : 0);
        } else if (permissionType != null && permissionType.intValue() == 4) {
            result.put("status", PermissionCheck.hasPermissions(activity, "android.permission.ACCESS_FINE_LOCATION") ? 1 : 0);
        }
        // This read comes before the write below, so the reply holds the value from before this
        // call. For example, {permissionType:2, saveNotificationStatus:1} with a stored 0 replies
        // with the camera status, hasShowNotification 0, and then stores 1.
        result.put("hasShowNotification", PreferenceUtils.getInt(CommonPreference.KEY_HAS_SHOW_NOTIFICATION));
        // Only exactly 1 saves the flag; any other value leaves the stored flag as it is.
        if (saveNotificationStatus != null && saveNotificationStatus.intValue() == 1) {
            PreferenceUtils.setInt(CommonPreference.KEY_HAS_SHOW_NOTIFICATION, 1);
        }
        callback.call(result);
    }
}
