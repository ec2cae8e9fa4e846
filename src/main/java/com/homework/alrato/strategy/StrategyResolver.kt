/*
 * Maps an ad position's config, read from the AlraToStrategyConfig singleton, to a mode number; a
 * missing config falls through to mode 1.
 */
package com.homework.alrato.strategy

import adconfig.AdType
import com.homework.fastad.strategy.AlraToStrategyConfig

object StrategyResolver {

    /**
     * 根据广告位配置解析有效策略模式。
     *
     * 优先级：动态瀑布流(4) > 缓存(5) > 常规(1)
     *
     * - 动态瀑布流生效条件：dynamicWaterfallConfig.enable == 1
     * - 缓存生效条件：cacheEnable == 1 且 adType == FLOW
     */
    fun resolveStrategy(adPosId: String, adType: AdType): Int {
        val config = AlraToStrategyConfig.getInstance().getAdPos(adPosId)

        // 动态瀑布流：总开关开启
        val dynamicEnabled = config?.waterfallConfig?.dynamicWaterfallConfig?.enable == 1
        if (dynamicEnabled) {
            return 4
        }

        // 缓存策略：enable=1 且为信息流类型
        val cacheEnabled = adType == AdType.FLOW && AlraToStrategyConfig.getInstance().getAdPos(adPosId)?.cacheEnable == 1
        // For a non-FLOW type the && short-circuits, so cacheEnable is never read and the result
        // is 1.
        if (cacheEnabled) {
            return 5
        }

        // 默认常规策略
        return 1
    }
}
