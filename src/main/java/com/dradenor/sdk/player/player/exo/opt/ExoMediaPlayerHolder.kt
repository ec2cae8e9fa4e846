/*
 * Supplies one process-wide ExoMediaPlayer built from the application context on first request;
 * every later call returns that same instance.
 */
package com.dradenor.sdk.player.player.exo.opt

import com.baidu.homework.base.AppContext
import com.dradenor.sdk.player.player.exo.ExoMediaPlayer

object ExoMediaPlayerHolder {
    /**
     * Default lazy is synchronized, so racing first calls build one player.
     */
    private val exoMediaPlayerLazy: ExoMediaPlayer by lazy {
        ExoMediaPlayer(AppContext.getApplication())
    }

    private fun getExoMediaPlayer(): ExoMediaPlayer {
        // 这里如果对象不希望对外开放，可以加上一些判断逻辑，判断是否提前执行释放逻辑。
        return exoMediaPlayerLazy
    }

    @JvmStatic
    fun getExoMediaPlayerInstance(): ExoMediaPlayer {
        return getExoMediaPlayer()
    }
}
