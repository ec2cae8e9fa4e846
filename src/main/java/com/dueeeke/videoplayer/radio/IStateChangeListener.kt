package com.dueeeke.videoplayer.radio

interface IStateChangeListener {

    /**
     * Receives the new play state as a raw Int code.
     */
    fun onPlayStateChanged(playState: Int)

    /**
     * 进度回调
     *
     * @param duration 当前总时长
     * @param position 当前播放进度
     */
    fun onPlayStateProgress(duration: Int, position: Int)
}
