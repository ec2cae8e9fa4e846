/*
 * Bundles a rendered notification's root, click and entrance views, entrance timing (duration
 * nullable) and back-layer animations.
 */
package ad.splash

import android.view.View
import android.view.ViewGroup

data class NotificationRenderResult(
    val rootView: ViewGroup,
    val clickView: View,
    val entranceView: View,
    val entranceStartDelayMs: Long,
    val entranceDurationMs: Long?,
    val backLayerAnimations: List<NotificationBackLayerAnimation>
)
