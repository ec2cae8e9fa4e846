package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dradenor.sdk.player.player.exo.ExoPlayerManager
import com.dueeeke.videoplayer.player.a_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.video.VideoSize

/**
 * The ExoPlayer engine under [VideoPlayer]: it loads a url through the shared media-source helper and
 * reports prepared, buffering (701/702), playing (703), completion and errors to its listener [a].
 */
class MediaEngine : Player.Listener {
    /** Who hears what the engine reports. */
    var a: a_2.a_3? = null
    /** Application context. */
    var b: Context? = null
    /** Builds the media source for a url. */
    var e: ExoPlayerManager? = null
    /** The last playback state reported by ExoPlayer (1 idle .. 4 ended). */
    var g = 1
    /** The last play-when-ready value reported by ExoPlayer. */
    var h_3 = false
    /** Hears the media source's loads; its completed load while preparing counts as prepared. */
    var n: EngineCallback? = null

    var player: ExoPlayer? = null
    var mediaSource: MediaSource? = null
    var playbackParameters: PlaybackParameters? = null
    var preparing = false
    var buffering = false
    val handler = Handler(Looper.getMainLooper())

    /** Builds the player. */
    fun S() {
        player = ExoPlayer.Builder(b!!).build().apply {
            playWhenReady = false
            addListener(this@MediaEngine)
        }
    }

    /** Sets the url (and http headers) to play next. */
    fun h0(url: String?, headers: Map<String, String>?) {
        if (url == null) return
        mediaSource = e?.getMediaSource(url, headers)
    }

    /** Starts loading the source; the listener hears onPrepared when it is ready. */
    fun d0() {
        val mp = player ?: return
        val ms = mediaSource ?: return
        playbackParameters?.also { mp.setPlaybackParameters(it) }
        preparing = true
        n?.let { ms.addEventListener(handler, it) }
        mp.setMediaSource(ms)
        mp.prepare()
    }

    /** Plays. */
    fun m0() {
        player?.playWhenReady = true
    }

    /** Pauses. */
    fun V() {
        player?.playWhenReady = false
    }

    /** Stops and drops the source, back to idle. */
    fun e0() {
        val mp = player ?: return
        mp.stop()
        mp.clearMediaItems()
        mp.setVideoSurface(null)
        preparing = false
        buffering = false
        g = 1
        h_3 = false
    }

    /** Loops the source or not. */
    fun i0(looping: Boolean) {
        player?.repeatMode = if (looping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    /** Whether it plays: buffering or ready with play-when-ready set. */
    fun U(): Boolean = when (player?.playbackState) {
        Player.STATE_BUFFERING, Player.STATE_READY -> player?.playWhenReady ?: false
        else -> false
    }

    /** Current position, ms. */
    fun A(): Long = player?.currentPosition ?: 0L

    /** Duration, ms. */
    fun D(): Long = player?.duration ?: 0L

    fun f0(position: Long) {
        player?.seekTo(position)
    }

    /** One volume for both channels, the mean of the two. */
    fun l0(leftVolume: Float, rightVolume: Float) {
        player?.volume = (leftVolume + rightVolume) / 2
    }

    fun setSpeed(speed: Float) {
        playbackParameters = PlaybackParameters(speed).also { player?.setPlaybackParameters(it) }
    }

    fun release() {
        player?.run {
            removeListener(this@MediaEngine)
            release()
        }
        player = null
        preparing = false
        buffering = false
        g = 1
        h_3 = false
        playbackParameters = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val listener = a ?: return
        if (preparing) {
            if (playbackState == Player.STATE_READY) {
                listener.onPrepared()
                listener.onInfo(3, 0)
                preparing = false
            }
            return
        }
        if (g == playbackState) return
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                listener.onInfo(701, player?.bufferedPercentage ?: 0)
                buffering = true
            }
            Player.STATE_READY -> if (buffering) {
                listener.onInfo(702, player?.bufferedPercentage ?: 0)
                buffering = false
            }
            Player.STATE_ENDED -> listener.onCompletion()
        }
        g = playbackState
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        h_3 = playWhenReady
    }

    /** Playback (re)starts after prepare, a pause or buffering: 703, which the player takes as playing. */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            a?.onInfo(703, player?.bufferedPercentage ?: 0)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        a?.onError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        a?.onVideoSizeChanged(videoSize.width, videoSize.height)
    }
}
