/*
 * Lists video player states and screen modes, each paired with a private numeric code and message.
 * Codes mostly follow declaration order, except STATE_RENDERING_START at 301 and the three screen
 * modes at 10 to 12.
 */
package com.dradenor.sdk.player.base.videoview

import com.meituan.robust.ChangeQuickRedirect

enum class PlayerState(private val code: Int, private val message: String? = null) {
    STATE_ERROR(-1, "Error occurred"),
    STATE_IDLE(0, "Idle"), //初始
    STATE_PREPARING(1, "Preparing"),
    STATE_PREPARED(2, "Prepared"), //可播放
    STATE_PLAYING(3, "Playing"), //播放中
    STATE_RENDERING_START(301, "Rendering start"),
    STATE_PAUSED(4, "Paused"), //暂停
    STATE_PLAYBACK_COMPLETED(5, "Playback completed"),
    STATE_BUFFERING(6, "Buffering"), //缓冲中
    STATE_BUFFERED(7, "Buffered"),
    STATE_START_ABORT(8, "Start aborted"),
    PLAYER_NORMAL(10, "Normal player"),        // 普通播放器
    PLAYER_FULL_SCREEN(11, "Full screen player"),  // 全屏播放器
    PLAYER_TINY_SCREEN(12, "Tiny screen player");   // 小屏播放器

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
