/*
 * Adapts an ExoPlayer to the VideoPlayer interface and translates its callbacks into calls on
 * videoView. initPlayer builds the player from a renderers factory, track selector, load control
 * and analytics collector. setDataSource resolves a MediaSource through a shared ExoPlayerManager,
 * and prepareAsync attaches and prepares it. The Player.Listener callbacks turn ExoPlayer state
 * changes into onPrepared, onInfo codes, onCompletion and onError. The preparing, buffering and
 * playbackState fields are shared between the control methods and those callbacks, and stop and
 * release reset them; calls made while player is null are ignored or return defaults.
 */
package com.dradenor.sdk.player.player.exo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.annotation.FloatRange
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoSize
import com.dradenor.sdk.player.base.videoview.PlayerFlags
import com.dradenor.sdk.player.player.VideoPlayer

class ExoPlayerWrapper(private val context: Context) : VideoPlayer(), Player.Listener {
    /**
     * Null until initPlayer runs and again after release.
     */
    private var player: ExoPlayer? = null
    private var mediaSource: MediaSource? = null
    /**
     * Kept so that a speed set before prepareAsync is applied there; getSpeed reads it as well.
     */
    private var playbackParameters: PlaybackParameters? = null
    private var playing = false
    @JvmField
    var preparing = false
    /**
     * Set on entering state 2 so that the next ready state reports buffering end (702) once.
     */
    private var buffering = false
    private var loadControl: DefaultLoadControl? = null
    private var renderersFactory: DefaultRenderersFactory? = null
    private var trackSelector: TrackSelector? = null
    // 1 = idle, 2 = buffering, 3 = ready, 4 = ended
    private var playbackState = 1

    /**
     * Creates the process-wide ExoPlayerManager at most once with double-checked locking, using
     * the context of whichever wrapper reaches it first.
     */
    private val mediaSourceHelper by lazy {
        if (ExoPlayerManager.instance == null) {
            synchronized(ExoPlayerManager::class.java) {
                if (ExoPlayerManager.instance == null) {
                    ExoPlayerManager.instance = ExoPlayerManager(context)
                }
            }
        }
        ExoPlayerManager.instance!!
    }

