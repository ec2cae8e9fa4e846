/*
 * Plays one looping background track for practice screens, shared through the single lazily built
 * instance from getInstance. playBackgroundMusic looks for the track in the audio directory and
 * plays it at once if a non-empty file is there; otherwise it downloads the track to that path and
 * plays the result. startPlayback requests audio focus, then either builds the player through
 * prepareFile or resets the existing player to the new file. The shouldPlay flag links these
 * paths: it is set before preparation, stopPlayback, pausePlayback and failures clear it, and
 * onPrepared or prepareFile start sound only while it is still true.
 */
package com.dradenor.parent.activity.practice

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.android.volley.l_2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.activity.practice.PracticeSoundManager.SoundLoadCallback
import com.android.volley.g0_2
import com.baidu.homework.common.utils.FileUtils
import java.io.File

/**
 * 描述: 练习背景音乐
 */
class PracticeBackgroundMusicPlayer : MediaPlayer.OnPreparedListener {

    /**
     * Created once by prepareFile and kept afterwards; later calls to startPlayback reset and
     * reload this same player instead of building a new one.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var audioManager: AudioManager? = null
    /**
     * True while playback is wanted: set just before a file is prepared, cleared by stopPlayback,
     * pausePlayback and any failure while preparing.
     */
    @JvmField
    var shouldPlay = false
    /**
     * Built with this player and passed to every audio focus request.
     */
    @JvmField
    val focusListener = PracticeAudioFocusListener(this)

    fun playBackgroundMusic() {
        // Like every method here, it first calls PatchProxy.proxy and returns at once when the
        // result reports isSupported, so the rest of the body runs only when that call does not
        // take over.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22497, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO)
        val path = "https://media.example/appClient/practice_background_music.mp3"
        // The local name is the text after the last slash of the remote path, so the cached copy
        // is named practice_background_music.mp3 and later calls find it in the audio directory.
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val file = File(dir, fileName)
        // A cached file is reused only if it is a regular file with at least one byte; a
        // zero-length leftover falls through to a fresh download to the same path.
        if (file.isFile && file.exists() && file.length() > 0L) {
            startPlayback(file)
            return
        }
        // The download targets file.path, and every outcome that yields no file deletes that path,
        // so a partial copy is not taken as cached on the next call.
        NetRequest.getInstance().downloadFile(file.path, path, object : l_2.a_2<File>() {
            override fun onResponse(file2: File?) {
                if (!PatchProxy.proxy(arrayOf<Any?>(file2), this, changeQuickRedirect, false, 22517, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
                    super.onResponse(file2)
                    // A reply without a file counts as failed and removes the target path;
                    // otherwise the delivered file object is what gets played.
                    if (file2 == null) {
                        FileUtils.delete(file)
                    } else {
                        startPlayback(file2)
                    }
                }
            }

            override fun onError(error: g0_2?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 22518, arrayOf<Class<*>>(g0_2::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onError(error)
                FileUtils.delete(file)
            }

            override fun onCancel() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22519, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                super.onCancel()
                FileUtils.delete(file)
            }
        })
    }

    /**
     * With no player yet, it marks playback as wanted and lets prepareFile create and start the
     * player. Otherwise it stops the current sound, resets the player and prepares the new file
     * asynchronously with looping on.
     */
    fun startPlayback(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file, 1.toByte()), this, changeQuickRedirect, false, 22495, arrayOf<Class<*>>(File::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        requestAudioFocus()
        try {
            val mediaPlayer = this.mediaPlayer
            if (mediaPlayer == null) {
                this.shouldPlay = true
                prepareFile(file)
            } else {
                mediaPlayer.isLooping = true
                // stopPlayback clears shouldPlay, so the flag is set again right after, letting
                // the asynchronous preparation start the sound.
                stopPlayback()
                this.shouldPlay = true
                try {
                    // A failed reset is only logged, so the new data source is still tried.
                    this.mediaPlayer!!.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.mediaPlayer?.setDataSource(file.path)
                this.mediaPlayer?.isLooping = true
                this.mediaPlayer?.prepareAsync()
                this.mediaPlayer?.setOnPreparedListener(PracticeMediaPreparedListener())
            }
        } catch (e2: Exception) {
            // Any failure while switching files leaves playback marked as unwanted, so a late
            // prepared callback will not start it.
            e2.printStackTrace()
            this.shouldPlay = false
        }
    }

    /**
     * Starts the prepared player only while playback is still wanted; a stop or pause between
     * preparing and this callback keeps it silent.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(mediaPlayer), this, changeQuickRedirect, false, 22492, arrayOf<Class<*>>(MediaPlayer::class.java), Void.TYPE).isSupported
            && this.shouldPlay && mediaPlayer != null
        ) {
            mediaPlayer.start()
        }
    }

    /**
     * Does nothing when a player already exists. Otherwise MediaPlayer.create builds one from the
     * file path, which is set to loop with this class as its prepared listener and started at once
     * if shouldPlay is set; any throwable clears shouldPlay.
     */
    fun prepareFile(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file, 1.toByte()), this, changeQuickRedirect, false, 22490, arrayOf<Class<*>>(File::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(AppInitializer2.application, Uri.parse(file.path))
                this.mediaPlayer?.setAudioStreamType(3)
                this.mediaPlayer?.setOnPreparedListener(this)
                this.mediaPlayer?.isLooping = true
                if (this.shouldPlay) {
                    this.mediaPlayer?.start()
                }
            }
        } catch (th: Throwable) {
            this.shouldPlay = false
        }
    }

