/*
 * Compound view that plays a sentence's audio and shows one of three states: start icon, loading
 * spinner or playing animation. It owns a VideoPlayer whose state callbacks switch those states.
 * playURL either requests text-to-speech audio when no URL is given and hands the result to the
 * player through TtsResponseListener, or toggles pause and resume, or loads the given URL. The
 * player is released when the view is detached and rebuilt by the next playURL. Analytics events
 * carry sid, serveset and the textbook flag.
 */
package com.homework.translate.sentence.widget

import analytics.Analytics
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import callback.ResultCallback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts
import com.homework.translate.R
import com.homework.translate.model.TtsInput
import json.JsonParser2
import app.player.PlayStateListener
import app.player.VideoPlayer

class SentenceRadioView : FrameLayout {
    var readingStart: ImageView? = null
    var readingLoading: ProgressBar? = null
    /**
     * Set true only by loadingView; playingView and startView clear it.
     */
    var isLoading = false
    var readingPlaying: ImageView? = null
    /**
     * Taken from readingPlaying's background; it is null if that view or its background is
     * missing.
     */
    private var readingPlayingAnim: AnimationDrawable? = null
    var sid: String? = ""
    var serveset: String? = ""
    var isTextbook = false
    /**
     * Nulled on detach so that initRadioPlayer builds a new player on the next playURL.
     */
    var radioPlayerController: VideoPlayer? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        // The layout must be inflated before the findViewById calls below can find its children.
        View.inflate(context, R.layout.layout_radio_view, this)
        readingStart = findViewById(R.id.reading_start_img)
        readingPlaying = findViewById(R.id.reading_playing_anim)
        readingPlayingAnim = readingPlaying?.background as AnimationDrawable?
        readingLoading = findViewById(R.id.reading_loading)
        initRadioPlayer()
    }

    private fun initRadioPlayer() {
        // This guard lets playURL call initRadioPlayer on every play without creating a second
        // player.
        if (radioPlayerController == null) {
            val controller = VideoPlayer(context)
            radioPlayerController = controller
            // Maps the player's state codes to the loading, idle and playing views
            val listener = object : PlayStateListener {
                override fun onPlayStateChanged(currentPlayState: Int) {
                    // Codes 6, 2 and 1 show loading; 5, 0, 4 and -1 show start; 3 shows playing.
                    // Any other code leaves the views unchanged.
                    if (currentPlayState == 6
                        || currentPlayState == 2
                        || currentPlayState == 1
                    ) {
                        loadingView()
                    } else if (currentPlayState == 5
                        || currentPlayState == 0
                        || currentPlayState == 4
                    ) {
                        startView()
                    } else if (currentPlayState == -1) {
                        startView()
                    } else if (currentPlayState == 3) {
                        playingView()
                    }
                }
            }
            val listeners = controller.playStateListeners
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    private fun playingView() {
        readingLoading?.visibility = GONE
        readingStart?.visibility = GONE
        readingPlaying?.visibility = VISIBLE
        readingPlayingAnim?.start()
        isLoading = false
        // Logged each time the player reports the playing state, not once per playURL.
        onNlogStatEvent("FJU_003")
    }

    fun loadingView() {
        readingLoading?.visibility = VISIBLE
        readingStart?.visibility = GONE
        readingPlaying?.visibility = GONE
        readingPlayingAnim?.stop()
        isLoading = true
        onNlogStatEvent("FJU_005")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // After release the field is nulled so the view never reuses a released player.
            radioPlayerController?.release()
            radioPlayerController = null
        } catch (e: Exception) {
        }
    }

    fun onNlogStatEvent(event: String) {
        Analytics.logEvent(
            event, 100, "mSid", sid ?: "",
            "serveset", serveset ?: "",
            "select", if (isTextbook) "0" else "1"
        )
    }

    /**
     * The sid argument replaces the field used in events, while serveSet goes only into the
     * request. Example: with an empty mp3Url a TTS request starts; with a URL while playing, it
     * pauses and logs FJU_004; while paused in playback state it resumes; otherwise the URL is
     * loaded. FJU_002 is logged in every branch.
     */
    fun playURL(
        text: String?,
        sid: String?,
        serveSet: String?,
        mp3Url: String?,
        callback: ResultCallback<String?>?
    ) {
        this.sid = sid
        initRadioPlayer()
        var url = mp3Url
        if (url == null || url.isEmpty()) {
            loadingView()
            // The request carries a JSON list with a single TtsInput wrapping the text.
            val list: MutableList<TtsInput> = mutableListOf()
            list.add(TtsInput(text))
            val ttsInput = Toolcenter_search_tts.Input.buildInput(
                sid,
                JsonParser2.toJson(list),
                serveSet,
                "zyb_translate_sention",
                1,
                1
            )
            NetRequest.request(context, ttsInput, TtsResponseListener(callback, this), object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // On a network error the view returns to the start icon and the callback is
                    // not invoked.
                    startView()
                }
            })
        } else if (radioPlayerController != null && radioPlayerController?.isInPlaybackState() == true) {
            if (radioPlayerController != null && radioPlayerController?.isPlaying() == true) {
                radioPlayerController?.pause()
                onNlogStatEvent("FJU_004")
            } else {
                radioPlayerController?.resume()
            }
        } else {
            radioPlayerController?.setUrl(url)
        }
        onNlogStatEvent("FJU_002")
    }

    /**
     * The adapter calls this for rows other than the selected one so that only one row keeps
     * playing.
     */
    fun releaseView() {
        startView()
        radioPlayerController?.pause()
    }

    /**
     * Unlike the loading and playing states, this state logs no event.
     */
    fun startView() {
        readingLoading?.visibility = GONE
        readingStart?.visibility = VISIBLE
        readingPlaying?.visibility = GONE
        readingPlayingAnim?.stop()
        isLoading = false
    }

    /**
     * Holds the view so the returned audio URL can be passed to its current player.
     */
    class TtsResponseListener(callback: ResultCallback<String?>?, view: SentenceRadioView) :
        NetRequest.ResponseListener<Toolcenter_search_tts>() {
        private val callback: ResultCallback<String?>? = callback
        private val view: SentenceRadioView = view

        override fun onResponse(response: Toolcenter_search_tts?) {
            val ttsResponse: Toolcenter_search_tts? = response
            var url = ""
            // Only the first voice item is used; a null response, missing data or empty list
            // leaves url as "", which is still passed to the callback and the player.
            val voiceItem = ttsResponse?.encryptDataJson?.voiceItems?.getOrNull(0)
            if (voiceItem != null) {
                url = voiceItem.audioUrl ?: ""
            }
            callback?.callback(url)
            // If the view was detached in the meantime, the controller is null and nothing is
            // loaded.
            view.radioPlayerController?.setUrl(url)
        }
    }

}
