/*
 * Holds the views built for a splash ad's interactions, along with the actions that undo them.
 */
package ad.splash

import android.view.View

data class SplashInteractionRenderState(
    val adActionView: View?,
    val notificationView: View?,
    val couponButtonView: View?,
    val slideComponentView: View?,
    val cleanupActions: List<() -> Unit>
) {

    /**
     * This is declared in the body, so equals ignores it and a copy starts uncleaned.
     */
    private var isCleanedUp = false

    /**
     * Runs the cleanup actions at most once; later calls do nothing.
     */
    fun cleanup() {
        if (!isCleanedUp) {
            isCleanedUp = true
            cleanupActions.forEach { action ->
                action()
            }
        }
    }
}
