/*
 * Debounces a dismiss callback on a Handler, which defaults to the main looper. Each schedule
 * removes any pending dismiss and posts a new one 200 ms out, so repeated calls push the dismiss
 * back.
 */
package ad.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper

internal class DelayedDismissController(
    private val activity: Activity?,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val canDismiss: () -> Boolean,
    private val onShow: () -> Unit,
    private val onDismiss: () -> Unit,
    private val shouldDismiss: (() -> Boolean)? = null
) {
    /**
     * This is one shared instance so that removeCallbacks can match and cancel the posted
     * runnable.
     */
    private val dismissRunnable = Runnable { onDismiss() }

    fun scheduleDismiss() {
        schedule()
    }

    fun stop() {
        cancelDelayed()
    }

    fun dismiss() {
        cancelDelayed()
        onDismiss()
    }

    fun cancelDelayed() {
        handler.removeCallbacks(dismissRunnable)
    }

    // Either reschedules the delayed dismiss or dismisses right away
    fun updateDismiss(delayed: Boolean) {
        if (delayed) {
            schedule()
            return
        }
        cancelDelayed()
        onDismiss()
    }

    fun schedule() {
        cancelDelayed()
        handler.postDelayed(dismissRunnable, 200L)
    }
}