    private val playerListener by lazy { ExoEventListener(this) }
    private val appContext by lazy { context.applicationContext }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val dataSourceFactory by lazy { DefaultMediaSourceFactory(appContext) }
    private val mediaCodecSelector: MediaCodecSelector by lazy { DecoderInfoFilter() }
    private val bandwidthMeter by lazy { DefaultBandwidthMeter.getSingletonInstance(appContext) }
    private val analyticsCollector: AnalyticsCollector by lazy {
        com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT)
    }
    /**
     * Overrides none of the callbacks, so it only satisfies addAnalyticsListener.
     */
    private val analyticsListener: AnalyticsListener by lazy { object : AnalyticsListener {} }

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    override fun setDataSource(url: String, headers: MutableMap<String, String>?) {
        mediaSource = mediaSourceHelper.getMediaSource(url, headers)
    }

    override fun prepareAsync() {
        // Returns silently unless initPlayer and setDataSource have both run.
        val mp = player ?: return
        val ms = mediaSource ?: return
        // Applies a speed that setSpeed stored while no player existed.
        playbackParameters?.also { mp.setPlaybackParameters(it) }
        // Set before the listener is attached and mp.prepare() runs, so callbacks they trigger already
        // see preparing.
        preparing = true
        // Media source events are delivered on the main looper.
        ms.addEventListener(handler, playerListener)
        mp.setMediaSource(ms)
        mp.prepare()
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun initPlayer() {
        // The factory, track selector and load control survive release, so a later initPlayer
        // rebuilds only the player.
        if (renderersFactory == null) {
            renderersFactory = DefaultRenderersFactory(appContext).apply {
                setEnableDecoderFallback(true)
                setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                setMediaCodecSelector(mediaCodecSelector)
            }
        }
        trackSelector = trackSelector ?: DefaultTrackSelector(appContext)
        loadControl = loadControl ?: DefaultLoadControl()
        val builder = ExoPlayer.Builder(appContext, renderersFactory!!, dataSourceFactory, trackSelector!!, loadControl!!, bandwidthMeter, analyticsCollector)
        // set the builder's timeout to 500 ms, then build
        builder.setReleaseTimeoutMs(500L)
        player = builder.build().apply {
            // Playback starts on its own only when the debug flag is set; otherwise start() must
            // be called.
            playWhenReady = PlayerFlags.debugEnabled
            // Repeat mode 0 is off; setLooping switches between this and 2.
            repeatMode = 0
            addAnalyticsListener(analyticsListener)
            addListener(this@ExoPlayerWrapper)
        }
    }

    override fun stop() {
        val mp = player ?: return
        mp.stop()
        // drop all media items from the playlist
        player?.clearMediaItems()
        player?.setVideoSurface(null)
        preparing = false
        buffering = false
        // Going back to idle (1) means the next state report counts as a change in
        // onPlaybackStateChanged.
        playbackState = 1
        playing = false
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun release() {
        // The listener is removed before release so that no callback reaches this wrapper
        // afterwards.
        player?.run { removeListener(this@ExoPlayerWrapper); release() }
        player = null
        preparing = false
        buffering = false
        playbackState = 1
        playing = false
        // Cleared so a rebuilt player starts at the default speed of 1.
        playbackParameters = null
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L
    override fun getDuration(): Long = player?.duration ?: 0L
    override fun getSpeed(): Float = playbackParameters?.speed ?: 1f

    // only buffering (2) or ready (3) can count as playing
    override fun isPlaying(): Boolean = when (player?.playbackState) {
        // Idle or ended states report false whatever playWhenReady is.
        2, 3 -> player?.playWhenReady ?: false
        else -> false
    }

    override fun seekTo(time: Long) { player?.seekTo(time) }

    override fun setLooping(isLooping: Boolean) {
        player?.repeatMode = if (isLooping) 2 else 0
    }

    override fun setSpeed(speed: Float) {
        // A speed of zero or less becomes 1. For example, setSpeed(0f) plays at 1x, and
        // setSpeed(1.5f) is stored even with no player and then applied in prepareAsync.
        playbackParameters = PlaybackParameters(if (speed <= 0f) 1f else speed).apply { player?.setPlaybackParameters(this) }
    }

    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) left: Float, @FloatRange(from = 0.0, to = 1.0) right: Float) {
        // Each channel is clamped to 0..1 and then averaged. For example, left 0.2 and right 1.4
        // give (0.2 + 1.0) / 2 = 0.6.
        player?.volume = (limit(right) + limit(left)) / 2
    }

    override fun setMute(mute: Boolean) {
        player?.volume = if (mute) 0f else 1f
    }

    // the last playback state reported by ExoPlayer (1 idle .. 4 ended)
    override fun getState(): Int = playbackState

    // stop() already drops the media and returns the wrapper to idle
    override fun reset() = stop()

    override fun getBufferedPercentage(): Int = player?.bufferedPercentage ?: 0

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
    }

    // playback state changes
    override fun onPlaybackStateChanged(playbackState: Int) {
        // With no videoView the state is not recorded either, so the next report is compared
        // against the older value.
        val listener = videoView ?: return
        when {
            // While preparing, only ready (3) is handled. Buffering during preparation emits no
            // 701, and playbackState keeps its old value.
            preparing -> when (playbackState) {
                3 -> {
                    listener.onPrepared()
                    // rendering start
                    listener.onInfo(3, 0)
                    preparing = false
                    this.playbackState = playbackState
                }
                else -> Unit
            }
            // Only real transitions emit events. For example, 3 to 2 sends 701 and sets buffering,
            // then 2 to 3 sends 702; a change to idle is just recorded.
            this.playbackState != playbackState -> {
                when (playbackState) {
                    2 -> {
                        // buffering start
                        listener.onInfo(701, getBufferedPercentage())
                        buffering = true
                    }
                    // If onRenderedFirstFrame already cleared preparing, the first ready arrives
                    // here from idle (1) with buffering false, so nothing is sent and the state
                    // becomes 3.
                    3 -> {
                        if (buffering) {
                            // buffering end
                            listener.onInfo(702, getBufferedPercentage())
                            buffering = false
                        }
                    }
                    // A transition to ended (4) reports completion once, because a repeated 4
                    // fails the inequality check above.
                    4 -> {
                        listener.onCompletion()
                    }
                }
                this.playbackState = playbackState
            }
        }
    }

    // play-when-ready changes
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Mirrors the last playWhenReady that ExoPlayer reported.
        if (this.playing != playWhenReady) {
            this.playing = playWhenReady
        }
    }

    override fun onIsLoadingChanged(value: Boolean) {
        // Loading start and stop are sent as 703 and 704, along with the current buffered
        // percentage from 0 to 100.
        videoView?.onInfo(if (value) 703 else 704, getBufferedPercentage())
    }

    // player error
    override fun onPlayerError(error: PlaybackException) {
        val listener = videoView ?: return
        listener.onError(error)
    }

    // first frame rendered
    override fun onRenderedFirstFrame() {
        val listener = videoView ?: return
        // This and the ready branch in onPlaybackStateChanged both report prepared and rendering start, and whichever runs first
        // clears preparing so they are sent once.
        if (preparing) {
            listener.onPrepared()
            listener.onInfo(3, 0)
            preparing = false
        }
    }

    // video size changes
    override fun onVideoSizeChanged(size: VideoSize) {
        val rotation = size.unappliedRotationDegrees
        val listener = videoView ?: return
        listener.onVideoSizeChanged(size.width, size.height)
        // Only a positive unapplied rotation is forwarded as 10001, so a rotation of 0 sends
        // nothing beyond the size.
        if (rotation > 0) {
            // rotation changed
            listener.onInfo(10001, rotation)
        }
    }

    /**
     * Clamps a volume into 0..1, so -0.3 becomes 0 and 1.4 becomes 1.
     */
    private fun limit(f: Float) = when {
        f < 0f -> 0f
        f > 1f -> 1f
        else -> f
    }
}
