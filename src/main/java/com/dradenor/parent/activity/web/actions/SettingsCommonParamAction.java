/*
 * Answers a web page's query with a snapshot of app settings and device permissions in one JSON
 * object. Two stored preferences, three runtime permission checks, the notification-enabled state,
 * an unread update-message count and a stored version name are read on each call. All flags are
 * sent as 1 or 0 integers.
 */
package com.dradenor.parent.activity.web.actions;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.message.MessageManager;
import com.dradenor.parent.utils.NotifyManagerUtil;
import com.dradenor.permission.PermissionCheck;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsCommonParamAction extends WebAction {

    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();

    /**
     * Output keys the page reads from the reply. The sound-effects key here matches the input key
     * used by the sound-effects switch action.
     */
    private static final String OUTPUT_PARAM_SOUND_EFFECTS = "soundEffects";
    private static final String OUTPUT_PARAM_PROTECT_EYE = "protectEye";
    private static final String OUTPUT_PARAM_HAS_CAMERA_PERMISSION = "hasCameraPermission";
    private static final String OUTPUT_PARAM_HAS_NOTICE_PERMISSION = "hasNoticePermission";
    private static final String OUTPUT_PARAM_HAS_RECORD_AUDIO_PERMISSION = "hasRecordAudioPermission";
    private static final String OUTPUT_PARAM_HAS_LOCATION_PERMISSION = "hasLocationPermission";
    private static final String OUTPUT_PARAM_UPDATE_UNREAD_MESSAGE = "updateUnreadMessage";
    private static final String OUTPUT_PARAM_UPDATE_VERSION_NAME = "versionName";
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) throws JSONException {
        // With no callback there is nowhere to send the snapshot, so nothing is read. The input
        // data is never used.
        if (activity == null || callback == null) {
            return;
        }

        // Reads the same preference that the sound-effects switch action writes, so a toggle
        // followed by this query reflects the new value.
        int soundEffectsBool = PreferenceUtils.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS) ? 1 : 0;
        int protectEyeBool = PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE) ? 1 : 0;
        boolean cameraPermissionBool = PermissionCheck.hasPermissions(activity, Manifest.permission.CAMERA);
        int cameraPermission = cameraPermissionBool ? 1 : 0;
        // Notification state is checked through the notification manager utility, not as a
        // manifest permission like the other three.
        boolean noticePermissionBool = NotifyManagerUtil.INSTANCE.areNotificationsEnabled();
        int noticePermission = noticePermissionBool ? 1 : 0;
        boolean recordAudioPermissionBool = PermissionCheck.hasPermissions(activity, Manifest.permission.RECORD_AUDIO);
        int recordAudioPermission = recordAudioPermissionBool ? 1 : 0;
        boolean locationPermissionBool = PermissionCheck.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationPermission = locationPermissionBool ? 1 : 0;

        // Unread count of user-update messages, sent unchanged as an integer.
        int updateUnreadMessage = MessageManager.getUnread(MessageManager.MessageType.USER_UPDATE_MESSAGE);
        String updateVersionName = PreferenceUtils.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME);

        JSONObject result = new JSONObject();
        result.put(OUTPUT_PARAM_SOUND_EFFECTS, soundEffectsBool);
        result.put(OUTPUT_PARAM_PROTECT_EYE, protectEyeBool);
        result.put(OUTPUT_PARAM_HAS_CAMERA_PERMISSION, cameraPermission);
        result.put(OUTPUT_PARAM_HAS_NOTICE_PERMISSION, noticePermission);
        result.put(OUTPUT_PARAM_HAS_RECORD_AUDIO_PERMISSION, recordAudioPermission);
        result.put(OUTPUT_PARAM_HAS_LOCATION_PERMISSION, locationPermission);
        result.put(OUTPUT_PARAM_UPDATE_UNREAD_MESSAGE, updateUnreadMessage);
        result.put(OUTPUT_PARAM_UPDATE_VERSION_NAME, updateVersionName);

        // Invoked only after every value is in place. A JSONException from any put propagates out
        // of onAction, and no reply is sent.
        callback.call(result);
    }

}
