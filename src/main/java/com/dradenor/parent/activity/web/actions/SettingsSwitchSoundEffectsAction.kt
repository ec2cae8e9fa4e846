/*
 * Handles "settingsSwitchSoundEffects" by saving the sound-effects switch that
 * SettingsCommonParamAction later reports as "soundEffects".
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
 * 个人中心，保存音效开关状态
 */
@FeAction(name = "settingsSwitchSoundEffects")
class SettingsSwitchSoundEffectsAction : WebAction() {

    companion object {
        private const val INPUT_PARAM_SOUND_EFFECTS = "soundEffects"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        activity ?: return
        params ?: return
        // A missing key reads as 0 and is stored as false. Only exactly 1 stores true, and the
        // page gets no confirmation callback.
        val soundEffectsState = params.optInt(INPUT_PARAM_SOUND_EFFECTS, 0)
        PreferenceHelper.putBoolean(CommonPreference.SETTING_SOUND_EFFECTS, soundEffectsState == 1)
    }
}
