/*
 * Switches the hosting activity between showing and hiding the status bar at the web page's
 * request, using window flags. onPluginAction maps the page's fill value to visibility and always
 * answers with an empty result, even when the switch fails.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.app.Activity
import android.view.WindowManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_fullstatusModel
import com.syronix.hybrid.plugin.call.PluginCall
import callback.ResultCallback

class ImpFillHomeIndicatorAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each branch clears the opposing flag before setting its own. FLAG_FORCE_NOT_FULLSCREEN
     * overrides FLAG_FULLSCREEN, so leaving it set would keep the status bar visible after a
     * switch to fullscreen.
     */
    private fun setSystemUIVisible(activity: Activity, visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 27077, arrayOf<Class<*>>(Activity::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        if (visible) {
            // 显示 status bar
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // 强制非全屏
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            // 取消强制非全屏
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            // 全屏，隐藏 status bar
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun onPluginAction(call: PluginCall, params: HYImp_fullstatusModel.Param, callback: ResultCallback<HYImp_fullstatusModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, params, callback), this, changeQuickRedirect, false, 27076, arrayOf<Class<*>>(PluginCall::class.java, HYImp_fullstatusModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        // Any exception, such as a missing activity, is swallowed; the page gets its (empty) reply
        // on every path.
        runCatching {
            val activity: Activity = call.activity
            // Only a fill of exactly 0 shows the status bar. Any other value, for example 1, hides
            // it and goes fullscreen.
            setSystemUIVisible(activity, params.fill == 0L)
        }
        callback.callback(HYImp_fullstatusModel.Result())
    }
}
