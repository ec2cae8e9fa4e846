/*
 * Drives a MediaPlayer from data-source setup through async prepare, preview-frame loading with
 * retry, and playback bound to a TextureView surface. The data source is set under a lock on the
 * player, then work moves to Main to attach listeners and call prepareAsync. Each step rechecks
 * that mMediaPlayer is still the same instance and that playFlagState is active, so work for a
 * replaced or stopped player is dropped. When a surface appears, the player gets a fresh Surface
 * and starts. When the surface is lost, the player is paused and the tick callback is removed.
 */
package com.homework.alrato.common.player

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import com.homework.alrato.util.AdLogger
import adconfig.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaseVideoPlayLayout {

    private suspend fun playerPrepareCoroutine(mp: MediaPlayer) {
        // Holds any setDataSource failure so it can be reported from the Main block instead of
        // from the calling context.
        var prepareException: Exception? = null
        try {
            synchronized(mp) {
                // Because synchronized is inline, this return leaves the whole function, so the
                // Main block below is skipped too.
                if (mMediaPlayer !== mp || !playFlagState.active) return
                val url = sourceUrl ?: throw IllegalArgumentException("sourceUrl is null")
                mp.setDataSource(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            prepareException = e
        }
        withContext(Dispatchers.Main) {
            // Rechecked because the player may have been swapped or playback stopped during the
            // switch to Main.
            if (mMediaPlayer !== mp || !playFlagState.active) return@withContext
            if (prepareException != null) {
                playFlagState.notifyError(
                    videoPlayListener, mCurrentPosition, 1, -1004,
                    prepareException.message.toString()
                )
                return@withContext
            }
            try {
                // Volume is zeroed on both channels before prepareAsync when sound is disabled.
                if (!playFlagState.soundEnabled) {
                    mp.setVolume(0f, 0f)
                }
                // Listeners are attached before prepareAsync so the prepare completion is
                // delivered to them.
                setMediaPlayerListener(mp)
                mp.prepareAsync()
            } catch (e: Exception) {
                playFlagState.notifyError(
                    videoPlayListener, mCurrentPosition, 1, -1004,
                    e.message.toString()
                )
            }
        }
    }

    /**
     * A null bitmap skips showing the frame and the pending notifications, but initMediaPlayer
     * still runs either way.
     */
    private fun previewFrameApply(bitmap: Bitmap?) {
        if (!playFlagState.active) {
            return
        }
        if (bitmap != null) {
            setFrameBitmap(bitmap)
            mPreviewImageView.setImageBitmap(bitmap)
            playFlagState.notifyAllPending(videoPlayListener)
        }
        initMediaPlayer()
    }

    /**
     * retryCount goes 0, then 1, then 2, so a failing extract is attempted three times, 200 ms
     * apart, before error -1004 is reported; success here does not call initMediaPlayer.
     */
    private fun retryFrameApply(bitmap: Bitmap?, retryCount: Int, extractUrl: String?) {
        if (!playFlagState.active) {
            return
        }
        if (bitmap == null) {
            if (retryCount < 2) {
                val nextRetry = retryCount + 1
                if (DebugConfig.isDebug) {
                    AdLogger.log("VideoPlayView:initPreviewFrame retry=$nextRetry/2")
                }
                mainHandler.postDelayed(Runnable { justLoadPreviewFrameWithRetry(extractUrl, nextRetry) }, 200L)
                return
            }
            playFlagState.notifyError(
                videoPlayListener, mCurrentPosition, 1, -1004,
                "extract preview frame failed"
            )
            return
        }
        setFrameBitmap(bitmap)
        mPreviewImageView.setImageBitmap(bitmap)
        playFlagState.notifyAllPending(videoPlayListener)
    }

    private inner class SurfaceTextureListener : TextureView.SurfaceTextureListener {
        
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            if (DebugConfig.isDebug) {
                AdLogger.log("VideoPlayView:onSurfaceTextureAvailable:" + width + ":" + height)
            }
            val player = mMediaPlayer
            if (player == null || playFlagState.ended) {
                return
            }
            try {
                if (DebugConfig.isDebug) {
                    AdLogger.log("VideoPlayView:setSurface:")
                }
                // Any Surface from an earlier texture is released before the new one is wrapped,
                // leaving one live Surface per player.
                mSurface?.release()
                val textureSurface = Surface(surface)
                mSurface = textureSurface
                player.setSurface(textureSurface)
                player.start()
                if (DebugConfig.isDebug) {
                    AdLogger.log("VideoPlayView:[DBG]start() called, isPlaying=" + player.isPlaying)
                }
                // playRequested lets onVideoPlayStart fire only once, even if the texture becomes
                // available again.
                if (!playFlagState.playRequested) {
                    playFlagState.playRequested = true
                    videoPlayListener?.let {
                        mCurrentPosition
                        it.onVideoPlayStart()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            if (DebugConfig.isDebug) {
                AdLogger.log("VideoPlayView:onSurfaceTextureDestroyed")
            }
            val player = mMediaPlayer
            if (player != null) {
                try {
                    player.pause()
                    mainHandler.removeCallbacks(tickRunnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false
        }

        /**
         * Every new frame drawn to the texture is passed to getFrameFromTexture.
         */
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            getFrameFromTexture()
        }
    }
}
