/*
 * Reports to the page whether shake ads are enabled, the inverse of the shield flag in the
 * strategy config.
 */
package com.dradenor.parent.activity.web.actions.plugin

import com.homework.fastad.strategy.AlraToStrategyConfig
import com.syronix.action.model.HYZybxd_getAdShieldShakeSwitchModel
import com.syronix.hybrid.plugin.call.PluginCall
import callback.ResultCallback

class ZybxdPluginGetAdShieldShakeSwitchAction {
    fun onPluginAction(
        call: PluginCall,
        param: HYZybxd_getAdShieldShakeSwitchModel.Param,
        callback: ResultCallback<HYZybxd_getAdShieldShakeSwitchModel.Result>
    ) {
        // 1 means shake ads are shielded
        val shakeSwitch = AlraToStrategyConfig.getInstance().shieldShake == 1
        callback.callback(HYZybxd_getAdShieldShakeSwitchModel.Result().also {
            // Any value other than 1 counts as enabled: shieldShake 0 gives status true, 1 gives
            // false, and 2 would also give true.
            it.status = !shakeSwitch
        })
    }
}
