/*
 * Lets a web page send the user to phone binding. If the current user has no phone, the bind
 * screen opens; otherwise the screen for changing the existing number opens. When that screen
 * returns, the page's web view reloads. This work happens only for JSPluginCall instances, through
 * an activity-result entry registered on the call. The screen is started only from
 * onRequestCodeGet, with the request code the call hands to it.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_bindPhoneModel
import com.syronix.hybrid.plugin.call.JSPluginCall
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.activity.passport.UserPhoneBindActivity
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager
import lifecycle.MediaScanner
import lifecycle.SamplingEntry
import callback.ResultCallback

class ImpBindPhoneAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onPluginAction(call: PluginCall, param: HYImp_bindPhoneModel.Param?, callback: ResultCallback<HYImp_bindPhoneModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, param, callback), this, changeQuickRedirect, false, 27073, arrayOf<Class<*>>(PluginCall::class.java, HYImp_bindPhoneModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        if (call is JSPluginCall) {
            call.registerActivityResult(object : SamplingEntry {
                override fun onActivityResult(result: MediaScanner) {
                    // The MediaScanner result is not read, so any delivered result triggers the
                    // reload, whatever the outcome was.
                    if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 27074, arrayOf<Class<*>>(MediaScanner::class.java), Void.TYPE).isSupported) return
                    (call as (JSPluginCall)).webView.reload()
                }

                override fun onRequestCodeGet(requestCode: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(requestCode), this, changeQuickRedirect, false, 27075, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) return
                    // Without an activity on the call, no screen is started.
                    val activity = (call as (JSPluginCall)).activity
                    if (activity != null) {
                        val user: UserInfo.User? = UserManager.getInstance().user
                        // A null user is treated like an empty phone, so it leads to the bind
                        // screen. Both screens are started with the request code received here.
                        val userPhone = if (user != null) user.phone else ""
                        if (TextUtils.isEmpty(userPhone)) {
                            UserPhoneBindActivity.createIntent(activity, 2).also {
                                activity.startActivityForResult(it, requestCode)
                            }
                        } else {
                            ModifyPhoneNumActivity.createIntent(activity, userPhone).also {
                                activity.startActivityForResult(it, requestCode)
                            }
                        }
                    }
                }
            })
        }
    }
}
