/*
 * Opens the captcha activity for the page's spam URL and replies with the captcha ticket and
 * random string once the login graphic-code event fires.
 */
package com.dradenor.parent.activity.web.actions.plugin

import androidx.lifecycle.LifecycleOwner
import app.eventbus.EventBusProvider
import com.syronix.action.model.HYZybxd_togoCheckTCapChaModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.activity.passport.CheckTCapChaActivity
import com.dradenor.parent.user.CaptchaHolder
import callback.ResultCallback

class ZybxdPluginToGoCheckTCapChaAction {
    fun onPluginAction(
        call: PluginCall,
        param: HYZybxd_togoCheckTCapChaModel.Param,
        callback: ResultCallback<HYZybxd_togoCheckTCapChaModel.Result>
    ) {
        val spamUrl = param.spamUrl
        // The observer is tied to the host's lifecycle, so it ends when the activity is destroyed.
        // A host that is not a LifecycleOwner gets no observer and no reply.
        val lifecycleOwner = call.activity as? LifecycleOwner
        lifecycleOwner?.let {
            // The observer is registered before the captcha activity starts, so a result posted on
            // return is not missed.
            EventBusProvider
                .getEvent(Boolean::class.java, "LOGIN_GRAPHIC_CODE_UPDATE")
                ?.observe(it) { updated -> verifyToken(callback, updated as Boolean?) }
        }
        call.activity.startActivity(CheckTCapChaActivity.createIntent(call.activity, spamUrl))
        // Passing 0 for both animations opens the captcha screen with no transition.
        call.activity.overridePendingTransition(0, 0)
    }

    companion object {
        /** Hands the captcha's ticket and random string back to the page. */
        @JvmStatic
        fun verifyToken(callback: ResultCallback<HYZybxd_togoCheckTCapChaModel.Result>, updated: Boolean?) {
            // CaptchaHolder is read when the event arrives, so the reply carries whatever ticket
            // and random string it holds at that moment.
            callback.callback(HYZybxd_togoCheckTCapChaModel.Result().apply {
                ticket = CaptchaHolder.ticket
                randstr = CaptchaHolder.randomStr
            })
        }
    }
}
