/*
 * Stops back navigation in the hosting web activity at the page's request and replies with result
 * 1.
 */
package com.dradenor.parent.activity.web.actions.plugin

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_forbidBackModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.activity.web.ZybWebActivity
import callback.ResultCallback

class ImpForbidBackWebAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onPluginAction(call: PluginCall, params: HYImp_forbidBackModel.Param, callback: ResultCallback<HYImp_forbidBackModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, params, callback), this, changeQuickRedirect, false, 27078, arrayOf<Class<*>>(PluginCall::class.java, HYImp_forbidBackModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        val activity = call.activity
        // Only a ZybWebActivity gets the flag. From any other activity the call changes nothing,
        // yet the page still receives result 1.
        if (activity is ZybWebActivity) {
            activity.setForbidBack(true)
        }
        val result = HYImp_forbidBackModel.Result()
        result.result = 1
        callback.callback(result)
    }
}
