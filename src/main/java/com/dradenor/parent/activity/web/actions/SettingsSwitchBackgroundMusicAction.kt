/*
 * Handles "app_ks_settingsSwitchBackgroundMusic" by storing the background-music switch under the
 * key that SettingsCommonParamAction reports as "backgroundMusic".
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import app.prefs.PreferenceHelper
import org.json.JSONObject

/**
 * 个人中心，保存背景音乐开关状态
 */
@FeAction(name = "app_ks_settingsSwitchBackgroundMusic")
class SettingsSwitchBackgroundMusicAction : WebAction() {

    companion object {
        private const val INPUT_PARAM_BACKGROUND_MUSIC = "backgroundMusic"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        activity ?: return
        params ?: return
        // A missing key reads as 0 and is stored as false. Only exactly 1 turns the switch on, and
        // no reply is sent to the page.
        val backgroundMusicState = params.optInt(INPUT_PARAM_BACKGROUND_MUSIC, 0)
        PreferenceHelper.putBoolean(CommonPreference.PRACTICE_BACKGROUND_MUSIC_SWITCH, backgroundMusicState == 1)
    }
}
