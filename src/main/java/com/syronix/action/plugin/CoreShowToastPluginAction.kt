/*
 * Handles showToast by mapping the requested position to an Android gravity and posting the
 * content through ToastUtil with a 60dp vertical offset. It then reports success. A missing
 * context or null content returns before the toast, so the callback is never invoked.
 */
package com.syronix.action.plugin

import AppHolder.AppContextHolder
import AppHolder.ResultCallback
import android.view.Gravity
import app.dialog.ToastUtil
import com.syronix.action.model.HYCore_showToastModel
import com.syronix.hybrid.plugin.call.PluginCall
import dimenUtils.DensityUtils

/**
 * Native method:showToast
 */
class CoreShowToastPluginAction {

    /**
     * Native method
     *
     * @param params   param
     * @param call    plugin call
     * @param callback ResultCallback
     */
    fun onPluginAction(
        call: PluginCall,
        params: HYCore_showToastModel.Param,
        callback: ResultCallback<HYCore_showToastModel.Result>
    ) {
        // Toast显示的y轴距离
        val offset = DensityUtils.dp2px(60f)
        val context = AppContextHolder.application ?: return
        val content = params.content ?: return
        // For example, position 2 gives Gravity.BOTTOM, and any value outside 0 to 2 falls back to
        // CENTER.
        val gravity = when (params.position) {
            0L -> Gravity.TOP
            1L -> Gravity.CENTER
            2L -> Gravity.BOTTOM
            else -> Gravity.CENTER
        }
        // The gravity and the pixel offset are handed to ToastUtil together, so the offset applies
        // relative to the chosen edge or centre.
        ToastUtil.postToast(context, content, gravity, 1, offset)

        val result = HYCore_showToastModel.Result()
        // Once the toast is posted, isSuc is set to true, and this method has no path that reports
        // false.
        result.isSuc = true
        callback.callback(result)
    }
}
