/*
 * Opens the login dialog for a web page and reports the outcome to it. The page's from and
 * flowPond values are passed unchanged to LoginDialogLauncher. The anonymous listener keeps the
 * callback, so the reply is sent later, from the dialog's events, rather than when onPluginAction
 * returns.
 */
package com.dradenor.parent.activity.web.actions.plugin

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_loginForDialogModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogLauncher
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogView
import callback.ResultCallback

class ImpLoginForDialogAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onPluginAction(call: PluginCall, params: HYImp_loginForDialogModel.Param, callback: ResultCallback<HYImp_loginForDialogModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, params, callback), this, changeQuickRedirect, false, 27080, arrayOf<Class<*>>(PluginCall::class.java, HYImp_loginForDialogModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        val activity = call.activity
        val fromwhere = params.from
        val flowPond = params.flowPond
        // Each outcome reports at most once: success sends 1, failure sends 0. onChange
        // sends nothing; onCancel sends 0, as a failure does.
        LoginDialogLauncher.showLoginDialog(activity, fromwhere, flowPond, object : LoginDialogView.LoginDialogListener {
            // A change event from the dialog is ignored, and the page keeps waiting for a later
            // success, failure or cancel.
            override fun onChange(from: String?, extType: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(from, extType), this, changeQuickRedirect, false, 27081, arrayOf<Class<*>>(String::class.java, Int::class.java), Void.TYPE).isSupported) return
            }

            // The page cannot tell this 0 apart from the 0 sent for a login failure.
            override fun onCancel() {
                val result = HYImp_loginForDialogModel.Result()
                result.result = 0L
                callback.callback(result)
            }

            override fun onLoginSuccess(from: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(from), this, changeQuickRedirect, false, 27082, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
                // 1 is the only value that signals a completed login.
                val result = HYImp_loginForDialogModel.Result()
                result.result = 1L
                callback.callback(result)
            }

            override fun onLoginFailure(from: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(from), this, changeQuickRedirect, false, 27083, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
                val result = HYImp_loginForDialogModel.Result()
                result.result = 0L
                callback.callback(result)
            }
        })
    }
}
