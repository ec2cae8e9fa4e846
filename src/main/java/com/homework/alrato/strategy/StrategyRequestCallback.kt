/*
 * Serves as the response callback for a strategy request. In debug builds it logs success or
 * failure using the session tag plus logTag, then calls onRequestFinished on the session.
 */
package com.homework.alrato.strategy

import com.homework.fastad.strategy.ResponseCallback

import adconfig.DebugConfig
import com.baidu.homework.common.net.NetError
import com.homework.fastad.model.AdStrategyModel
import com.homework.alrato.util.AdLogger

/** Logs the outcome of a strategy request and tells the session it has finished either way. */
class StrategyRequestCallback(
    private val strategy: AdSession,
    private val logTag: String,
) : ResponseCallback<AdStrategyModel> {
    override fun onResponse(response: AdStrategyModel) {
        if (DebugConfig.isDebug) {
            AdLogger.info("${strategy.getTag()}$logTag 成功了")
        }
        strategy.onRequestFinished()
    }

    override fun onError(netError: NetError) {
        if (DebugConfig.isDebug) {
            AdLogger.info("${strategy.getTag()}$logTag 失败了")
        }
        // The error path also calls onRequestFinished, so the session is told about a failed
        // request the same way as a successful one.
        strategy.onRequestFinished()
    }
}
