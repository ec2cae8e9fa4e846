/*
 * Opens WeChat customer service for a web page, using the corpId and kfUrl it sends. Depending on
 * handlesURLScheme, it opens at once or only after LeaveAppDialogUtil.showIfNeeded. The page
 * receives result 1 right after the open or the dialog request is issued, whatever the outcome.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_openWxkfModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.utils.LeaveAppDialogUtil
import com.dradenor.parent.utils.WeChatCustomerServiceUtils
import callback.ResultCallback

class ImpOpenWxKeFuAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onPluginAction(call: PluginCall, params: HYImp_openWxkfModel.Param, callback: ResultCallback<HYImp_openWxkfModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, params, callback), this, changeQuickRedirect, false, 27084, arrayOf<Class<*>>(PluginCall::class.java, HYImp_openWxkfModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        val corpId = params.corpId
        val kfUrl = params.kfUrl
        // handlesURLScheme 为 0 时直接打开客服，否则先弹出离开应用提示
        val handlesURLScheme = if (params.handlesURLScheme == 0L) 1 else 0
        val activity = call.activity
        if (handlesURLScheme == 0) {
            // The lambda makes the same openCustomerService call as the direct branch, but only
            // when showIfNeeded invokes it.
            LeaveAppDialogUtil.showIfNeeded(activity, "wxmini://", params.flowPond) {
                if (PatchProxy.proxy(arrayOf<Any?>(activity, corpId, kfUrl), null, changeQuickRedirect, true, 27085, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return@showIfNeeded
                WeChatCustomerServiceUtils.openCustomerService(activity, corpId, kfUrl)
            }
        } else {
            WeChatCustomerServiceUtils.openCustomerService(activity, corpId, kfUrl)
        }
        val result = HYImp_openWxkfModel.Result()
        result.result = 1L
        callback.callback(result)
    }
}
