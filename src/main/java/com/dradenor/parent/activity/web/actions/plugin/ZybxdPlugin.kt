/*
 * Declares the native side of the hybrid plugin named zybxd, with six actions, each marked by its
 * own action name and given the call, the parsed param and a typed result callback. Five actions
 * forward all three arguments unchanged to a separate action class. The feedback action is handled
 * here. A fresh action object is built on every call, so no state carries from one request to the
 * next through this class.
 */
package com.dradenor.parent.activity.web.actions.plugin

import androidx.fragment.app.FragmentActivity
import com.syronix.action.model.HYZybxd_feUpdateUserInfoModel
import com.syronix.action.model.HYZybxd_feedbackModel
import com.syronix.action.model.HYZybxd_getAdShieldShakeSwitchModel
import com.syronix.action.model.HYZybxd_pdfPreviewLottieAnimModel
import com.syronix.action.model.HYZybxd_setAdShieldShakeSwitchModel
import com.syronix.action.model.HYZybxd_togoCheckTCapChaModel
import com.syronix.hybrid.plugin.Plugin
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.annotation.NativePlugin
import com.dradenor.annotation.PluginAction
import com.dradenor.parent.activity.feedback.FeedbackHelper
import callback.ResultCallback

@NativePlugin(name = "zybxd")
class ZybxdPlugin : Plugin() {
    @PluginAction(name = "pdfPreviewLottieAnim")
    fun pdfPreviewLottieAnimAction(
        call: PluginCall,
        param: HYZybxd_pdfPreviewLottieAnimModel.Param,
        callback: ResultCallback<HYZybxd_pdfPreviewLottieAnimModel.Result>
    ) {
        // Builds a new action object for each request; the action class itself decides whether and
        // when the callback is answered.
        ZybxdPluginPdfPreviewLottieAction().onPluginAction(call, param, callback)
    }

    @PluginAction(name = "feUpdateUserInfo")
    fun feUpdateUserInfoAction(
        call: PluginCall,
        param: HYZybxd_feUpdateUserInfoModel.Param,
        callback: ResultCallback<HYZybxd_feUpdateUserInfoModel.Result>
    ) {
        ZybxdPluginFeUpdateUserInfoAction().onPluginAction(call, param, callback)
    }

    @PluginAction(name = "feedback")
    fun feedBackAction(
        call: PluginCall,
        param: HYZybxd_feedbackModel.Param,
        callback: ResultCallback<HYZybxd_feedbackModel.Result>
    ) {
        // Only a FragmentActivity host gets the feedback lifecycle attached for the page's scene
        // key; with any other host, or none, the action does nothing.
        val activity = call.activity
        if (activity is FragmentActivity) {
            FeedbackHelper.attachActivityLifecycle(activity, param.sceneKey)
        }
    }

    @PluginAction(name = "togoCheckTCapCha")
    fun togoCheckTCapChaAction(
        call: PluginCall,
        param: HYZybxd_togoCheckTCapChaModel.Param,
        callback: ResultCallback<HYZybxd_togoCheckTCapChaModel.Result>
    ) {
        // The captcha flow answers the callback later, from an event, not before this call
        // returns.
        ZybxdPluginToGoCheckTCapChaAction().onPluginAction(call, param, callback)
    }

    @PluginAction(name = "setAdShieldShakeSwitch")
    fun setAdShieldShakeSwitch(
        call: PluginCall,
        param: HYZybxd_setAdShieldShakeSwitchModel.Param,
        callback: ResultCallback<HYZybxd_setAdShieldShakeSwitchModel.Result>
    ) {
        // The setter only acts when the requested state differs from the current one.
        ZybxdPluginSetAdShieldShakeSwitchAction().onPluginAction(call, param, callback)
    }

    @PluginAction(name = "getAdShieldShakeSwitch")
    fun getAdShieldShakeSwitch(
        call: PluginCall,
        param: HYZybxd_getAdShieldShakeSwitchModel.Param,
        callback: ResultCallback<HYZybxd_getAdShieldShakeSwitchModel.Result>
    ) {
        // The getter answers at once from the in-memory strategy config.
        ZybxdPluginGetAdShieldShakeSwitchAction().onPluginAction(call, param, callback)
    }
}
