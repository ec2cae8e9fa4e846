/*
 * Plays one ad video inside a frame layout: a preview image sits on top of a texture view that
 * renders a MediaPlayer, and the player's lifecycle is reported to a PlayerCallback. A typical
 * sequence is setAdPosData, then setSourceUrl, which may grab a first frame off the main thread
 * and then build, prepare and start the player on a background coroutine. Player callbacks drop
 * any event from a player that is no longer mMediaPlayer, or that arrives after destroy, so stale
 * players stay silent. PlayFlagState holds the shared run flags and fires each listener callback
 * at most once per activation.
 */
package com.homework.alrato.common.player

import adconfig.AdType
import adconfig.DebugConfig
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.media.MediaPlayer.OnVideoSizeChangedListener
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.homework.common.utils.INoProguard
import com.homework.alrato.common.tool.VideoPlayTextureView
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.ActivityUtils
import com.homework.alrato.util.ReportInfo
import com.bumptech.glide.Glide
import app.adtrack.AdTrackRequest
import com.baidu.homework.common.net.NetRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import task.Task
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view is usable for a single source: setSourceUrl proceeds only on its first call, and
 * destroy ends playback for good because nothing shown re-activates the state afterwards.
 */
open class BaseVideoPlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), INoProguard {

    companion object {
        private const val TAG = "VideoPlayView"
        /**
         * Used by both frame-grab paths: the metadata path tries three times with no delay, and
         * the texture path tries three times, 200 ms apart.
         */
        private const val MAX_PRE_FRAME_RE_TRY_TIMES = 2
        private const val GET_FRAME_RETRY_DELAY_MS = 200L

        /**
         * Adds a full-size, centred image view on top of the children already present, so it
         * covers the video until rendering starts.
         */
        @JvmStatic
        fun createPreviewImageView(context: Context, layout: BaseVideoPlayLayout): ImageView {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER

            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            layout.addView(imageView, layoutParams)

            return imageView
        }

        /**
         * Builds the texture view and hands its surface to whichever player is current, both now
         * and for players created later through mSurface.
         */
        @JvmStatic
        fun createTextureView(context: Context, layout: BaseVideoPlayLayout): VideoPlayTextureView {
            val textureView = VideoPlayTextureView(context)
            textureView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    // The surface is stored on the layout because the player may not exist yet;
                    // initMediaPlayer attaches mSurface once the player has been created.
                    val surface = Surface(surfaceTexture)
                    layout.mSurface = surface
                    try {
                        layout.mMediaPlayer?.setSurface(surface)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

                // Returning true lets the TextureView release its SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                    // This fires for every drawn frame, but getFrameFromTexture acts only on the
                    // first call per activation because of frameRequested.
                    layout.getFrameFromTexture()
                }
            })

            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            // Index 0 places the video underneath the preview image, so the image can hide or
            // reveal it.
            layout.addView(textureView, 0, layoutParams)

