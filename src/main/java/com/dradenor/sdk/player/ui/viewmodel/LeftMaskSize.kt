package com.dradenor.sdk.player.ui.viewmodel

/**
 * The left mask over the player: showStatus 0 hides it, any other value shows it at height pixels.
 */
class LeftMaskSize(val showStatus: Int, val height: Int)
