/*
 * Receives state changes, either the new state alone or a from-to transition.
 */
package com.dradenor.sdk.player.player.radio

interface IStateChangeListener {
    fun onStateChanged(state: Int)

    fun onStateChanged(fromState: Int, toState: Int)
}
