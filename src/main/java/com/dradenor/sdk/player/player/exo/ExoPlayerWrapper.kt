package com.dradenor.sdk.player.player.exo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.annotation.FloatRange
import be.p
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.g1_2
import com.google.android.exoplayer2.h1_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.u_2
import com.dradenor.sdk.player.base.videoview.PlayerFlags
import com.dradenor.sdk.player.player.VideoPlayer
import id.q_2

class ExoPlayerWrapper(private val context: Context) : VideoPlayer(), h1_2.b {
    private var player: g0_2? = null
    private var mediaSource: q_2? = null
    private var playbackParameters: g1_2? = null
    private var playing = false
    private var preparing = false
    private var buffering = false
    private var loadControl: com.google.android.exoplayer2.i? = null
    private var renderersFactory: k_2? = null
    private var trackSelector: ae.g0_2? = null
    // 1 = idle, 2 = buffering, 3 = ready, 4 = ended
    private var playbackState = 1

    /**
     * Double-checked so concurrent first uses create one shared manager; only the first wrapper's
     * context is ever used to build it.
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
    private val dataSourceFactory by lazy { id.g(appContext) }
    private val mediaCodecSelector by lazy { ExoCodecSelector() }
    private val bandwidthMeter by lazy { p.i(appContext) }
    private val analyticsCollector: ic.a_2 by lazy {
        com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT)
    }
    private val analyticsListener: ic.b by lazy { object : ic.b {} }

    override fun setSurface(surface: Surface?) {
        player?.J(surface)
    }

    override fun setDataSource(url: String, headers: MutableMap<String, String>?) {
        mediaSource = mediaSourceHelper.getMediaSource(url, headers)
    }

    override fun prepareAsync() {
        // Does nothing until initPlayer and setDataSource have both run.
        val mp = player ?: return
        val ms = mediaSource ?: return
        playbackParameters?.also { book.download.G(it) }
        // Set before the listener is attached and mp.z() runs, so callbacks they trigger already
        // see preparing.
        preparing = true
        ms.k(handler, playerListener)
        book.download.E(ms)
        mp.z()
    }

    override fun pause() {
        player?.F(false)
    }

    override fun initPlayer() {
        // The factory, track selector and load control are built once and reused by later
        // initPlayer calls.
        if (renderersFactory == null) {
            renderersFactory = k_2(appContext).apply {
                d = true
                c_3 = 2
                e = mediaCodecSelector
            }
        }
        trackSelector = trackSelector ?: ae.m_2(appContext)
        loadControl = loadControl ?: com.google.android.exoplayer2.i()
        val builder = u_2(appContext, renderersFactory!!, dataSourceFactory, trackSelector!!, loadControl!!, bandwidthMeter, analyticsCollector)
        // set the builder's timeout to 500 ms, then mark the builder as built
        ce.a_2.e(!builder.r)
        builder.o = 500L
        ce.a_2.e(!builder.r)
        builder.r = true
        player = g0_2(builder).apply {
            F(PlayerFlags.debugEnabled)
            H(0)
            r.C(analyticsListener)
            l.a(this@ExoPlayerWrapper)
        }
    }

    override fun stop() {
        val mp = player ?: return
        book.download.Q()
        book.download.Q()
        mp.y.d(1, mp.g())
        book.download.L(false, null)
        // drop all media items from the playlist
        player?.let {
            it.Q()
            val info = it.C(Math.min(Int.MAX_VALUE, it.o_3.size))
            it.O(info, 0, 1, false, !info.b.a.equals(it.a0.b.a), 4, it.r(info), -1)
        }
        player?.J(null)
        // Back to idle (1) so the next prepare and state changes start fresh.
        preparing = false
        buffering = false
        playbackState = 1
        playing = false
    }

    override fun start() {
        player?.F(true)
    }

    override fun release() {
        player?.run { B(this@ExoPlayerWrapper); A() }
        player = null
        preparing = false
        buffering = false
        playbackState = 1
        playing = false
        playbackParameters = null
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L
    override fun getDuration(): Long = player?.t() ?: 0L
    override fun getSpeed(): Float = playbackParameters?.e0 ?: 1f

    // only buffering (2) or ready (3) can count as playing
    override fun isPlaying(): Boolean = when (player?.playbackState) {
        // Idle or ended states report false whatever g() returns.
        2, 3 -> player?.g() ?: false
        else -> false
    }

    override fun seekTo(time: Long) { player?.n(time) }

    override fun setLooping(isLooping: Boolean) {
        player?.H(if (isLooping) 2 else 0)
    }

    override fun setSpeed(speed: Float) {
        // Non-positive speeds fall back to 1x, e.g. setSpeed(0f) plays at 1f; the value is kept so
        // getSpeed works with no player.
        playbackParameters = g1_2(if (speed <= 0f) 1f else speed).apply { player?.G(this) }
    }

    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) left: Float, @FloatRange(from = 0.0, to = 1.0) right: Float) {
        // One volume for both channels: left 0.2, right 1.5 clamps to 1.0, giving (1.0 + 0.2) / 2
        // = 0.6.
        player?.K((limit(right) + limit(left)) / 2)
    }

    override fun getBufferedPercentage(): Int = player?.m() ?: 0

    override fun z(parameters: g1_2) {
    }

    // playback state changes
    override fun d(playbackState: Int) {
        val listener = videoView ?: return
        when {
            // While preparing, only reaching ready (3) is acted on; other states are ignored and
            // not stored, so no 701 is sent during prepare.
            preparing -> when (playbackState) {
                3 -> {
                    listener.onPrepared()
                    // rendering start
                    listener.onInfo(3, 0)
                    preparing = false
                }
                else -> Unit
            }
            // Only real transitions are reported, so a repeated state never sends 701 or
            // onCompletion twice.
            this.playbackState != playbackState -> {
                when (playbackState) {
                    2 -> {
                        // buffering start
                        listener.onInfo(701, getBufferedPercentage())
                        buffering = true
                    }
                    3 -> {
                        // 702 is sent only after a 701, keeping buffering start and end paired.
                        if (buffering) {
                            // buffering end
                            listener.onInfo(702, getBufferedPercentage())
                            buffering = false
                        }
                    }
                    4 -> {
                        listener.onCompletion()
                    }
                }
                this.playbackState = playbackState
            }
        }
    }

    // play-when-ready changes
    override fun L(reason: Int, playWhenReady: Boolean) {
        if (this.playing != playWhenReady) {
            this.playing = playWhenReady
        }
    }

    override fun c0(value: Boolean) {
        videoView?.onInfo(if (value) 703 else 704, getBufferedPercentage())
    }

    // player error
    override fun J(error: e1_2) {
        val listener = videoView ?: return
        listener.onError(error)
    }

    // first frame rendered
    override fun q() {
        val listener = videoView ?: return
        // This and the ready branch in d both report rendering start, and whichever runs first
        // clears preparing so it is sent once.
        if (preparing) {
            listener.onInfo(3, 0)
            preparing = false
        }
    }

    // video size changes
    override fun l(size: de.p) {
        val rotation = size.g0
        val listener = videoView ?: return
        listener.onVideoSizeChanged(size.e0, size.f0)
        // A zero rotation gives only the size callback.
        if (rotation > 0) {
            // rotation changed
            listener.onInfo(10001, rotation)
        }
    }

    /**
     * Clamps to [0, 1]; NaN fails both tests and passes through unchanged.
     */
    private fun limit(f: Float) = when {
        f < 0f -> 0f
        f > 1f -> 1f
        else -> f
    }
}
