/*
 * Requests a boost ad for an ad position's persistent API slot through a short-lived splash, then
 * tears that splash down after a fixed time.
 */
package com.homework.fastad.splash.tool

import com.homework.fastad.splash.SplashActivity
import com.homework.fastad.strategy.AlraToStrategyConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SplashBoostUtil {

    /**
     * Builds a splash for the position's persistent API slot, requests it on the main thread
     * and destroys it again after a fixed time.
     */
    @JvmStatic
    fun apiCacheBoostRequest(adPos: String,needDelay:Boolean) {
        // Any exception in the lookup or construction becomes null, so the method returns without
        // launching anything.
        runCatching {
            val slotId = AlraToStrategyConfig.getInstance().getAdPos(adPos)?.behavioralConfig?.apiPersistentAdSlotId ?: 0
            // A missing position or config yields slot 0, meaning no boost; otherwise the splash
            // is paired with the slot id as text.
            if (slotId != 0) SplashActivity(null,SplashListener(),).also { std->
                std.posId = adPos
            } to slotId.toString() else null
        }.getOrNull().apply {
            if (this == null) return
            val data = this
            // Waiting runs on IO, while the request and destroy calls switch to Main.
            GlobalScope.launch(Dispatchers.IO) {
                if (needDelay) {
                    delay(10000L)
                }
                withContext(Dispatchers.Main) {
                    data.first.requestBoost(data.second)
                }
                // With needDelay the request fires at 10s and destroy at 30s; without it, request
                // is immediate and destroy comes at 10s.
                delay(if (needDelay) 20000L else 10000L)
                withContext(Dispatchers.Main) {
                    data.first.destroy()
                }
            }

        }
    }
}
