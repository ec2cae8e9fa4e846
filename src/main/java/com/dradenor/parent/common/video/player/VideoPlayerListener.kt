package com.dradenor.parent.common.video.player

/**
 * What VideoPlayerCore tells its page: the player state (-1 error, 1 loading, 2 playing, 3 prepared,
 * 4 paused, 5 completed), errors, the video size and, while it plays, the buffer and the progress.
 */
interface VideoPlayerListener {
    fun onLoadingChanged(isLoading: Boolean)
    fun onPlayerStateChanged(state: Int)
    fun onPlayerError(errorCode: Int, errorMessage: String?)
    fun onVideoSizeChanged(width: Int, height: Int)
    fun onBufferUpdated(percent: Int)
    fun onProgressUpdated(duration: Int, position: Int)
}
