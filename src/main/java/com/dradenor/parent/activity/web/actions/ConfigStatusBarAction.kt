/*
 * Lets the web page show or hide the status bar by switching the activity window between the
 * fullscreen flag and the forced non-fullscreen flag. onAction reads hideStatusBar and calls
 * setSystemUIVisible, which changes the window flags.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.view.WindowManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "app_ks_configStatusBar")
class ConfigStatusBarAction : WebAction() {

    companion object {
        private const val PARAM_HIDE_STATUS_BAR = "hideStatusBar"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Clears the opposite flag before setting the new one, so after this method only one of the
     * two flags is left set.
     */
    private fun setSystemUIVisible(activity: Activity, visible: Boolean) {
        if (!PatchProxy.proxy(arrayOf(activity, (if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 26665, arrayOf<Class<*>>(Activity::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            // 1024 = FLAG_FULLSCREEN, 2048 = FLAG_FORCE_NOT_FULLSCREEN
            if (visible) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onAction(activity: Activity?, jsonParam: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonParam, callback), this, changeQuickRedirect, false, 26664, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null || jsonParam == null) {
            return
        }
        // A missing key gives -1. A value of 1 hides the bar and 0 shows it. Any other value,
        // including -1, leaves the window unchanged, and no callback is sent in any case.
        val hide = jsonParam.optInt("hideStatusBar", -1)
        if (hide != 0) {
            if (hide == 1) {
                setSystemUIVisible(activity, false)
            }
        } else {
            setSystemUIVisible(activity, true)
        }

    }
}
