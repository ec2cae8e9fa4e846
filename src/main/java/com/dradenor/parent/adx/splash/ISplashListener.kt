/*
 * Callback contract through which splash code reports state and closing.
 */
package com.dradenor.parent.adx.splash

interface ISplashListener {
    fun setSplashState(state:Int)

    fun onSplashClose(isManual: Boolean = false)
}
