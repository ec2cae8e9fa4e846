/*
 * Wraps a click listener and forwards a click only when more than 1000 ms have passed since the
 * last forwarded click. Swallowed clicks do not restart the interval, and the first click always
 * passes because the stored time starts at 0.
 */
package com.dradenor.imp.util

import android.view.View

open class SingleClickFilter(private val mOrigin: View.OnClickListener?) : View.OnClickListener {
    private var mLastClickTimeMillis: Long = 0
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mLastClickTimeMillis <= MIN_CLICK_DELAY) {
            return
        }
        mLastClickTimeMillis = currentTimeMillis
        mOrigin?.onClick(v)
    }

    companion object {
        private const val MIN_CLICK_DELAY: Long = 1000
    }
}
