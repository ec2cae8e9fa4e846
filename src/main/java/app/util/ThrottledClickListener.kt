/*
 * Passes a click on to the wrapped listener only if more than 1000 ms have passed since the last
 * accepted click.
 */
package app.util

import android.view.View

/** 点击事件节流监听器。*/
class ThrottledClickListener(
    private val listener: View.OnClickListener?
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Dropped clicks don't reset the timer.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime
            listener?.onClick(v)
        }
    }
}
