package com.dradenor.camera.entity

import android.content.Context
import com.baidu.homework.base.AppContext
import com.dradenor.camera.enter.CameraDelegateManager

/**
 * 模式气泡配置: the bubble shown over the mode [modelId], its image, whether it is marked new,
 * and its priority (lower first).
 */
data class ModeBubbleConfig(
    val modelId: Int,
    val bubbleImage: Int,
    val isNewTips: Boolean,
    val priority: Int = 0
) {
    /**
     * 当前气泡是否满足展示条件: shown until the flag under the mode's key is set.
     */
    fun canShow(): Boolean {
        val preferences = AppContext.getContext()?.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?: return true
        val key = CameraDelegateManager.getInstance().configDelegate.getBubbleModeSpKey(modelId)
        return !preferences.getBoolean(key, false)
    }

    companion object {
        const val PREFERENCE_NAME = "com.baidu.homework.Preference.CameraBubbleConfig"
    }
}
