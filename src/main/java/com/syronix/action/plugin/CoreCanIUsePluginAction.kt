/*
 * Answers a page's query on whether a schema can be used. CanIUseUtil.validate checks the schema,
 * and its Success or Error result maps to state 1 or 0, with its text copied into the result
 * before the callback.
 */
package com.syronix.action.plugin

import AppHolder.ResultCallback
import com.syronix.action.model.HYCore_canIUseModel
import com.syronix.action.utils.CanIUseUtil
import com.syronix.hybrid.plugin.call.PluginCall

class CoreCanIUsePluginAction {

    /**
     * A ClassNotFoundException can propagate to the caller, because nothing in this method catches
     * it.
     */
    @Throws(ClassNotFoundException::class)
    fun onPluginAction(
        call: PluginCall,
        params: HYCore_canIUseModel.Param,
        callback: ResultCallback<HYCore_canIUseModel.Result>
    ) {
        val result = HYCore_canIUseModel.Result()

        val schema = params.schema
        when (val validate = CanIUseUtil.validate(schema)) {
            is CanIUseUtil.ValidateResult.Success -> {
                result.state = 1L
                // On success the message is still written into the error field.
                result.error = validate.msg
            }
            is CanIUseUtil.ValidateResult.Error -> {
                result.state = 0L
                result.error = validate.error
            }
        }
        callback.callback(result)
    }
}
