package app.player

/** Hears the play state codes of a [VideoPlayer] (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6/7 buffering). */
interface PlayStateListener {
    fun onPlayStateChanged(playState: Int)
}
