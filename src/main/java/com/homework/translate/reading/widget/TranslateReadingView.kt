/*
 * A FrameLayout that shows a list of sentences with their translations and plays one audio URL per
 * sentence in order. It has play/pause, previous/next, speed and expand/collapse controls.
 * setSentenceList resets all state and fills the adapter with each source sentence plus one footer
 * row of all translations. It then gets URLs from the items in textbook mode, or from a
 * speech-synthesis request whose results are cached per session id in radioListMap.
 * currentPosition indexes radioList and drives the adapter's selected row and the enabling of
 * lastIv/nextIv. When the player reports that playback has finished, the view moves to the next
 * URL, and every analytics helper adds sid, logExt and the textbook flag.
 */
package com.homework.translate.reading.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts
import com.homework.translate.model.SentionListItm
import com.homework.translate.model.TtsInput
import com.homework.translate.reading.adapter.TranslateReadingSentenceAdapter
import com.homework.translate.reading.widget.seekbar.FontSeekBar
import com.dradenor.parent.R
import dimenUtils.DensityUtils
import json.JsonParser2
import app.player.PlayStateListener
import app.player.VideoPlayer
import app.feedback3.ActivityUtil
import app.prefs.StatusBarUtils

/**
 * The view is its own click listener, so every control click goes through onClick by view id. init
 * casts the context to Activity, so the view must be created with an Activity context.
 */
class TranslateReadingView : FrameLayout, View.OnClickListener {

