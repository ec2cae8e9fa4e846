/*
 * Receives app foreground and background transitions together with the app-root flag.
 */
package com.homework.abtest.internal.cycle

interface OnAppStateChangedListener {
    fun onForeground(isAppRoot: Boolean)
    fun onBackground(isAppRoot: Boolean)
}
