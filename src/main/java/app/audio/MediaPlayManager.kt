/*
 * Plays one audio clip at a time through a single shared MediaPlayer on the music stream, and
 * hands the end of playback to a listener's activity. playRawResource is the main entry point. It
 * requests audio focus and sets one remaining play, then either creates a player from the raw
 * resource or reuses the existing player with a new data source and an asynchronous prepare. The
 * playing flag is shared by every path: it decides whether a prepared player starts, whether
 * onCompletion schedules a replay, and whether LoopHandler's delayed message 1 acts. Stop, pause
 * and start all remove pending message 1 first, so a stale replay cannot fire.
 */
package app.audio

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.View
import com.dradenor.parent.R
import com.dradenor.parent.base.AppInitializer2
import app.prefs.FileCleaner
import practice.tingsuan.NetworkErrorHandler
import java.io.File
import com.meituan.robust.ChangeQuickRedirect
import java.io.IOException

class MediaPlayManager : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
    // Plays still owed for the current clip; onCompletion decrements it before testing. Example:
    // with 3, the completions leave 2 and 1, each scheduling a replay, then 0, which finishes.
    var remainingPlays = 0
    var playing = false
    var mediaPlayer: MediaPlayer? = null
    var audioManager: AudioManager? = null
    // Receives errors and, after the last completion, gets its activity's views reset;
    // playRawResource clears it, so it must be set after that call to be notified.
    var listener: NetworkErrorHandler? = null
    val handler = LoopHandler(this)
    val focusListener = AudioFocusListener()

    interface Listener

    /**
     * Replays the current audio from the start while playback is still wanted.
     */
    class LoopHandler(private val owner: MediaPlayManager) : Handler() {
        override fun handleMessage(msg: Message) {
            // Message 1 is the only one handled; onCompletion posts it 1500 ms after a clip ends.
            if (msg.what == 1) {
                owner.run {
                    // stopPlayback may have cleared playing during the delay, in which case the
                    // replay is dropped.
                    if (!playing) {
                        return
                    }
                    replay()
                }
            }
        }
    }


    /** Named holder, the name under which AudioFocusListener reaches getInstance(). */
    companion object holder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Created lazily without locking, so getInstance should be called from one thread.
         */
        private var instance: MediaPlayManager? = null

        fun getInstance(): MediaPlayManager {
            if (instance == null) {
                instance = MediaPlayManager()
            }
            return instance as MediaPlayManager
        }
    }

    // Falls back to 15 when the audio service is missing or the query throws.
    fun getMaxVolume(): Int {
        initAudioManager()
        return audioManager?.let {
            try {
                it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
                15
            }
        } ?: 15
    }

    // Returns 0 on the same failures.
    fun getVolume(): Int {
        initAudioManager()
        return audioManager?.let {
            try {
                it.getStreamVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
                0
            }
        } ?: 0

    }

    fun initAudioManager() {
        if (audioManager == null) {
            // Fetched once from the application context and cached for every later call.
            audioManager = AppInitializer2.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }


    fun prepareFromResource(rawId: Int) {
        try {
            if (mediaPlayer == null) {
                // MediaPlayer.create returns an already prepared player, so onPrepared is not
                // expected for this instance and playback is started here while playing is set.
                mediaPlayer = MediaPlayer.create(AppInitializer2.application, rawId)
                        ?: throw IOException("MediaPlayer.create returned null")
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer?.setScreenOnWhilePlaying(false)
                mediaPlayer?.setOnPreparedListener(this)
                mediaPlayer?.setOnCompletionListener(this)
                // Looping stays off so that repeats go through onCompletion and the remaining-play
                // count instead of the player repeating on its own.
                disableLooping()
                resetVolume()
                if (playing) {
                    mediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
            playing = false // disable replay
            listener?.showNetworkError(ex)
        } catch (ex: Error) {
            playing = false // disable replay
            listener?.showNetworkError(ex)
        }
    }

    fun prepareFromFile(audio: File) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(AppInitializer2.application, FileCleaner.getUriFromFile(audio))
                        ?: throw IOException("MediaPlayer.create returned null")
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer?.setScreenOnWhilePlaying(false)
                mediaPlayer?.setOnPreparedListener(this)
                mediaPlayer?.setOnCompletionListener(this)
                disableLooping()
                resetVolume()
                // Already prepared, like the resource player above, so it is started here too.
                if (playing) {
                    mediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
            playing = false // disable replay
            listener?.showNetworkError(ex)
        } catch (ex: Error) {
            playing = false // disable replay
            listener?.showNetworkError(ex)
        }
    }

    // Requests full focus on the music stream, with focusListener as the callback; a failure is
    // swallowed and playback goes on without focus.
    fun requestAudioFocus() {
        initAudioManager()
        audioManager?.let {
            try {
                it.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } catch (e: Exception) {
            }
        }
    }

    fun startPlayback() {
        // Cancels a pending replay so it cannot seek back a clip that is being started now.
        handler.removeMessages(1)
        // start is skipped if the player is already running; playing is set even without a player,
        // so a later prepare will start it.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            mediaPlayer?.start()
        }
        playing = true
    }

    /** Pauses the audio while another app holds the focus (AudioFocusListener); startPlayback resumes it. */
    fun pause() {
        // playing is left as it was, so startPlayback can resume and a running asynchronous
        // prepare still ends by starting.
        handler.removeMessages(1)
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        } catch (e: Exception) {
        }
    }

    // Rewinds to the beginning and starts again
    private fun replay() {
        try {
            // Seeking to 0 rewinds the finished clip; startPlayback then starts it because a
            // completed player is not playing.
            mediaPlayer?.seekTo(0)
            startPlayback()
        } catch (e: Exception) {
        }
    }


    fun resetVolume() {
        mediaPlayer?.let {
            try {
                it.setVolume(1.0f, 1.0f)
            } catch (e: Exception) {
            }
        }
    }

    fun disableLooping() {
        mediaPlayer?.setLooping(false)
    }

    fun playRawResource(rawId: Int) {
        requestAudioFocus()
        // Each call plays its clip exactly once.
        remainingPlays = 1
        listener = null

        var assetFileDescriptor: AssetFileDescriptor? = null
        try {
            if (mediaPlayer == null) {
                // playing must be true before prepare, which starts the created player while the
                // flag is set; a failed create clears it.
                playing = true
                prepareFromResource(rawId)
            } else {
                // The current clip is stopped, which also clears playing, before reset returns the
                // player to the idle state where a new data source can be set.
                stopPlayback()
                playing = true
                try {
                    mediaPlayer!!.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The offset and length are passed so that only the clip's bytes inside the
                // packaged file are read.
                val descriptor = AppInitializer2.application.resources.openRawResourceFd(rawId)!!
                assetFileDescriptor = descriptor
                mediaPlayer?.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.length
                )
                // prepareAsync returns at once; onPrepared starts playback later because playing
                // is true.
                mediaPlayer?.prepareAsync()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            playing = false
            listener?.showNetworkError(ex)
        } finally {
            // Closed once setDataSource has taken the descriptor; on the first-create path nothing
            // is opened here and it stays null.
            assetFileDescriptor?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun stopPlayback() {
        try {
            handler.removeMessages(1)
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
            playing = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Stops and frees the player when its screen goes away; the next play builds a new one. */
    fun shutDownPlayer() {
        // Stopping first clears handler messages and playing before the player is released.
        stopPlayback()
        try {
            mediaPlayer?.release()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        mediaPlayer = null
        listener = null
    }

    override fun onCompletion(player: MediaPlayer?) {
        // Pre-decrement: with remainingPlays at 1, the count reaches 0 and the else branch ends
        // playback.
        if (--remainingPlays > 0) {
            if (playing) {
                // play next
                handler.removeMessages(1)
                // LoopHandler replays after 1.5 s and checks playing again before doing so.
                handler.sendEmptyMessageDelayed(1, 1500)
            }
        } else {
            playing = false // disable replay
            // On the last play, the listener's activity is told that audio stopped, gets its icons
            // reset, moves to answering and shows its spectrum view.
            listener?.let {
                it.activity.audioPlaying = false
                it.activity.micIcon.setImageResource(R.drawable.mic_normal)
                it.activity.speakerIcon.setImageResource(R.drawable.stupractice_speaker)
                it.activity.startAnswering()
                it.activity.setQuestionContent()
                it.activity.spectrumView.visibility = View.VISIBLE
            }

        }
    }

    // Reached only for players prepared with prepareAsync in playRawResource. A stop during
    // preparation clears playing, so the player stays silent.
    override fun onPrepared(player: MediaPlayer?) {
        if (playing) {
            player?.start()
        }
    }
}
