/*
 * Describes one back-layer view animation: target alpha, delay, dp offset, duration.
 */
package ad.splash

import android.view.View

data class NotificationBackLayerAnimation(
    val view: View,
    val targetAlpha: Float,
    val startDelayMs: Long,
    val startOffsetDp: Float,
    val durationMs: Long
)
