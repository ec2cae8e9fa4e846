/*
 * Picks which mode bubble guide to show. Configs come from the camera config delegate, are
 * narrowed to modes in the given strategies, and the one with the lowest priority value is
 * returned.
 */
package com.dradenor.camera.util

import com.dradenor.camera.enter.CameraDelegateManager
import com.dradenor.camera.entity.ModeBubbleConfig
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy

object BubbleGuideManager {

    @JvmStatic
    fun takeFirstBubble(strategyList: List<BaseCameraStrategy>?): ModeBubbleConfig? {
        return getBubbleConfigs(strategyList)?.getOrNull(0)
    }

    // Keeps showable bubbles whose mode exists in the strategy list, ordered by priority
    private fun getBubbleConfigs(strategyList: List<BaseCameraStrategy>?): List<ModeBubbleConfig>? {
        return CameraDelegateManager.getInstance().configDelegate.getShowBubbleGuideConfigs()?.filter { config ->
            strategyList?.any{ it.modeItem.id == config.modelId}?.takeIf { it }?.run{
                config.canShow()
            }?: false
        }?.sortedBy { it.priority }
    }

}
