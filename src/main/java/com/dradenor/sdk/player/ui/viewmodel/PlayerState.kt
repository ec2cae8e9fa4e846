package com.dradenor.sdk.player.ui.viewmodel

/**
 * A state the player page is told through VideoPlayerViewModel.playerState; 3 means the feedback page
 * closed and playback resumes.
 */
class PlayerState(val state: Int)
