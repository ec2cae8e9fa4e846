/*
 * Answers "getSettingsCommonParam" by collecting the settings page's current state into one
 * JSONObject and returning it through the JsCallback. Stored preference switches, runtime
 * permission checks, the notification state and the unread update-message count are each read at
 * call time. Booleans are encoded as 1 or 0 so the page receives integers. Nothing is cached, so
 * every call reflects the state at that moment.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.NotificationHelper
import app.prefs.PreferenceHelper
import app.message.MessageUnreadRegistry
import permission.PermissionChecker
import org.json.JSONObject

/**
 * 个人中心，获取设置页面公共参数
 */
@FeAction(name = "getSettingsCommonParam")
class SettingsCommonParamAction : WebAction() {

    /**
     * These names are the JSON keys the web page reads. The input keys of the switch actions in
     * this package, such as "soundEffects", "backgroundMusic" and "allowedPersonalAds", match the
     * keys read back here.
     */
    companion object {
        private const val OUTPUT_PARAM_SOUND_EFFECTS = "soundEffects"
        private const val OUTPUT_PARAM_BACKGROUND_MUSIC = "backgroundMusic"
        private const val OUTPUT_PARAM_PROTECT_EYE = "protectEye"
        private const val OUTPUT_PARAM_HAS_CAMERA_PERMISSION = "hasCameraPermission"
        private const val OUTPUT_PARAM_HAS_NOTICE_PERMISSION = "hasNoticePermission"
        private const val OUTPUT_PARAM_HAS_RECORD_AUDIO_PERMISSION = "hasRecordAudioPermission"
        private const val OUTPUT_PARAM_HAS_STORAGE_PERMISSION = "hasStoragePermission"
        private const val OUTPUT_PARAM_HAS_PHONE_PERMISSION = "hasPhonePermission"
        private const val OUTPUT_PARAM_UPDATE_UNREAD_MESSAGE = "updateUnreadMessage"
        private const val OUTPUT_PARAM_UPDATE_VERSION_NAME = "versionName"
        private const val OUTPUT_PARAM_ALLOWED_PERSONAL_ADS = "allowedPersonalAds"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        // The callback is required because the result is only delivered through it; without one,
        // no checks are run.
        activity ?: return
        callback ?: return
        // The same PreferenceHelper key is written by SettingsSwitchSoundEffectsAction, so a value
        // of 1 written there reads back as 1 here.
        val hasSoundEffectsOpen: Int = if (PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            1
        } else {
            0
        }

        val hasBackgroundMusicOpen: Int = if (PreferenceHelper.getBoolean(
                CommonPreference.PRACTICE_BACKGROUND_MUSIC_SWITCH
            )
        ) {
            1
        } else {
            0
        }
        val hasProtectEyeOpen: Int = if (PreferenceHelper.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)) {
            1
        } else {
            0
        }
        // Permission flags are checked against the live system state on each call, so a grant made
        // in the settings pages opened elsewhere shows up on the next call.
        val hasCameraPermission: Int = if (PermissionChecker.hasPermission(activity, "android.permission.CAMERA")) {
            1
        } else {
            0
        }
        val hasNoticePermission: Int = if (NotificationHelper.isNotificationEnabled()) {
            1
        } else {
            0
        }
        val hasRecordAudioPermission: Int = if (PermissionChecker.hasPermission(
                activity,
                "android.permission.RECORD_AUDIO"
            )
        ) {
            1
        } else {
            0
        }
        // Read and write storage are passed together in one check, giving a single combined flag.
        val hasStoragePermission: Int = if (PermissionChecker.hasPermission(
                activity,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            1
        } else {
            0
        }

        // The unread count is passed through as the registry returns it, not reduced to 1 or 0.
        val updateUnreadMessage = MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE)

        // The version name can be null. With org.json, putting a null value removes the key, so
        // the page may not see "versionName" at all.
        val versionName: String? = PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME)
        val allowedPersonalAds: Int = if (PreferenceHelper.getBoolean(CommonPreference.ALLOWED_PERSONAL_ADS_SWITCH)) {
            1
        } else {
            0
        }
        val data = JSONObject()
        data.put(OUTPUT_PARAM_SOUND_EFFECTS, hasSoundEffectsOpen)
        data.put(OUTPUT_PARAM_BACKGROUND_MUSIC, hasBackgroundMusicOpen)
        data.put(OUTPUT_PARAM_PROTECT_EYE, hasProtectEyeOpen)
        data.put(OUTPUT_PARAM_HAS_CAMERA_PERMISSION, hasCameraPermission)
        data.put(OUTPUT_PARAM_HAS_NOTICE_PERMISSION, hasNoticePermission)
        data.put(OUTPUT_PARAM_HAS_RECORD_AUDIO_PERMISSION, hasRecordAudioPermission)
        data.put(OUTPUT_PARAM_HAS_STORAGE_PERMISSION, hasStoragePermission)
        // The phone permission is not checked; this key is always reported as 0.
        data.put(OUTPUT_PARAM_HAS_PHONE_PERMISSION, 0)
        data.put(OUTPUT_PARAM_UPDATE_UNREAD_MESSAGE, updateUnreadMessage)
        data.put(OUTPUT_PARAM_UPDATE_VERSION_NAME, versionName)
        data.put(OUTPUT_PARAM_ALLOWED_PERSONAL_ADS, allowedPersonalAds)
        // All eleven fields are delivered in a single call.
        callback.call(data)
    }
}
