/*
 * Debounces taps with one timestamp shared by every caller of isFastClick.
 */
package com.dradenor.camera.util

object ClickUtils {
    private var lastClickTime: Long = 0
    private const val INTERVAL_TIME = 500     // 每次点击之间的间隔，单位是毫秒

    fun isFastClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        return if (currentClickTime - lastClickTime < INTERVAL_TIME) {
            true
        } else {
            // Only accepted clicks move the window, so with taps 300 ms apart, those at 0 and 600
            // ms pass.
            lastClickTime = currentClickTime
            false
        }
    }
}