            return textureView
        }

        /**
         * Runs when the player reports it is prepared, but only if the player is still the current
         * one and the layout has not been destroyed.
         */
        private fun handlePrepared(layout: BaseVideoPlayLayout, mp: MediaPlayer) {
            if (layout.mMediaPlayer !== mp || !layout.playFlagState.active) {
                return
            }

            try {
                if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:[DBG]onPrepared duration=${mp.duration}")
                // The duration is kept in whole seconds to match the tick counter, so 15400 ms
                // becomes 15.
                layout.mVideoDuration = mp.duration / 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            layout.mCurrentPosition = 0
            // videoWidth and videoHeight come from the size-changed listener and stay at 0 if that
            // listener has not fired yet.
            layout.mTextureView.adaptVideoSize(layout.videoWidth, layout.videoHeight)
            layout.onMediaPrepared()
            layout.playFlagState.notifyPrepared(layout.videoPlayListener)
            // Tracking URLs are sent here, on prepare, and reportVideoPlay clears them so they go
            // out only once.
            layout.reportVideoPlay()
        }

        /**
         * Always returns true, which tells MediaPlayer the error was handled, so no completion
         * callback follows it.
         */
        private fun handleError(layout: BaseVideoPlayLayout, mp: MediaPlayer, what: Int, extra: Int): Boolean {
            if (layout.mMediaPlayer !== mp || !layout.playFlagState.active) {
                return true
            }

            if (DebugConfig.isDebug) AdLogger.info("VideoPlayView:[DBG]onError what=$what extra=$extra")
            layout.playFlagState.notifyError(layout.videoPlayListener, layout.mCurrentPosition, what, extra, "")

            return true
        }
    }

    var videoPlayListener: PlayerCallback? = null

    @JvmField
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Counts elapsed seconds through tickRunnable rather than reading the player position, and is
     * also what destroy and the error reports send out.
     */
    var mCurrentPosition = 0
    /**
     * Never reset, so any later setSourceUrl call on this instance returns at once.
     */
    private val sourceUrlSet = AtomicBoolean(false)
    var previewUrl: String? = null
    var frameBitmap: Bitmap? = null
    /**
     * Counts texture frame-grab attempts; it is shared across the posted retries and cleared by
     * resetState.
     */
    private var retryTimes = 0
    var mAdType: AdType? = null
    var mCodePos: CodePos? = null
    var mAdPos: AdPos? = null

    @JvmField
    var mSurface: Surface? = null

    /**
     * Created lazily, so the image view is added to the layout only when it is first touched.
     */
    val mPreviewImageView: ImageView by lazy { createPreviewImageView(context, this) }

    /**
     * Creating the view adds it to the layout, so the first access must happen on the main thread;
     * initMediaPlayer forces it there.
     */
    private val mTextureView: VideoPlayTextureView by lazy { createTextureView(context, this) }

    private val playFlagState = PlayFlagState()

    /**
     * The flag is stored even when no player exists yet, so initMediaPlayer applies the same 0.5
     * or 0 volume when it builds one.
     */
    fun setSound(soundOn: Boolean) {
        playFlagState.soundEnabled = soundOn

        val player = mMediaPlayer ?: return

        try {
            if (soundOn) {
                //默认设置为50%音量
                player.setVolume(0.5f, 0.5f)
            } else {
                player.setVolume(0f, 0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the state to active and then picks a start mode: with autoplay limited it only shows
     * a first frame; otherwise it plays, optionally grabbing a preview frame first.
     */
    fun setSourceUrl(url: String?, videoPlayListener: PlayerCallback?) {
        if (!sourceUrlSet.compareAndSet(false, true)) {
            return
        }

        if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:[DBG]setSourceUrl url=${url} thisCls=${this::class.java.simpleName}")

        resetState()

        if (url.isNullOrEmpty()) {
            // The error goes to the listener passed in, because the field has not been set yet;
            // with an empty URL nothing else starts.
            playFlagState.notifyError(videoPlayListener, mCurrentPosition, -1, -2, "empty sourceUrl")
            return
        }
        sourceUrl = url
        this.videoPlayListener = videoPlayListener

        val autoPlayLimited = getAutoPlayLimited()

        if (autoPlayLimited) {
            justLoadPreviewFrameWithRetry(url, 0)
        } else {
            if (getShouldUsePreVideoImage()) {
                initPreviewThenMediaPlayer(url)
            } else {
                initMediaPlayer()
            }
        }
    }

    /**
     * The strategy flag is read under the repository's own lock; any value other than 1, including
     * a missing model read as 0, disables the preview step.
     */
    private fun getShouldUsePreVideoImage(): Boolean {
        val strategyRepo = AlraToStrategyConfig.getInstance()
        val preVideoImage = synchronized(strategyRepo) {
            strategyRepo.strategyModel?.preVideoImage ?: 0
        }
        return preVideoImage == 1
    }

    /**
     * Reward ads and positions without config always autoplay. For other ads, mode 1 always limits
     * autoplay and mode 2 limits it off WiFi, so mode 2 on a mobile network gives true and mode 0
     * gives false.
     */
    private fun getAutoPlayLimited(): Boolean {
        val adPos = mAdPos
        if (mAdType == AdType.REWARD || adPos?.config == null) {
            return false
        }
        val playConfig = adPos.config
        val changeVideoPlayer = playConfig.videoPlaybackMode
        return when {
            changeVideoPlayer == 2 && !"WIFI".equals(ActivityUtils.getNetworkType(), ignoreCase = true) -> true
            changeVideoPlayer == 1 -> true
            else -> false
        }
    }

    /**
     * Grabs the first frame on IO and applies it on Main. A null frame is retried immediately,
     * with counts 0, 1 and 2, and if all three fail no callback is sent and no player is ever
     * created.
     */
    private fun justLoadPreviewFrameWithRetry(url: String, retransmissionCount: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val previewFrame = getPreviewFrame(url)
            withContext(Dispatchers.Main) {
                if (playFlagState.active) {
                    if (previewFrame != null) {
                        frameBitmap = previewFrame
                        mPreviewImageView.setImageBitmap(previewFrame)
                        playFlagState.notifyFrameReady(videoPlayListener)
                    } else if (retransmissionCount < MAX_PRE_FRAME_RE_TRY_TIMES) {
                        // The retry is launched from the main thread, but the grab itself runs on
                        // IO again inside the new coroutine.
                        justLoadPreviewFrameWithRetry(url, retransmissionCount + 1)
                    }
                }
            }
        }
    }

    /**
     * Playback starts whether or not the frame grab succeeds; only a destroy in the meantime
     * (active false) stops it.
     */
    private fun initPreviewThenMediaPlayer(url: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val frameBitmap = getPreviewFrame(url)
            withContext(Dispatchers.Main) {
                if (playFlagState.active) {
                    if (frameBitmap != null) {
                        this@BaseVideoPlayLayout.frameBitmap = frameBitmap
                        mPreviewImageView.setImageBitmap(frameBitmap)
                        playFlagState.notifyFrameReady(videoPlayListener)
                        initMediaPlayer()
                    } else {
                        initMediaPlayer()
                    }
                }
            }
        }
    }

    /** the ad network's video-play tracking urls: each is requested once, when the video starts */
    private var videoPlayReportUrls: List<String>? = null

    fun setVideoPlayReportUrls(urls: List<String>?, adnId: String?, adType: AdType?) {
        if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:[DBG]video play urls adn=$adnId type=$adType count=${urls?.size}")
        videoPlayReportUrls = urls
    }

    /**
     * The field is cleared before the loop, so a second prepare does not send the same URLs again.
     */
    private fun reportVideoPlay() {
        val urls = videoPlayReportUrls ?: return
        videoPlayReportUrls = null
        for (url in urls) {
            if (!TextUtils.isEmpty(url)) NetRequest.getRequestQueue().add(AdTrackRequest(null, null, url))
        }
    }

    /**
     * Must come before setSourceUrl, because getAutoPlayLimited and reportVideoProgress read these
     * fields.
     */
    fun setAdPosData(adType: AdType?, pos: CodePos?, adPos: AdPos?) {
        mAdType = adType

        mAdPos = adPos
        mCodePos = pos
    }

    /**
     * 视频第一帧数据，如果为空，则使用默认的图片演示
     */
    fun setPreviewImageUrl(url: String?) {
        previewUrl = url
    }

    //<editor-fold desc="初始化MediaPlayer">
    private fun initMediaPlayer() {
        // Skips work after destroy, for example when a frame grab finishes after the view has
        // already been torn down.
        if (!playFlagState.active) {
            return
        }
        // Constructing under the lock that releaseMediaPlayer also takes keeps creating a player
        // and releasing a player on this layout from overlapping.
        val player = synchronized(MEDIA_PLAYER_LOCK) {
            MediaPlayer()
        }
        // The field is set before any listener is attached, so the identity checks in the
        // callbacks accept this player from its first event.
        mMediaPlayer = player
        GlobalScope.launch(Dispatchers.IO) {
            try {
                setMediaPlayerListener(player)
                player.setDataSource(sourceUrl)
                val volume = if (playFlagState.soundEnabled) 0.5f else 0f
                player.setVolume(volume, volume)
                // The texture view and surface are touched on the main thread, and the surface is
                // attached before prepare so video has a target from the first frame.
                withContext(Dispatchers.Main) {
                    // Creates the texture view if needed and attaches an available surface
                    mTextureView
                    mSurface?.let { player.setSurface(it) }
                }
                // prepare blocks the IO coroutine until the source is ready; playRequested is set
                // only after that, which lets onResume tell a started play from one still loading.
                player.prepare()
                playFlagState.playRequested = true
                player.start()
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // An exception from an old or destroyed player is not reported; it is only
                    // printed.
                    if (mMediaPlayer === player && playFlagState.active) {
                        playFlagState.notifyError(videoPlayListener, mCurrentPosition, -1, -1, e.toString())
                    }
                }
            }
        }
    }

    /**
     * Hook run on prepare, before the listener is told and before tracking URLs are sent.
     */
    open fun onMediaPrepared() {}

    /**
     * Hook run by destroy while the player still exists, before the progress report.
     */
    open fun onBeforeDestroyMedia() {}

    open fun onProgressTick(currentPosition: Int) {}

    open fun onPlayReachedEnd() {}

    /**
     * Every listener first drops events from players other than mMediaPlayer and events after
     * destroy. MediaPlayer delivers them on the Looper of the thread that created the player, or
     * on the main looper.
     */
    private fun setMediaPlayerListener(mediaPlayer: MediaPlayer) {
        val layout = this

        mediaPlayer.setOnPreparedListener(OnPreparedListener { mp -> handlePrepared(layout, mp) })

        mediaPlayer.setOnInfoListener { mp, what, extra ->
            if (layout.mMediaPlayer !== mp || !layout.playFlagState.active) {
                return@setOnInfoListener true
            }

            if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:[DBG]onInfo what=$what extra=$extra")
            // Only the first rendering-start event acts: it hides the cover, starts the one-second
            // tick and notifies the listener through notifyRenderStart.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !layout.playFlagState.renderStarted) {
                layout.playFlagState.renderStarted = true
                layout.mPreviewImageView.setVisibility(GONE)
                layout.mainHandler.post(layout.tickRunnable)
                layout.playFlagState.notifyRenderStart(layout.videoPlayListener)
            }

            true
        }

        // Stores the size for handlePrepared, which passes it to adaptVideoSize.
        mediaPlayer.setOnVideoSizeChangedListener(OnVideoSizeChangedListener { mp, width, height ->
            if (layout.mMediaPlayer !== mp || !layout.playFlagState.active) {
                return@OnVideoSizeChangedListener
            }

            layout.videoWidth = width
            layout.videoHeight = height
        })

        mediaPlayer.setOnErrorListener(OnErrorListener { mp, what, extra -> handleError(layout, mp, what, extra) })

        mediaPlayer.setOnCompletionListener { mp ->
            if (layout.mMediaPlayer !== mp || !layout.playFlagState.active || layout.playFlagState.ended) {
                return@setOnCompletionListener
            }

            layout.playFlagState.ended = true
            if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:videoPlayEnd")
            if (layout.videoPlayListener != null) {
                layout.videoPlayListener!!.onVideoPlayEnd()
            }
            layout.completedShowImage()
        }
    }

    /**
     * After the end, the captured bitmap is preferred as the cover, then the previewUrl image;
     * with neither, the image view's visibility is left unchanged.
     */
    private fun completedShowImage() {
        val bitmap = frameBitmap
        if (bitmap != null) {
            mPreviewImageView.setVisibility(VISIBLE)
            mPreviewImageView.setImageBitmap(bitmap)
            return
        }
        if (!TextUtils.isEmpty(previewUrl)) {
            mPreviewImageView.setVisibility(VISIBLE)
            try {
                Glide.with(context).load(previewUrl).into(mPreviewImageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The tick is stopped together with the player, so the second counter does not advance while
     * paused.
     */
    fun onPause() {
        val player = mMediaPlayer ?: return
        try {
            if (player.isPlaying) {
                if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:onPause pause")
                player.pause()
                mainHandler.removeCallbacks(tickRunnable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onResume() {
        val player = mMediaPlayer ?: return

        try {
            // Restarts only a play that reached start and has not ended, and the tick resumes only
            // if rendering had already begun.
            if (playFlagState.playRequested && !playFlagState.ended && !player.isPlaying) {
                if (DebugConfig.isDebug) AdLogger.debug("VideoPlayView:onResume start")
                player.start()
                if (playFlagState.renderStarted) {
                    mainHandler.post(tickRunnable)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a progress log only when there is a player, a known duration, a position above 0 and
     * full ad data; otherwise it does nothing.
     */
    open fun reportVideoProgress() {
        if (mMediaPlayer == null) {
            return
        }

        if (mVideoDuration <= 0 || mCurrentPosition <= 0) {
            return
        }

        // A percentage built from the tick seconds, so 3 of 12 gives "25.0%".
        val progress = "${(mCurrentPosition.toFloat() / mVideoDuration * 100)}%"
        val adType = mAdType
        val codePos = mCodePos
        val adPos = mAdPos
        if (adType == null || codePos == null || adPos == null) {
            return
        }
        val params = HashMap<String, String>()
        params["nlogAid"] = "AD_Play"
        params["progress"] = progress
        params["materialType"] = "2"

        AdLogReporter.appendAdInfo(params, codePos, adPos, adType)
        ReportInfo().reportWithDelay(0L, params)
    }

    /**
     * Runs once per activation; a second call returns because active is already false.
     */
    fun destroy() {
        if (!playFlagState.active) {
            return
        }

        // Clearing active first makes pending coroutines, frame retries and player callbacks drop
        // their work.
        playFlagState.active = false
        playFlagState.playRequested = false
        onBeforeDestroyMedia()
        // Must run before destroyMediaPlayer, because it returns early once mMediaPlayer is null.
        reportVideoProgress()
        destroyMediaPlayer()
        recycleBitmap()
        mSurface?.release()
        mSurface = null

        // Removes the pending tick and any frame-grab retry posted on this handler.
        mainHandler.removeCallbacksAndMessages(null)
        if (videoPlayListener != null) {
            // the listener hears where the video broke off (PlayerCallback.onVideoBuffer)
            videoPlayListener!!.onVideoBuffer(mCurrentPosition)
        }
    }

    /**
     * The field is cleared on the calling thread before the release, so callbacks from the old
     * player fail the identity checks right away.
     */
    private fun destroyMediaPlayer() {
        val player = mMediaPlayer ?: return
        mMediaPlayer = null
        GlobalScope.launch(Dispatchers.IO) {
            releaseMediaPlayer(player)
        }
    }

    /**
     * Stays -1 until prepare, and in seconds after that.
     */
    var mVideoDuration: Int = -1

    /**
     * Reactivates the state and clears every notified flag, so each listener callback can fire
     * once again for the new source.
     */
    private fun resetState() {
        val playFlagState = this.playFlagState
        playFlagState.active = true
        playFlagState.playRequested = false
        playFlagState.ended = false
        playFlagState.renderStarted = false
        playFlagState.frameRequested = false
        playFlagState.preparedNotified = false
        playFlagState.renderStartNotified = false
        playFlagState.frameReadyNotified = false
        playFlagState.errorNotified = false
        mainHandler.removeCallbacksAndMessages(null)
        destroyMediaPlayer()
        retryTimes = 0
        recycleBitmap()
        mCurrentPosition = 0
        mVideoDuration = -1
    }

    private fun recycleBitmap() {
        try {
            val bitmap = frameBitmap ?: return
            // The bitmap is detached from the image view before it is recycled, and the field is
            // nulled in finally even if recycling throws.
            mPreviewImageView.setImageBitmap(null)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            frameBitmap = null
        }
    }

    private fun releaseMediaPlayer(mediaPlayer: MediaPlayer) {
        // Locking on the player, then on the shared lock, orders release after construction; stop
        // and release each swallow their own failure, so a failed stop still releases.
        synchronized(mediaPlayer) {
            synchronized(MEDIA_PLAYER_LOCK) {
                runCatching {
                    mediaPlayer.stop()
                }.onFailure {
                    it.printStackTrace()
                }
                runCatching {
                    mediaPlayer.release()
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * One lock per layout instance, not shared between layouts.
     */
    private val MEDIA_PLAYER_LOCK = Object()
    val mainHandler = Handler(Looper.getMainLooper())
    var sourceUrl: String? = null
    /**
     * Ticks once a second. It reports the current second and then advances, so with a 15 s
     * duration it reports 0 to 15 and calls onPlayReachedEnd on 15 instead of posting again.
     */
    val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                onProgressTick(mCurrentPosition)
                videoPlayListener?.also {
                    it.onVideoProgress(mCurrentPosition, mVideoDuration)
                    if (DebugConfig.isDebug) AdLogger.info("VideoPlayView:" + mCurrentPosition + ":" + mVideoDuration)
                }
                if (mCurrentPosition == mVideoDuration) {
                    onPlayReachedEnd()
                } else {
                    mainHandler.postDelayed(this, 1000L)
                    mCurrentPosition++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Captures the first rendered frame from the texture as the cover bitmap, unless one was
     * already grabbed from metadata.
     */
    private fun getFrameFromTexture() {
        if (playFlagState.frameRequested) {
            return
        }
        playFlagState.frameRequested = true
        // Fast path: frame already captured
        if (frameBitmap != null) {
            playFlagState.notifyFrameReady(videoPlayListener)
            return
        }
        // TextureView.getBitmap() can return null before a frame is drawn, so retry on failure.
        mainHandler.post(object : Task() {
            override fun work() {
                if (!playFlagState.active) {
                    return
                }
                // On retryTimes 1 and 2 it posts again after 200 ms; the third failed attempt
                // reports frame ready anyway, with no bitmap stored.
                retryTimes++
                val textureView = mTextureView
                if (frameBitmap != null) {
                    playFlagState.notifyFrameReady(videoPlayListener)
                    return
                }
                val bitmap = textureView.getBitmap()
                if (bitmap != null) {
                    frameBitmap = bitmap
                    playFlagState.notifyFrameReady(videoPlayListener)
                } else if (retryTimes <= MAX_PRE_FRAME_RE_TRY_TIMES) {
                    mainHandler.postDelayed(this, GET_FRAME_RETRY_DELAY_MS)
                } else {
                    // Give up and notify anyway
                    playFlagState.notifyFrameReady(videoPlayListener)
                }
            }
        })
    }

    var videoWidth = 0
    var videoHeight = 0

    /**
     * Returns null for an empty URL or on any failure, including AssertionError, and always
     * releases the retriever.
     */
    private fun getPreviewFrame(videoUrl: String?): Bitmap? {
        if (TextUtils.isEmpty(videoUrl)) {
            return null
        }
        val mmr = MediaMetadataRetriever()
        var result: Bitmap? = null
        try {
            mmr.setDataSource(videoUrl, HashMap())
            // Asks for the sync frame closest to time 0, and falls back to any representative
            // frame if that returns null.
            result = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if (result == null) {
                result = mmr.frameAtTime
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (ae: AssertionError) {
            ae.printStackTrace()
        } finally {
            try {
                mmr.release()
            } catch (_: Exception) {
            } catch (_: AssertionError) {
            }
        }
        return result
    }

    /**
     * Flags shared by the layout's threads for one activation; the notify methods set their flag
     * only when a listener is present, so a null listener does not use up the single call.
     */
    class PlayFlagState {
        var active = false
        var playRequested = false
        var ended = false
        var renderStarted = false
        /**
         * Volatile because onSurfaceTextureUpdated checks and sets it once per drawn frame.
         */
        @Volatile
        var frameRequested = false
        var preparedNotified = false
        var renderStartNotified = false
        var frameReadyNotified = false
        var errorNotified = false
        var soundEnabled = false

        /**
         * Notifies the listener of preparation at most once.
         */
        fun notifyPrepared(listener: PlayerCallback?) {
            if (listener != null && !preparedNotified) {
                preparedNotified = true
                // PlayerCallback names the steps of the play: prepared is its play start
                listener.onVideoPlayStart()
            }
        }

        fun notifyRenderStart(listener: PlayerCallback?) {
            // The first rendered frame is delivered through the listener's onVideoPause.
            if (listener != null && !renderStartNotified) {
                renderStartNotified = true
                // the first frame rendered: PlayerCallback.onVideoPause, where a listener takes the
                // render as done
                listener.onVideoPause()
            }
        }

        fun notifyFrameReady(listener: PlayerCallback?) {
            // Reached from both frame paths and the texture give-up branch, so the listener can
            // get this call without any frameBitmap set.
            if (listener != null && !frameReadyNotified) {
                frameReadyNotified = true
                // a frame can be read (PlayerCallback.onVideoResume draws the cover from it)
                listener.onVideoResume()
            }
        }

        fun notifyError(
            listener: PlayerCallback?,
            currentPosition: Int,
            what: Int,
            extra: Int,
            msg: String
        ) {
            // The first error wins, whether it comes from setSourceUrl, initMediaPlayer or the
            // player, and later ones are dropped.
            if (listener != null && !errorNotified) {
                errorNotified = true
                listener.onVideoError(currentPosition, what, extra, msg)
            }
        }

        /**
         * Notifies prepared, render start and frame ready, each at most once.
         */
        fun notifyAllPending(listener: PlayerCallback?) {
            notifyPrepared(listener)
            notifyRenderStart(listener)
            notifyFrameReady(listener)
        }
    }
}
