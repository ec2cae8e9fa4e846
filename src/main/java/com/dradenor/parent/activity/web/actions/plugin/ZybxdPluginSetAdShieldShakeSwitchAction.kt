/*
 * Turns the page's shake-ad switch into the shield flag, stores it in memory and in preferences,
 * and then asks for the strategy config again.
 */
package com.dradenor.parent.activity.web.actions.plugin

import app.prefs.PreferenceHelper
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.AlraToPreference
import com.syronix.action.model.HYZybxd_setAdShieldShakeSwitchModel
import com.syronix.hybrid.plugin.call.PluginCall
import shake.AdShakeHelper
import callback.ResultCallback

class ZybxdPluginSetAdShieldShakeSwitchAction {
    fun onPluginAction(
        call: PluginCall,
        param: HYZybxd_setAdShieldShakeSwitchModel.Param,
        callback: ResultCallback<HYZybxd_setAdShieldShakeSwitchModel.Result>
    ) {
        // the shield value is the inverse of the requested shake status
        val status = if (param.status) 0 else 1
        // A request that matches the current flag is a no-op. With the flag at 0, a status of true
        // maps to 0 and changes nothing, while false maps to 1 and is applied.
        if (status != AlraToStrategyConfig.getInstance().shieldShake) {
            AlraToStrategyConfig.getInstance().shieldShake = status
            PreferenceHelper.putInt(
                AlraToPreference.FAST_AD_SHIELD_SHAKE,
                status
            )
            // The shake helper is told only when shake ads become shielded.
            if (!param.status) {
                AdShakeHelper.onShakeShielded()
            }
            // The config is requested again only after both the in-memory and the stored value
            // hold the new flag.
            AlraToStrategyConfig.getInstance().requestConfig(1, null)
        }
    }
}
