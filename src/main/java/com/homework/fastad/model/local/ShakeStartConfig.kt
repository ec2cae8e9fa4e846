package com.homework.fastad.model.local

import adconfig.AdType
import com.homework.alrato.common.model.InteractConfig
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.StrategyConfig

/**
 * What a strategy shake detector needs: the ad type and slot it counts for, the ad's interaction
 * config and the click strategy that sets its threshold and report delays.
 */
data class ShakeStartConfig(
    val alraToType: AdType,
    val adSlot: AdSlot?,
    val interactConfig: InteractConfig?,
    val strategyConfig: StrategyConfig.ClickStrategyConfig?,
)
