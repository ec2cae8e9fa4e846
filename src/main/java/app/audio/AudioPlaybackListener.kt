/*
 * Receives a finished audio download and plays it through the shared player, but only when the
 * file is the cached copy of AudioCache.currentUrl; failures go to the NetworkErrorHandler given
 * at construction. Before loading the data source, playback requests audio focus, allows one play
 * and installs the handler as the player's listener. An exception during that setup clears the
 * playing flag and reports through the listener.
 */
package app.audio

import com.android.volley.g0_2
import com.android.volley.l_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import practice.tingsuan.NetworkErrorHandler
import java.io.File

class AudioPlaybackListener(val callback: NetworkErrorHandler) : l_2.a_2<File>() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(file: File?) {
        val arrayOfAny = arrayOf<Any?>(file)
        val patchProxy = PatchProxy.proxy(
            arrayOfAny,
            this,
            changeQuickRedirect,
            false,
            30464,
            arrayOf(File::class.java),
            Void.TYPE
        )
        if (patchProxy.isSupported) {
            return
        }
        val callback = callback
        // A null file, or one deleted since the download, is reported as an error instead of being
        // handed to the player.
        if (file == null || !file.exists()) {
            callback.showNetworkError(Exception("File not found"))
            return
        }
        val cache = AudioCache.instance
        val playingUrl = AudioCache.currentUrl
        // Paths are compared, not URLs: currentUrl goes through getCacheFile and is matched
        // against this file, so a download whose URL is no longer current is ignored without any
        // callback.
        val isPlayingFile = PatchProxy.proxy(
            arrayOf(playingUrl, file),
            cache,
            AudioCache.changeQuickRedirect, false, 30454,
            arrayOf(String::class.java, File::class.java), Boolean::class.java
        ).let {
            if (it.isSupported) {
                it.result as Boolean
            } else {
                playingUrl != null && cache.getCacheFile(playingUrl)
                    .path == file.path
            }
        }
        if (isPlayingFile) {
            val player = cache.getPlayer()
            if (!PatchProxy.proxy(
                    arrayOf(file, 1, callback),
                    player,
                    MediaPlayManager.changeQuickRedirect,
                    false, 30471,
                    arrayOf(File::class.java, Int::class.javaPrimitiveType, MediaPlayManager.Listener::class.java), Void.TYPE
                ).isSupported
            ) {
                player.requestAudioFocus()
                // One play, matching the 1 passed to the patch check above.
                player.remainingPlays = 1
                player.listener = callback
                try {
                    when {
                        // With no player yet, prepareFromFile sets one up and starts it. Otherwise
                        // the current one is stopped and reset before the new data source is set.
                        player.mediaPlayer == null -> {
                            player.playing = true
                            player.prepareFromFile(file)
                        }
                        else -> {
                            player.stopPlayback()
                            player.playing = true
                            try {
                                // A failed reset is only logged, so setDataSource is still tried
                                // on the same player.
                                player.mediaPlayer?.reset()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            player.mediaPlayer?.setDataSource(file.absolutePath)
                            // Preparation is asynchronous, so errors raised after this call
                            // returns are not caught by the block below.
                            player.mediaPlayer?.prepareAsync()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Cleared so the player is not left marked as playing after a failed setup.
                    player.playing = false
                    player.listener?.showNetworkError(e)
                }
            }
        }
    }

    override fun onError(error: g0_2) {
        val arrayOfAny = arrayOf<Any?>(error)
        val patchProxy =
            PatchProxy.proxy(arrayOfAny, this, changeQuickRedirect, false, 30465, arrayOf(g0_2::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // Base handling runs before the handler is told.
        super.onError(error)
        callback.showNetworkError(error)
    }
}