    private fun initAudioManager() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22489, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (this.audioManager == null) {
            // Looked up once from the application and kept for later focus requests.
            this.audioManager = AppInitializer2.application.getSystemService("audio") as AudioManager?
        }
    }

    private fun requestAudioFocus() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22510, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        initAudioManager()
        val audioManager = this.audioManager
        if (audioManager != null) {
            try {
                audioManager.requestAudioFocus(this.focusListener, 3, 1)
            } catch (e: Exception) {
                // a refused focus request does not stop playback
            }
        }
    }

    /**
     * Stops the player only when it is playing, but clears shouldPlay either way so a pending
     * preparation will not start sound; if the player throws, the error is logged and shouldPlay
     * stays as it was.
     */
    fun stopPlayback() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22508, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            if (this.mediaPlayer != null && this.mediaPlayer!!.isPlaying) {
                this.mediaPlayer?.stop()
            }
            this.shouldPlay = false
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Pauses instead of stopping; shouldPlay is cleared in the same way as in stopPlayback.
     */
    fun pausePlayback() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22507, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            if (this.mediaPlayer != null && this.mediaPlayer!!.isPlaying) {
                this.mediaPlayer?.pause()
            }
            this.shouldPlay = false
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Passes the sound id and optional callback to the PracticeSoundManager singleton's loadSound;
     * none of this player's own state is touched.
     */
    fun sendEvent(i: Int, soundLoadCallback: SoundLoadCallback? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(i, soundLoadCallback), this, changeQuickRedirect, false, 22503, arrayOf<Class<*>>(Integer.TYPE, PracticeSoundManager.Companion::class.java), Void.TYPE).isSupported) {
            return
        }
        PracticeSoundManager.Companion.getInstance().loadSound(i, soundLoadCallback)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Built on first access without locking; LazyThreadSafetyMode.NONE yields one instance
         * only when all access comes from a single thread.
         */
        @JvmField
        val lazyInstance: Lazy<PracticeBackgroundMusicPlayer> = lazy(LazyThreadSafetyMode.NONE) { PracticeBackgroundMusicPlayer() }

        /**
         * Returns the PatchProxy result when it reports isSupported, otherwise the shared lazy
         * instance.
         */
        fun getInstance(): PracticeBackgroundMusicPlayer {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22516, arrayOf<Class<*>>(), PracticeBackgroundMusicPlayer::class.java)
            if (result.isSupported) {
                return result.result as PracticeBackgroundMusicPlayer
            }
            return lazyInstance.value
        }
    }
}
