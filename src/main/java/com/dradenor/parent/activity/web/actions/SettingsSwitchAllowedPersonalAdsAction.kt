/*
 * Handles "zyb_settingsSwitchAllowedPersonalAds" by saving the page's personalized-ads switch into
 * preferences. SettingsCommonParamAction reads the same key back as 1 or 0.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.CommonPreference
import app.prefs.PreferenceHelper
import adconfig.DebugConfig
import org.json.JSONObject

/**
 * 个人中心，保存是允许个性化广告开关状态
 */
@FeAction(name = "zyb_settingsSwitchAllowedPersonalAds")
class SettingsSwitchAllowedPersonalAdsAction : WebAction() {

    companion object {
        private const val INPUT_PARAM_ALLOWED_PERSONAL_ADS = "allowedPersonalAds"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        activity ?: return
        params ?: return
        // A missing key reads as 0. Only exactly 1 means enabled, so a value such as 2 is stored
        // as false.
        val allowedPersonalAdsState = params.optInt(INPUT_PARAM_ALLOWED_PERSONAL_ADS, 0)
        PreferenceHelper.putBoolean(CommonPreference.ALLOWED_PERSONAL_ADS_SWITCH, allowedPersonalAdsState == 1)
        // Debug builds also apply the new state to DebugConfig immediately; release builds only
        // persist it.
        if(DebugConfig.isDebug){
          DebugConfig.applyAllowedPersonalAds(allowedPersonalAdsState == 1)
        }
    }
}
