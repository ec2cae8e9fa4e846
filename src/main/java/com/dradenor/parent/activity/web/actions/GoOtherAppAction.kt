/*
 * Turns a web page's "goOtherApp" request into a launch of another installed app. onAction reads
 * the package name from the JSON params and passes it through goOtherApp to
 * doStartApplicationWithPackageName, which asks the package manager for that app's launch intent.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONObject

@FeAction(name = "goOtherApp")
class GoOtherAppAction : WebAction() {

    companion object {
        /**
         * JSON key in the action params that holds the target app's package name.
         */
        private const val ACTION_PARAM_PACKAGENAME = "packagename"
    }

    /**
     * 跳转到其他应用
     */
    fun goOtherApp(activity: Activity, packageName: String) {
        doStartApplicationWithPackageName(activity, packageName)
    }

    /**
     * 通过包名启动其他应用
     */
    fun doStartApplicationWithPackageName(activity: Activity, packageName: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, so the else branch covers the not-installed case.
        val intent = AppInitializer2.application.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            activity.startActivity(intent)
        } else {
            // Only these two package names get an install prompt; for any other missing package
            // nothing happens and the page gets no feedback.
            when (packageName) {
                "com.tencent.mm" -> ToastUtils.showToast("请先安装微信")
                "com.tencent.mobileqq" -> ToastUtils.showToast("请先安装QQ")
            }
        }
    }

    override fun onAction(activity: Activity?, param: JSONObject?, callback: HybridWebView.JsCallback?) {
        // The callback is never used on any path, so the page is not told whether the launch
        // succeeded.
        if (activity == null || param == null) return

        val packageName = param.optString(ACTION_PARAM_PACKAGENAME, "")
        goOtherApp(activity, packageName)
    }
}
