/*
 * Saves the waterfall model to preferences while holding rewardMutex, so the save never overlaps
 * other work guarded by that lock; any exception is discarded.
 */
package com.homework.alrato.util

import com.homework.alrato.model.local.DynamicsWaterfallModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import app.prefs.PreferenceHelper

suspend fun launchSaveDynamicsWaterfallInfo(dynamicsWaterfallModel: DynamicsWaterfallModel) {
    runCatching {
        rewardMutex.withLock {
            delay(100L)
            PreferenceHelper.putObject(
                AlraToPreference.FAST_DYNAMICS_WATERFALL_MODEL, dynamicsWaterfallModel
            )
        }
    }
}