    /**
     * speeds and speedList are parallel arrays indexed by the seek bar position: index i sets
     * speeds[i] on the player and shows speedList[i]. The thumb starts at index 2, which is 1f and
     * "1.0x".
     */
    val speeds: FloatArray = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f)

    val speedList = arrayOf("0.5x", "0.75x", "1.0x", "1.25x", "1.5x")

    /**
     * Sent as mSid with every analytics event and passed into the speech-synthesis input; null is
     * sent as "".
     */
    var sid: String? = ""

    /**
     * Logged as serveset with every event; null becomes "".
     */
    var logExt: String? = ""

    /**
     * Passed unchanged into the speech-synthesis request input.
     */
    var transFrom: String? = ""

    /**
     * Chooses where audio comes from: each item's audioUrl when true, a synthesis request when
     * false. It is logged as select "0"/"1", so set it before calling setSentenceList.
     */
    var isTextbook = false
        set(value) {
            field = value
        }

    /**
     * Index into radioList of the current URL, kept in 0..radioList.size-1 by nextPlay/lastPlay
     * and also used as the adapter's selected row.
     */
    private var currentPosition = 0

    /**
     * Remembers expanded or collapsed, so the layout can be restored after the loading or speed
     * panel is shown.
     */
    private var isExpand = true

    /**
     * Source sentences followed by one footer string, so its size is the sentence count plus one.
     */
    private var adapterList: MutableList<String> = ArrayList()

    /**
     * URLs in play order. In textbook mode, items with an empty audioUrl are skipped, so a URL's
     * index matches its sentence row only when no item before it was skipped.
     */
    private var radioList = ArrayList<String>()

    /**
     * 可播放音频列表 key是sessionid, value是播放列表
     */
    private var radioListMap: MutableMap<Int, ArrayList<String>> = HashMap()

    /**
     * One TtsInput per source sentence, serialized into ttrd.
     */
    private var uploadSentenceList: MutableList<TtsInput> = ArrayList()

    /**
     * JSON of uploadSentenceList. It is the body of the synthesis request and is logged under the
     * key ttrd.
     */
    private var ttrd: String? = ""

    //  语音合成请求
    var request: Request<*>? = null

    /**
     * Created lazily through AdapterProvider(this); first used when init attaches it to
     * sentenceRV.
     */
    private val adapter: TranslateReadingSentenceAdapter by lazy(AdapterProvider(this))

    /**
     * View references bound in init. Every use goes through ?., so a missing id turns those calls
     * into no-ops.
     */
    var sentenceReadingCl: ConstraintLayout? = null
    var playIv: ImageView? = null
    var speedIv: ImageView? = null
    var speedTv: TextView? = null
    var fontSeekBar: FontSeekBar? = null
    var sentenceRV: RecyclerView? = null
    var expandIv: ImageView? = null
    var expandTv: TextView? = null
    var nextIv: ImageView? = null
    var lastIv: ImageView? = null
    var loadingLl: LinearLayout? = null
    var titleGroup: Group? = null
    var playCl: View? = null
    var speedFl: FrameLayout? = null

    /**
     * Set to null on detach after release, so later ?. calls on it do nothing.
     */
    var radioPlayerController: VideoPlayer? = null

    /**
     * Every constructor ends in init, so views and listeners are wired however the view is
     * created.
     */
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
        // The layout must be inflated into this view before the findViewById calls below can find
        // anything.
        View.inflate(context, 2131493752, this)
        sentenceReadingCl = findViewById(R.id.sentenceReadingCl)
        playIv = findViewById(R.id.playIv)
        fontSeekBar = findViewById(R.id.fontSeekBar)
        speedTv = findViewById(R.id.speedTv)
        speedIv = findViewById(R.id.speedIv)
        sentenceRV = findViewById(R.id.sentenceRV)
        expandIv = findViewById(R.id.expandIv)
        expandTv = findViewById(R.id.expandTv)
        nextIv = findViewById(R.id.nextIv)
        lastIv = findViewById(R.id.lastIv)
        loadingLl = findViewById(R.id.loadingLl)
        titleGroup = findViewById(R.id.titleGroup)
        playCl = findViewById(R.id.playCl)
        speedFl = findViewById(R.id.speedFl)

        // In immersive mode the sentence panel is pushed down by the status bar height plus 62dp.
        if (StatusBarUtils.isImmersive(context as Activity)) {
            val layoutParams = sentenceReadingCl?.layoutParams as FrameLayout.LayoutParams?
            layoutParams?.let {
                it.topMargin = StatusBarUtils.getStatusBarHeight(context) + DensityUtils.dp2px(62f)
            }
        }

        // 拦截点击
        sentenceReadingCl?.setOnClickListener { }

        //播放器
        radioPlayerController =
            VideoPlayer(context).apply {
                // Maps player state codes to the play button icon. Only code 3, marked as playing,
                // shows the second icon, and codes 6, 2 and 1 leave the icon as it is.
                val stateListener = object : PlayStateListener {
                    override fun onPlayStateChanged(playState: Int) {
                        //播放状态协议
                        when (playState) {
                            6, 2, 1 -> {

                            }
                            //播放结束
                            5 -> {
                                playIv?.setImageResource(2131232831)
                                // Moves to the next sentence when one finishes. nextPlay returns
                                // at the last URL, so auto-advance stops there.
                                nextPlay()
                            }
                            0, 4 -> {
                                playIv?.setImageResource(2131232831)
                            }
                            -1 -> {
                                playIv?.setImageResource(2131232831)
                            }
                            //播放中
                            3 -> {
                                playIv?.setImageResource(2131232832)
                            }
                        }
                    }
                }
                if (!playStateListeners.contains(stateListener)) {
                    playStateListeners.add(stateListener)
                }
            }

        // 调节速度
        fontSeekBar?.setBarColor(resources.getColor(2131100388))
            ?.setTextPadding(DensityUtils.dp2px(15f))
            ?.setTextSize(DensityUtils.dp2px(12f))
            ?.setTextColor(resources.getColor(2131100388))
            ?.setThumbIndex(2)
            ?.setThumbRadius(DensityUtils.dp2px(6f))
            ?.setThumbColorNormal(resources.getColor(2131100713))
            ?.setThumbColorPressed(resources.getColor(2131100713))
            ?.setBarTvs(speedList)
            ?.setOnSliderBarChangeListener(object : FontSeekBar.OnSliderBarChangeListener {
                // The expanded or collapsed layout is restored first, which hides the speed panel
                // even when the index is out of range. Example: index 3 sets speed 1.25f and shows
                // "1.25x".
                override fun onChanged(fontSeekBar: FontSeekBar?, index: Int) {
                    if (isExpand) {
                        expendView()
                    } else {
                        putAwayView()
                    }
                    if (index >= speeds.size || index < 0) {
                        return
                    }
                    radioPlayerController?.let {
                        it.mediaEngine?.setSpeed(speeds[index])
                    }
                    speedTv?.text = speedList[index]
                    // Logs the selected index, not the speed value.
                    onNlogStatEventMsrd("FJT_014", index)
                }
            })
            ?.applay()

        sentenceRV?.layoutManager = LinearLayoutManager(context)
        sentenceRV?.adapter = adapter
        playIv?.setOnClickListener(this)
        speedIv?.setOnClickListener(this)
        speedTv?.setOnClickListener(this)
        expandIv?.setOnClickListener(this)
        expandTv?.setOnClickListener(this)
        nextIv?.setOnClickListener(this)
        lastIv?.setOnClickListener(this)
        // Previous and next stay disabled until startPlay enables next for lists of more than one
        // URL.
        lastIv?.isEnabled = false
        nextIv?.isEnabled = false
    }

    /**
     * 设置例句列表
     */
    fun setSentenceList(sessionId: Int, sentenceList: List<SentionListItm>?) {
        // A null or empty list returns before reset, so the earlier sentences, audio and cache use
        // are left untouched.
        if (sentenceList.isNullOrEmpty()) {
            return
        }
        // Clears all lists and cancels any pending synthesis request before the new list is
        // filled.
        reset()
        // Collects every translation, one per line: dst values "A" and "B" give the footer "A\nB".
        val footerString = StringBuilder()
        sentenceList.forEachIndexed { index, bean ->
            adapterList.add(bean.src)
            // 如果是课本则获取json中
            if (isTextbook) {
                if (!bean.audio.audioUrl.isNullOrEmpty()) {
                    radioList.add(bean.audio.audioUrl)
                }
            }

            uploadSentenceList.add(TtsInput(bean.src))

            if (index != 0) {
                footerString.append("\n")
            }
            footerString.append(bean.dst)
        }

        // The footer is appended after all source sentences, making it the adapter's last row.
        adapterList.add(footerString.toString())
        adapter.setSentences(adapterList)

        //上传例句，请求语音合成
        ttrd = JsonParser2.toJson(uploadSentenceList)
        onNlogStatEvent("FJT_002", ttrd)
        if (!isTextbook) {
            loadingAudioList(sessionId)
        } else if (radioList.isNotEmpty()) {
            // startPlay() reads radioList[0], so it runs only when at least one textbook sentence
            // has an audio URL.
            startPlay()
        }
    }

    /**
     * On a cache hit for sessionId, the cached URLs are played with no request. Otherwise the
     * loading state is shown and a request is posted, whose voiceItems URLs fill radioList.
     */
    private fun loadingAudioList(sessionId: Int) {
        val urlList = radioListMap[sessionId]
        if (!urlList.isNullOrEmpty()) {
            // addAll copies the cached URLs into radioList, so reset clearing radioList leaves the
            // cache entry intact.
            radioList.addAll(radioListMap[sessionId]!!)
            startPlay()
            return
        }
        // Hides all controls until startPlay restores the expanded or collapsed layout.
        loadingView()
        val input = Toolcenter_search_tts.Input.buildInput(
            sid, ttrd ?: "", transFrom, "zyb_translate_block", 1, 1
        )
        // The request is kept so that reset can cancel it when a new list arrives or the view
        // detaches.
        request = NetRequest.post(
            context,
            input,
            object : NetRequest.ResponseListener<Toolcenter_search_tts?>() {
                public override fun onResponse(response: Toolcenter_search_tts?) {
                    response?.apply {
                        // A null response, or one without voiceItems, adds no URLs.
                        encryptDataJson?.voiceItems?.forEach {
                            radioList.add(it.audioUrl)
                        }
                    }
                    // With no URLs, nothing is cached or played and the loading state stays
                    // visible.
                    if (radioList.isNotEmpty()) {
                        // The cache stores a copy, so clearing radioList later does not empty the
                        // cached entry.
                        val copyList = arrayListOf<String>().apply {
                            addAll(radioList)
                        }
                        radioListMap[sessionId] = copyList
                        startPlay()
                    }

                }

            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // Hides the whole view, and the setVisibility override then resets the player.
                    visibility = GONE
                }

            }
        )
    }

    /**
     * One of four panel states (loading, speed, expanded, collapsed), each setting all four
     * containers. Only the loading container is visible here.
     */
    private fun loadingView() {
        loadingLl?.visibility = View.VISIBLE
        titleGroup?.visibility = View.GONE
        playCl?.visibility = View.GONE
        speedFl?.visibility = View.GONE
        onNlogStatEvent("FJT_019")
    }

    /**
     * Shows only the speed seek bar, and its onChanged callback switches back.
     */
    private fun showSpeedView() {
        loadingLl?.visibility = View.GONE
        titleGroup?.visibility = View.GONE
        playCl?.visibility = View.GONE
        speedFl?.visibility = View.VISIBLE
    }

    /**
     * Shows the title group and play controls, labelled "收起". It logs two events on every call,
     * including calls from startPlay and from speed changes.
     */
    internal fun expendView() {
        loadingLl?.visibility = View.GONE
        titleGroup?.visibility = View.VISIBLE
        playCl?.visibility = View.VISIBLE
        speedFl?.visibility = View.GONE
        expandIv?.setImageResource(2131232833)
        expandTv?.text = "收起"
        isExpand = true
        onNlogStatEvent("FJT_008")
        onNlogStatEvent("FJT_004", ttrd)
    }

    /**
     * Collapsed state: play controls are shown without the title group, labelled "展开".
     */
    internal fun putAwayView() {
        loadingLl?.visibility = View.GONE
        titleGroup?.visibility = View.GONE
        playCl?.visibility = View.VISIBLE
        speedFl?.visibility = View.GONE
        expandIv?.setImageResource(2131232822)
        expandTv?.text = "展开"
        isExpand = false
        onNlogStatEvent("FJT_010")
    }

    /**
     * Restarts from the first URL and needs radioList to be non-empty. It only ever enables
     * nextIv, so nextPlay checks its own bounds.
     */
    fun startPlay() {
        currentPosition = 0
        lastIv?.isEnabled = false
        if (radioList.size > 1) {
            nextIv?.isEnabled = true
        }
        playURL(radioList[currentPosition])
        if (isExpand) {
            expendView()
        } else {
            putAwayView()
        }
        onNlogStatEventOnOff("FJT_020")
        // Logs the speed index in use when playback starts.
        onNlogStatEventMsrd("FJT_012", fontSeekBar?.getCurrentIndex())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.speedTv, R.id.speedIv -> {
                onNlogStatEvent("FJT_013")
                showSpeedView()
            }
            R.id.expandTv, R.id.expandIv -> {
                if (isExpand) {
                    onNlogStatEvent("FJT_009")
                    putAwayView()
                } else {
                    onNlogStatEvent("FJT_011")
                    expendView()
                }
            }
            R.id.nextIv -> {
                onNlogStatEvent("FJT_018")
                nextPlay()
            }
            R.id.lastIv -> {
                onNlogStatEvent("FJT_016")
                lastPlay()
            }
            R.id.playIv -> {
                // Logged before the toggle, so onoff records the state from before the click.
                onNlogStatEventOnOff("FJT_021")
                radioPlayerController?.apply {
                    // If the player already has media loaded, the click toggles pause and resume;
                    // otherwise it starts the URL set by playURL.
                    if (isInPlaybackState()) {
                        // 如果正在播放，暂停播放
                        if (isPlaying) {
                            pause()
                        } else {
                            resume()
                        }
                    } else {
                        start()
                    }
                }
            }
        }
    }

    /**
     * Does nothing on an empty list or at the last URL. Example: with 3 URLs, position 1 goes to 2
     * and next is disabled.
     */
    internal fun nextPlay() {
        if (radioList.isEmpty() || currentPosition == radioList.size - 1) {
            return
        }
        currentPosition += 1
        if (currentPosition == radioList.size - 1) {
            nextIv?.isEnabled = false
        }
        playURL(radioList[currentPosition])
        // Keeps the highlighted row in step with the playing URL.
        adapter.setSelectedPosition(currentPosition)
        lastIv?.isEnabled = true
    }

    /**
     * Mirror of nextPlay: does nothing at position 0 and disables previous on reaching 0.
     */
    private fun lastPlay() {
        if (radioList.isEmpty() || currentPosition == 0) {
            return
        }
        currentPosition -= 1
        if (currentPosition == 0) {
            lastIv?.isEnabled = false
        }
        playURL(radioList[currentPosition])
        adapter.setSelectedPosition(currentPosition)
        nextIv?.isEnabled = true
    }

    fun playURL(url: String?) {
        radioPlayerController?.apply {
            // Only sets the URL on the player; with no player it does nothing.
            setUrl(url)
        }
    }

    /**
     * Clears content and cancels the request, but keeps isExpand, the per-session cache and the
     * enabled states of the buttons.
     */
    fun reset() {
        currentPosition = 0
        radioPlayerController?.reset()
        adapter.setSelectedPosition(0)
        adapterList.clear()
        adapter.setSentences(adapterList)
        radioList.clear()
        uploadSentenceList.clear()
        request?.cancel()
        ttrd = ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // The player is released and nulled before reset, so reset's player call is skipped,
            // and any exception here is swallowed.
            radioPlayerController?.release()
            radioPlayerController = null
            reset()
        } catch (e: Exception) {
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE resets the player; INVISIBLE leaves playback running.
        if (visibility == View.GONE) {
            radioPlayerController?.reset()
        }
    }

    fun onNlogStatEvent(event: String, ttrd: String?) {
        // All four analytics helpers send the event with 100 and the pairs mSid, serveset and
        // select. Three of them add one more pair; this one adds ttrd.
        Analytics.log(
            event,
            100,
            "mSid",
            sid ?: "",
            "serveset",
            logExt ?: "",
            "select",
            if (isTextbook) "0" else "1",
            "ttrd",
            ttrd ?: ""
        )
    }

    /**
     * Base variant with no extra key.
     */
    fun onNlogStatEvent(event: String) {
        Analytics.log(
            event,
            100,
            "mSid",
            sid ?: "",
            "serveset",
            logExt ?: "",
            "select",
            if (isTextbook) "0" else "1"
        )
    }

    /**
     * Adds msrd, the seek bar index as text, or "" when the index is null.
     */
    fun onNlogStatEventMsrd(event: String, msrd: Int?) {
        Analytics.log(
            event,
            100,
            "mSid",
            sid ?: "",
            "serveset",
            logExt ?: "",
            "select",
            if (isTextbook) "0" else "1",
            "msrd",
            msrd?.toString() ?: ""
        )
    }


    /**
     * Adds onoff: "1" only when the player reports isPlaying, and "0" when it is not playing or is
     * null.
     */
    fun onNlogStatEventOnOff(event: String) {
        Analytics.log(
            event,
            100,
            "mSid",
            sid ?: "",
            "serveset",
            logExt ?: "",
            "select",
            if (isTextbook) "0" else "1",
            "onoff",
            if (radioPlayerController?.isPlaying == true) "1" else "0"
        )
    }

}
