package com.homework.alrato.strategy

import adconfig.DebugConfig
import com.homework.alrato.util.AdLogger
import com.homework.fastad.strategy.AlraToStrategyConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the main config and, if the ad position is still unknown, for the
 * remaining config, giving up on each after 1500 ms.
 */
class WaitAdPosConfigCoroutine(
    private val config: AlraToStrategyConfig,
    private val adPosId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Skips waiting when the latch is already open; a timeout is only logged and the caller
        // continues with whatever config exists.
        if (config.localConfigLatch.count != 0L) {
            val result =
                config.localConfigLatch.await(1500L, TimeUnit.MILLISECONDS)
            if (!result) {
                if (DebugConfig.isDebug) {
                    AdLogger.log("拿Config Main超时了")
                }
            }
        }
        // The second wait happens only if the main config did not already contain this position,
        // so the worst case is two 1500 ms waits.
        if (!config.adPosMap.containsKey(adPosId)) {
            if (config.configLatch.count != 0L &&
                !config.configLatch.await(1500L, TimeUnit.MILLISECONDS)
            ) {
                if (DebugConfig.isDebug) {
                    AdLogger.log("拿Config notMain超时了")
                }
            }
        }
    }
}
