/*
 * Exposes a "jumpToCorrect" action under the multi-instance "practice" native plugin, which
 * forwards a hybrid page's request to the handwriting service so it can open a camera screen.
 */
package com.syronix.action

import AppHolder.ResultCallback
import com.homework.handwriting.router.HandwritingServiceRouter
import com.syronix.action.model.HYPractice_jumpToCorrectModel
import com.syronix.hybrid.plugin.Plugin
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.annotation.NativePlugin
import com.dradenor.annotation.PluginAction
import router.RouterNavigator

@NativePlugin(name = "practice", allowMulti = true)
class HandwritingPlugin : Plugin() {
    @PluginAction(name = "jumpToCorrect")
    fun jumpToCorrect(
        call: PluginCall,
        params: HYPractice_jumpToCorrectModel.Param,
        callback: ResultCallback<HYPractice_jumpToCorrectModel.Result>
    ) {
        // Resolves the HandwritingServiceRouter implementation by its class, then passes the
        // call's activity and the page's referer to openCorrectCamera.
        RouterNavigator.getInstance()[HandwritingServiceRouter::class.java].openCorrectCamera(call.activity, params.referer)
    }
}
