/*
 * Drops clicks that arrive within delayMillis of the last accepted one, sharing that time through
 * lastTime.
 */
package com.dradenor.parent.ext

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ViewKtSetOnSingleClickListenerClosure(
    private val lastTime: AtomicReference<Long?>,
    private val delayMillis: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Delay 500, last 1000: click at 1500 dropped, 1501 runs.
        if (now - (lastTime.get() ?: 0L) > delayMillis) {
            lastTime.set(now)
            onClick.invoke(view)
        }
    }
}
