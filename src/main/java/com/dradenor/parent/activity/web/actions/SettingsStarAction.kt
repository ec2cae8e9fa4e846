/*
 * Handles "settingsStar" by opening the app store listing for this app's own package.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.MarketLauncher
import org.json.JSONObject

/**
 * 个人中心，点击应用商店跳转
 */
@FeAction(name = "settingsStar")
class SettingsStarAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        activity ?: return
        // Passing activity.packageName targets this app's listing. params and callback are
        // ignored, so the page gets no reply.
        MarketLauncher.openMarket(activity, activity.packageName)
    }
}
