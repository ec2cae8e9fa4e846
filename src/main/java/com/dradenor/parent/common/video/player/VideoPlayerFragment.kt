/*
 * Plays one video inside a fragment built from the arguments that newInstance packs, and gates
 * playback behind a timed free preview, a mobile-data confirmation dialog and a saved resume
 * position. initViews unpacks the arguments and wires the views, onActivityCreated creates the
 * VideoPlayerCore, and tryStartPlayback decides whether startPlayback loads or resumes the video.
 * The core reports back through onPlayerStateChanged and onProgressUpdated, which start playback,
 * apply the preview limit, move the seek bar and auto-hide the controls. Flags such as hasBuy,
 * freeTime, hasDeclinedPay, isPaySheetShown and playStatus are shared across these callbacks and
 * decide each start and pause.
 */
package com.dradenor.parent.common.video.player

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.ui.util.DisplayUtils
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.common.video.MultiSpeedPlayerPreference
import com.dradenor.parent.common.video.listener.FragmentListener
import com.dradenor.parent.common.video.listener.MNPlaybackTouchListener
import com.dradenor.parent.common.video.helper.LiveHelper
import com.dradenor.parent.common.video.helper.PlaybackTracker
import com.dradenor.parent.common.video.model.VideoInfo
import com.dradenor.parent.common.video.report.EventReporter
import com.dradenor.parent.common.video.util.MPlaybackUtil
import com.dradenor.parent.common.video.util.RateGuideHelper
import com.dradenor.parent.common.video.view.MNPlaybackSeekView
import com.dradenor.parent.common.video.view.MNPlayerSurfaceStatusLayout
import com.dradenor.parent.common.video.view.MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus
import analytics.Analytics as EventTracker
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.HtmlUtil
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.sdk.player.ui.preference.PlayerPreference
import java.util.Timer
import app.net.errors.UrlParams

/**
 * 视频播放器 Fragment
 * 
 * 功能：
 * - 视频播放核心逻辑
 * - 播放控制（播放/暂停、进度拖拽、倍速切换）
 * - 免费试看功能
 * - 手势处理
 * - 加载/无网络状态显示
 * - 移动网络播放提示
 * - 播放时长记录和上报
 * - 控制栏显示/隐藏
 */
class VideoPlayerFragment : BaseFragment(), VideoPlayerControlLayout.ControlListener, VideoPlayerListener {

    /**
     * Touch handler that bindControls sets on the video container; its callbacks seek and toggle
     * the controls, and onDestroy clears it and detaches it from the container.
     */
    private var gestureHelper: MNPlaybackTouchListener? = null
    private var hideTimer: Timer? = null
    /**
     * Progress ratio that checkRateGuide must exceed before it shows the rating guide; it is
     * parsed with NumberUtils.toFloat and replaced by the "videoRate" argument in readArguments.
     */
    private var videoRate = "0.8"
    var stateListener: PlayerStateListener? = null
    /**
     * A value of 1 marks the video as bought. A value of 0 sends tryStartPlayback straight to
     * startPlayback and turns on the free-preview checks when state 3 arrives.
     */
    private var hasBuy = 0
    /**
     * Preview limit in the same milliseconds as player positions; the tip divides it by 1000 to
     * show seconds. The checks use freeTime in 1..pos, so 60000 with a position of 65000 counts as
     * past the limit. A value of 0 or less skips those checks, but state 3 then ends playback for
     * a user who has not bought.
     */
    private var freeTime = 0 // 免费时长
    /**
     * Fraction of the video's length; when it and freeTime are both positive, state 3 replaces
     * freeTime with duration × freePercent.
     */
    private var freePercent = 0.0 // 免费百分比
    private var freeType = -1 // 免费类型
    private var videoType = -1
    private var tid = ""
    private var videoId = ""
    private var from = ""

    // 播放相关
    private var videoInfo: VideoInfo? = null
    /**
     * Last position from updateProgress or a gesture seek, in milliseconds; state 5 passes it to
     * checkRateGuide.
     */
    private var currentPosition = 0
    private var totalDuration = 0
    /**
     * totalDuration and adjustedDuration are filled by updateDurations. trimStart and trimEnd are
     * never reassigned in this class, so adjustedDuration ends up equal to totalDuration.
     */
    private var adjustedDuration = 0
    private var trimStart = 0
    private var trimEnd = 0
    /**
     * Recomputed by refreshFeedbackState; it becomes false once the stored feedback ids contain
     * this user/video/tid key.
     */
    private var feedbackAvailable = true // 反馈功能可用状态
    private var vipStatus = 0 // vip状态
    private var videoWidth = 0f
    private var videoHeight = 0f
    /**
     * Lazy lookup, because mRootView exists only after the layout is inflated; the first access
     * must come after that.
     */
    private val freeTips: TextView by lazy(LazyThreadSafetyMode.NONE) { mRootView!!.findViewById(R.id.nf_free_tips) }

    // 播放器核心
    var playerCore: VideoPlayerCore? = null
        /**
         * Assigned only in onActivityCreated. The !! getters below and updateDurations throw if
         * they run while it is still null.
         */
        private set
    private var playerEventListener: FragmentListener? = null
    
    // 视频是否已加载
    private var isPaySheetShown = false

    // 播放计时
    private var playTimer: MPlaybackUtil? = null

    // 状态标志
    private var isNearEnd = false
    private var isPlaybackDone = false
    private var isEnded = false
    private var shouldAutoPlay = true
    /**
     * Time of the last user action in ms; updateProgress hides the controls once more than 5000 ms
     * have passed since then. hideControls sets it to Long.MAX_VALUE, so the difference turns
     * negative and auto-hide stays off until recordInteraction runs again.
     */
    private var lastInteractionTime = 0L
    /**
     * Set when the user taps play in the mobile-network dialog. After that, tryStartPlayback,
     * onPlayStatusClick, the seek bar and state 3 stop halting for the mobile-network check.
     */
    private var hasDeclinedPay = false
    /**
     * Makes onFreeTimeStart fire only once per fragment, even if state 3 is reported again after a
     * reload.
     */
    private var hasShownFreeTip = false
    private var rateGuideView: RateGuideHelper? = null
    private var playbackTracker: PlaybackTracker? = null

    // View
    private val videoContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) { mRootView!!.findViewById(R.id.video_view_container) }
    private val statusLayout: MNPlayerSurfaceStatusLayout by lazy(LazyThreadSafetyMode.NONE) { mRootView!!.findViewById(R.id.nf_playback_video_status) }
    val controlLayout: VideoPlayerControlLayout by lazy(LazyThreadSafetyMode.NONE) { mRootView!!.findViewById(R.id.video_player_control) }
    val isFeedbackAvailable: Boolean
        get() = feedbackAvailable

    /**
     * Both getters dereference playerCore with !!, so they must not be read before
     * onActivityCreated. They return raw numbers as text, not formatted times.
     */
    val durationText: String get() = playerCore!!.getDuration().toString()
    val currentTimeText: String get() = playerCore!!.getPosition().toString()
    private var feedbackUrl: String? = null
    private var videoBeanUrl = ""

    /**
     * Resume position from computeFreeLimit; startPlayback passes it to load on the first start
     * when it is positive.
     */
    private var freeLimit = 0L

    /**
     * Last state code seen in onPlayerStateChanged, starting at -1 before any report. onResume and
     * startPlayback treat 4 specially.
     */
    private var playStatus = -1

    // 支付相关
    private var payVipUrl = ""

    fun setPlayerEventListener(listener: FragmentListener?) {
        playerEventListener = listener
    }

    /**
     * With 1, it drops the preview limit, retries the start and hides the preview tip. Any other
     * value is only stored.
     */
    fun setHasBuy(hasBuy: Int) {
        this.hasBuy = hasBuy
        if (this.hasBuy == 1) {
            this.freeTime = 0
            tryStartPlayback()
            freeTips.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.video_player_fragment_layout

    /**
     * Order matters: readArguments must run first, because computeFreeLimit reads freeTime and
     * videoInfo, and setupControlViews reads videoInfo and feedbackUrl.
     */
    override fun initViews() {
        readArguments()
        freeLimit = computeFreeLimit()
        initTrackers()
        bindSurfaceListeners()
        setupControlViews()
        bindControls()

        // Warns users below API 17 but still continues setting up the player.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtil.show("系统版本较老，可能无法播放哦")
        }
        statusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING)
        refreshFeedbackState()
    }

    /**
     * The core needs the host activity. Without one, no core is created and every later
     * playerCore?. call does nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getActivity()?.let {
            playerCore = VideoPlayerCore(it, this)
            playerCore?.createView()?.let { view -> videoContainer.addView(view) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when the video is bought or the user's VIP status is anything
        // other than 1.
        if ((hasBuy != 0 || (UserManager.getInstance().vipInfo?.status ?: 0) != 1)) {
            if (shouldAutoPlay) {
                // With playStatus 4, the start is posted to the view's queue instead of running at
                // once.
                if (playStatus == 4) {
                    mRootView.post { tryStartPlayback() }
                } else {
                    tryStartPlayback()
                }
            } else {
                mRootView.post { pausePlayback() }
            }
            // 延迟 500ms 调用 track
            mRootView.postDelayed({
                playbackTracker?.track()
            }, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // 先记录播放状态，再停止播放
        if (playerCore?.isPlaying() == true) {
            shouldAutoPlay = true
            pausePlayback()
        } else {
            shouldAutoPlay = false
        }

        // 记录播放时间 - 只在有效状态下记录
        val duration = playerCore?.getDuration() ?: 0L
        val position = playerCore?.getPosition() ?: 0L
        // Saves the resume position only when both values are positive and playback has not ended.
        // This keeps the 0 saved in state 5 from being overwritten by the stale position.
        if (duration > 0 && position > 0 && !isEnded) {
            recordPlayTime(position.toInt())
        }

        playbackTracker?.pause()
        playbackTracker?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Watch time is reported only for bought videos or ones with a preview; the duration is
        // the value returned by playTimer.recordEndPlay.
        if (hasBuy == 1 || freeTime > 0) {
            val status = UserManager.getInstance().vipInfo?.status ?: 0
            EventTracker.track(
                "VIDEO_PLAY_TIME", "from", from, "status", status.toString(),
                "type", videoType.toString(), "videoId", videoId,
                "duration", playTimer?.recordEndPlay().toString()
            )
        }
        // 释放播放器资源
        playerCore?.release()
        playbackTracker?.track()
        playbackTracker = null
        playTimer = null
        gestureHelper?.clearResource()
        gestureHelper = null
        controlLayout.mPlayControlChangeSpeedBtn.clearResource()
        controlLayout.mPlayControlSeekView.clearResource()
        videoContainer.setOnTouchListener(null)
    }

    private fun setupControlViews() {
        controlLayout.playControlCourseName.text =videoInfo?.title
        controlLayout.mPlayControlPlayStatus.setImageResource(R.drawable.video_pause_btn_new)
        // The speed row appears only when the speed button reports hasSpeedPlay.
        controlLayout.mPlayControlChangeSpeed.visibility = if (controlLayout.mPlayControlChangeSpeedBtn.hasSpeedPlay)
            View.VISIBLE
        else View.GONE
        // The report button needs a logged-in user and a non-empty feedbackUrl.
        val isVipShow = UserManager.getInstance().isLogin && !feedbackUrl.isNullOrEmpty()
        controlLayout.topReport.visibility = if (isVipShow) View.VISIBLE else View.GONE
        // Wraps the stub; checkRateGuide returns early while this is still null.
        rateGuideView = RateGuideHelper((mRootView.findViewById(R.id.rate_guide_stub) as ViewStub))
    }

    private fun bindControls() {
        // Without a host activity, no touch, seek or speed listeners are bound.
        if (activity == null) return
        controlLayout.setClickListener(this)
        gestureHelper = MNPlaybackTouchListener(requireActivity(), object : MNPlaybackTouchListener.TouchCallBack {
            // Runs on each drag step. It seeks at once and shows the position that seekTo returns,
            // with a forward icon for a positive offset and a back icon otherwise.
            override fun change(offset: Int) {
                hideControls()
                val pos = playerCore?.seekTo((playerCore?.getPosition() ?: 0L) + offset) ?: 0L
                controlLayout.mTouchProgressCurrentTime.text = MPlaybackUtil.stringForTime(
                    pos.toInt()
                )
                controlLayout.mTouchProgressLayout.visibility = View.VISIBLE
                controlLayout.mTouchProgressIcon.setImageResource(if (offset > 0) R.drawable.video_icon_forward_new else R.drawable.video_icon_back_new)
            }

            // Runs when the gesture ends and tests the preview limit before seeking. For example,
            // freeTime 60000, current 50000 and offset 15000 give 65000, which is past the limit,
            // so the video pauses, the tip hides, onFreeTimeEnd fires and no seek happens.
            override fun seekTo(offset: Int) {
                controlLayout.mTouchProgressLayout.visibility = View.GONE
                val currentPos = playerCore?.getPosition() ?: 0L
                val seekPos = currentPos + offset

                // 检查是否超过免费试看时限
                if (freeTime in 1..seekPos) {
                    pausePlayback()
                    setFreeTipsVisible(false)
                    stateListener?.onFreeTimeEnd()
                    return
                }

                currentPosition = seekPos.toInt()
                // The rating guide is checked with the position from before the seek.
                checkRateGuide(currentPos.toInt())
                // The position that seekTo returns is passed on to seekAfterLogin, which seeks
                // again inside runAfterLogin.
                seekAfterLogin((playerCore?.seekTo(seekPos) ?: 0L).toInt())
            }

            // When confirmed is true, the controls toggle. Otherwise the controls are shown and a
            // click is performed on the play-status button.
            override fun onClick(confirmed: Boolean) {
                if (confirmed) toggleControls() else {
                    showControls()
                    controlLayout.mPlayControlPlayStatus.performClick()
                }
            }
        }).also { videoContainer.setOnTouchListener(it) }
        // progress is a fraction of the duration; for example, 0.25 of 120000 ms shows 30000 ms as
        // the drag moves.
        controlLayout.mPlayControlSeekView.mChangeListener = object : MNPlaybackSeekView.SeekChangeListener {
            override fun onSeekProgressChanged(progress: Float) {
                controlLayout.mPlayControlCurrentTime.text = MPlaybackUtil.stringForTime(
                    ((playerCore?.getDuration() ?: 0L) * progress).toInt()
                )
                recordInteraction()
            }

            // On release, the same preview-limit check runs as for gestures. On mobile data
            // without confirmation and with no preview, the dialog opens instead of a seek.
            override fun onSeekTrackingStopped(progress: Float) {
                val targetTime = ((playerCore?.getDuration() ?: 0L) * progress).toInt()
                checkRateGuide(targetTime)
                // 检查是否超过免费试看时限
                if (freeTime in 1..targetTime) {
                    pausePlayback()
                    setFreeTipsVisible(false)
                    stateListener?.onFreeTimeEnd()
                    return
                }
                if (!hasDeclinedPay && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && freeTime <= 0) {
                    showWifiDialogIfNeeded()
                } else {
                    updateTimeText(targetTime)
                    seekAfterLogin(targetTime)
                }
            }
        }
        // Errors from setSpeed are caught and printed, so the interaction is still recorded and
        // the 5 s hide timer restarts.
        controlLayout.mPlayControlChangeSpeedBtn.callback = com.baidu.homework.base.Callback<Float> {
            try {
                playerCore?.setSpeed(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            recordInteraction()
        }
    }

    /**
     * Assumes the host is a VideoPlayerActivity, since the cast throws for any other activity.
     */
    override fun onQuit() {
        if (activity != null) {
            (activity as VideoPlayerActivity).onBackPressed()
        }
    }

    /**
     * A tap while playing pauses. On mobile data, without confirmation and with no preview, the
     * dialog opens. Otherwise tryStartPlayback decides.
     */
    override fun onPlayStatusClick() {
        if (playerCore?.isPlaying() == true) {
            pausePlayback()
        } else if (!hasDeclinedPay && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && freeTime <= 0) {
            showWifiDialogIfNeeded()
        } else {
            tryStartPlayback()
        }
        recordInteraction()
    }

    /**
     * Clicks the speed button first, so the logged speed is the value after this click.
     */
    override fun onSpeedClick() {
        controlLayout.mPlayControlChangeSpeedBtn.performClick()
        EventTracker.track(
            "VIDEO_CONTROL_SPEED_BUTTON_CLICK",  "type", videoType.toString(),
            "speed", controlLayout.mPlayControlChangeSpeedBtn.playSpeed.toString()
        )
    }

    /**
     * Refreshes availability before deciding. If feedback is allowed, it pauses and loads
     * feedbackUrl with feedback_trigger=0 appended in the host activity; otherwise it shows an
     * already-submitted toast.
     */
    override fun onReportClick() {
        EventTracker.track("VIDEO_FEEDBACK_BUTTON_CLICK","type", videoType.toString(), "videoId", videoId)
        val type = freeType
        refreshFeedbackState()
        if (feedbackAvailable) {
            pausePlayback()
            feedbackUrl = UrlParams.appendParam(feedbackUrl, "feedback_trigger", "0")
            (getActivity() as VideoPlayerActivity).loadUrl(feedbackUrl)
        } else {
            DialogUtil.showToast("该视频已提交反馈")
        }
        EventReporter.report("VIP_N6_2_2", videoId, tid, "", "", "", "", "", "")
    }


    /**
     * Checks run in a fixed order, and the first one that matches decides.
     */
    fun tryStartPlayback() {
        // isFreeFinished is set by state 3 when no preview time is left; it then blocks every
        // start until the video is bought.
        if (isFreeFinished && hasBuy == 0) return
        // An unbought video starts whatever the network. A bought one starts on Wi-Fi, after
        // confirmation, or with preview time; on other connected networks the dialog opens after
        // 50 ms, and when offline nothing happens.
        if (hasBuy == 0) startPlayback()
        else if (NetworkUtils.isWifi()) startPlayback()
        else if (hasDeclinedPay || freeTime > 0) startPlayback()
        else if (NetworkUtils.isNetworkConnected()) mRootView.postDelayed({ showWifiDialogIfNeeded() }, 50)
    }


    /**
     * Dismisses any open dialog, then stops if the host is missing or finishing.
     */
    private fun startPlayback() {
        getDialogUtil()?.dismissViewDialog()
        val host = activity ?: return
        if (host.isFinishing) return
        EventReporter.report("VIP_N6_3_1", videoId, tid, "", "", "", "", "", "")

        // isPaySheetShown marks the video as loaded. It is false at first and again after state
        // -1, so the next start reloads the URL.
        if (!isPaySheetShown) {
            // 首次播放：加载视频 URL
            val bdUrl = videoInfo?.beanUrl ?: ""
            // A positive freeLimit makes the load start from the saved position.
            if (freeLimit > 0) {
                playerCore?.load(bdUrl, freeLimit.toInt())
            } else {
                playerCore?.load(bdUrl)
            }
            isPaySheetShown = true
        } else if (playStatus == 4) {
            playerCore?.resume()
        }
        // The play timer gets a start call followed at once by an end call.
        playTimer?.recordStartPlay()

        playTimer?.recordEndPlay()
        recordInteraction()
    }

    private fun recordInteraction() {
        lastInteractionTime = System.currentTimeMillis()
    }


    /**
     * Does not stack a second dialog; otherwise it pauses before showing the dialog.
     */
    private fun showWifiDialogIfNeeded() {
        if (getDialogUtil().isShowing()) return
        pausePlayback()

        showWifiDialog()
    }

    /**
     * Set once state 3 finds no preview time for an unbought video.
     */
    private var isFreeFinished = false

    /** Whether the video has been loaded into the player (a load starts playback). */
    fun hasStartedPlay(): Boolean = isPaySheetShown

    /**
     * Returns 0 when a preview limit exists, so previews start at the beginning. Otherwise it
     * returns the position saved under the video URL, using an empty key when videoInfo is null.
     */
    private fun computeFreeLimit(): Long {
        if (freeTime > 0) return 0
        return MPlaybackUtil.getLastPosById(videoInfo?.url ?: "")
    }

    private fun initTrackers() {
        playTimer = MPlaybackUtil()
        playbackTracker = PlaybackTracker(activity)
    }

    /**
     * The first lambda retries playback; the second forwards only the HIDE and NO_NET statuses to
     * stateListener.
     */
    private fun bindSurfaceListeners() {
        statusLayout.setListener(
            { tryStartPlayback() },
            { status ->
                val l = stateListener ?: return@setListener
                when (status) {
                    PlayerSurfaceStatus.STATUS_HIDE -> l.onPlayHidden()
                    PlayerSurfaceStatus.STATUS_NO_NET -> l.onNoNetwork()
                    else -> {}
                }
            }
        )
    }

    private fun toggleControls() {
        if (controlLayout.mPlayControlLayout.visibility == View.VISIBLE) hideControls() else showControls()
    }

    /**
     * The play icon is set even when nothing was playing, so the button always shows the idle
     * state afterwards.
     */
    fun pausePlayback() {
        if (playerCore?.isPlaying() == true) {
            playerCore?.pause()
        }
        controlLayout.mPlayControlPlayStatus.setImageResource(R.drawable.video_play_btn_new)
    }

    /**
     * 隐藏控制栏
     */
    fun hideControls() {
        // Acts only when the bar is not already gone. It keeps full screen, turns off auto-hide
        // and lowers the preview tip.
        if (controlLayout.mPlayControlLayout.visibility != View.GONE) {
            controlLayout.mPlayControlLayout.visibility = View.GONE
            LiveHelper.INSTANCE.setFullScreen(activity, true)
            lastInteractionTime = Long.MAX_VALUE
            hideTimer?.cancel()
            setFreeTipsMargin(false)
        }
    }

    /**
     * Asks for confirmation before playing on mobile data; it is a no-op without a host activity.
     */
    fun showWifiDialog() {
        if (activity == null) return
        val wifiDialog = LayoutInflater.from(activity).inflate(
            R.layout.multi_wifi_dialog, null
        )
        val stopButton = wifiDialog.findViewById<CustomDialogButton>(
            R.id.iknow_alert_dialog_button1
        )
        val playButton = wifiDialog.findViewById<CustomDialogButton>(
            R.id.iknow_alert_dialog_button2
        )
        val wifiBgLayout = wifiDialog.findViewById<LinearLayout>(
            R.id.wifi_bg
        )
        val wifiLayout = wifiDialog.findViewById<LinearLayout>(
            R.id.wifi_layout
        )

        // 屏幕宽度不足时缩小弹窗宽度
        val dp90 = ScreenUtil.getAppScreenWidth() - DisplayUtils.dp2px(90f)
        // Narrows the dialog on small screens. For example, a 360 dp-wide screen gives 270 dp,
        // which is below 330 dp, so the width becomes 270 dp.
        if (dp90 < DisplayUtils.dp2px(330f)) {
            val layoutParams = wifiLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = dp90
            wifiLayout.layoutParams = layoutParams
        }

        // Tapping the background or stop only dismisses the dialog. Tapping play sets
        // hasDeclinedPay first, so the retry passes the mobile-network branch.
        wifiBgLayout.setOnClickListener { getDialogUtil().dismissViewDialog() }
        stopButton.setOnClickListener {
            getDialogUtil().dismissViewDialog()
        }
        playButton.setOnClickListener {
            getDialogUtil().dismissViewDialog()
            hasDeclinedPay = true
            tryStartPlayback()
        }

        getDialogUtil()
            .showViewDialog(
                activity as Activity?,
                null,
                "",
                "",
                null,
                wifiDialog,
                true,
                true,
                null,
                0,
                false,
                DialogModifier().setRightTitleIconAsClose()
            )
    }

    /**
     * Does nothing while the no-network status is showing. It logs report-button exposure and
     * resets the interaction time, which restarts the 5 s auto-hide.
     */
    fun showControls() {
        if (statusLayout.mPlayerSurfaceStatus == PlayerSurfaceStatus.STATUS_NO_NET) return
        controlLayout.mPlayControlLayout.visibility = View.VISIBLE
        if (controlLayout.topReport.visibility == View.VISIBLE) {
            EventReporter.report("VIP_N6_2_3", videoId, tid, "", "", "", "", "", "")
        }
        LiveHelper.INSTANCE.setFullScreen(activity, true)
        recordInteraction()
        setFreeTipsMargin(true)
    }

    /**
     * Does nothing unless the host is a BaseActivity. The seek, the hiding of the controls and
     * shouldAutoPlay run inside runAfterLogin.
     */
    private fun seekAfterLogin(position: Int) {
        val host = activity as? BaseActivity ?: return
        host.runAfterLogin {
            hideControls()
            shouldAutoPlay = true
            playerCore?.seek(position)
        }
    }

    /**
     * Stores the position under the video URL, and computeFreeLimit reads it back on the next
     * open.
     */
    private fun recordPlayTime(position: Int) {
        videoInfo?.let { MPlaybackUtil.saveLastPosById(it.url, position.toLong()) }
    }

    private fun updateTimeText(position: Int) {
        controlLayout.mPlayControlCurrentTime.text = MPlaybackUtil.stringForTime(position)
        controlLayout.mTouchProgressCurrentTime.text = MPlaybackUtil.stringForTime(position)
    }

    /**
     * The bottom margin is 44 dp while the controls are visible and 20 dp when they are hidden, so
     * the tip sits higher above a shown control bar.
     */
    private fun setFreeTipsMargin(show: Boolean) {
        val layoutParams = freeTips.layoutParams as? FrameLayout.LayoutParams
        if (show) {
            layoutParams?.setMargins(
                DisplayUtils.dp2px(16f),
                0,
                DisplayUtils.dp2px(16f),
                DisplayUtils.dp2px(44f)
            )
        } else {
            layoutParams?.setMargins(
                DisplayUtils.dp2px(16f),
                0,
                DisplayUtils.dp2px(16f),
                DisplayUtils.dp2px(20f)
            )
        }
    }

    /**
     * Builds the preview tip with two tappable spans.
     */
    fun setFreeTipsVisible(visible: Boolean) {
        if (visible) {
            freeTips.visibility = View.VISIBLE
            val isLogin = UserManager.getInstance().isLogin
            val tipStr = if (isLogin) {
                "免费试看${freeTime / 1000}S，观看完整视频请 开通VIP会员"
            } else {
                "免费试看${freeTime / 1000}S，观看完整视频请 开通VIP会员，已是VIP 请登录"
            }
            val sb = SpannableStringBuilder(HtmlUtil.fromHtml(tipStr))
            // Span offsets are found in tipStr and applied to the builder made from it.
            val openVipIndex = tipStr.indexOf("开")
            val loginIndex = if (!isLogin) tipStr.lastIndexOf("请") else -1
            // The span starts at the first "开" and covers 7 characters, which is exactly
            // "开通VIP会员".
            if (openVipIndex != -1) {
                sb.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = freeTipColor()
                    }

                    override fun onClick(widget: View) {
                        if (activity != null) {
                            stateListener?.onOpenVipClick()
                            EventTracker.track(
                                "VIDEO_PLAY_FREE_TIPS_OPEN_VIP_CLICK",  "tid", tid, "videoId", videoId
                            )
                        }
                    }
                }, openVipIndex, openVipIndex + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Only a logged-out user gets this span: 3 characters from the last "请", which is
            // "请登录".
            if (loginIndex != -1) {
                sb.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = freeTipColor()
                    }

                    override fun onClick(widget: View) {
                        if (activity != null) {
                            stateListener?.onLoginClick()
                            EventTracker.track(
                                "VIDEO_PLAY_FREE_TIPS_LOGIN_CLICK",  "tid", tid, "videoId", videoId
                            )
                        }
                    }
                }, loginIndex, loginIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            freeTips.text = sb
            // LinkMovementMethod is needed for the ClickableSpans to receive taps, and a highlight
            // color of 0 makes the tap highlight transparent.
            freeTips.movementMethod = LinkMovementMethod.getInstance()
            freeTips.setHighlightColor(0)
            EventTracker.track(
                "VIDEO_PLAY_FREE_TIPS_SHOW",  "tid", tid, "videoId", videoId
            )
        } else {
            freeTips.visibility = View.GONE
        }
    }

    /**
     * The AB flag chooses between two fixed link colors.
     */
    private fun freeTipColor(): Int = if (ABTestUtil.freeTip) -210597 else -12208129

    /**
     * Shows the rating guide at most once. It needs the helper, VIP status 1, a feedback URL, and
     * a preference flag that is not yet set.
     */
    private fun checkRateGuide(position: Int) {
        if (rateGuideView == null) return
        // vip 用户且有反馈链接才显示
        if ((vipStatus != 1) || feedbackUrl.isNullOrEmpty()) return
        if (PreferenceUtils.getBoolean(MultiSpeedPlayerPreference.KEY_USER_RATE_GUIDE_SHOW)) return
        updateDurations()
        // 只有当播放进度大于设置时才显示
        val progress = position * 1.0f / adjustedDuration // 比率
        // For example, 100000 of 120000 ms gives about 0.83, which is above 0.8, so the guide
        // shows.
        if (progress > NumberUtils.toFloat(videoRate)) {
            rateGuideView?.show()
            rateGuideView?.guideView()?.let { view ->
                view.findViewById<View>(R.id.guide_layout)?.let { guideView ->
                    // 5 秒后淡出
                    guideView.postDelayed({
                        // After 5000 ms the guide fades from opaque to transparent over 200 ms.
                        val animator = ObjectAnimator.ofFloat(guideView, "alpha", 1f, 0f)
                        animator.setDuration(200)
                        animator.start()
                    }, 5000)
                    guideView.setOnClickListener { onReportClick() }
                    EventReporter.report(
                        "VIP_N6_2_3", videoId, tid,
                        "", "", "", "", "", ""
                    )
                }
                // The flag is saved only when guideView() returned a view, and it keeps the guide
                // from showing again.
                PreferenceUtils.setBoolean(MultiSpeedPlayerPreference.KEY_USER_RATE_GUIDE_SHOW, true)
            }
        }
    }
    /**
     * Driven by onProgressUpdated; positions are in milliseconds.
     */
    private fun updateProgress(currentPosition: Int, totalDuration: Int) {
        // A non-positive duration returns early, which keeps the divisions below from dividing by
        // zero.
        if (totalDuration <= 0) return
        this.currentPosition = currentPosition

        // The bar is not moved while the user drags it or a gesture is busy. The Long math keeps
        // ×1000 from overflowing Int; for example, 30000 of 120000 gives 250 on a 0..1000 scale.
        if (!controlLayout.mPlayControlSeekView.mIsDragging && gestureHelper?.isBusy() == false) {
            controlLayout.mPlayControlSeekView.setProgress((currentPosition.toLong() * 1000 / totalDuration).toInt())
            updateTimeText(currentPosition)
        }

        // Uses Int division; for example, 117600 of 120000 gives 98, which sets isNearEnd.
        val playPercent = currentPosition * 100 / totalDuration
        if (playPercent >= 98 && !isNearEnd) {
            isNearEnd = true
        }

        // Auto-hides the controls after more than 5 s without interaction.
        if (System.currentTimeMillis() - lastInteractionTime > 5000) hideControls()
        checkRateGuide(this.currentPosition)
        // 免费试看暂停
        if (freeTime in 1..currentPosition) {
            // The preview cutoff pauses playback only when a stateListener is set.
            stateListener?.let {
                pausePlayback()
                setFreeTipsVisible(false)
                it.onFreeTimeEnd()
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Stores the state, then runs the branch for that code; codes without a branch only update
     * playStatus.
     */
    override fun onPlayerStateChanged(state: Int) {
        this.playStatus = state
        when (state) {
            -1 -> {
                // Hides the controls and pauses. The error view appears only when the host has no
                // more domains to try. Clearing isPaySheetShown makes the next start reload.
                hideControls()
                pausePlayback()
                val host = getActivity() as? VideoPlayerActivity
                if (host != null && !host.hasMoreDomains()) {
                    host.showError()
                }
                isPaySheetShown = false
            }
            // Notifies the event listener that a domain was chosen.
            101 -> {
                playerEventListener?.onDomainSelected()
            }
            // State 1 shows loading, and state 2 hides the status overlay.
            1 -> {
                stateListener?.onPlayHidden()
                statusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING)
            }
            2 -> {
                statusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_HIDE)
            }
            3 -> {
                val host = getActivity()
                // Does nothing if the host is gone or finishing.
                if (host == null || host.isFinishing) return
                playerCore?.play()
                controlLayout.mPlayControlPlayStatus?.setImageResource(R.drawable.video_pause_btn_new)
                (getActivity() as VideoPlayerActivity?)?.hideStatus()
                val duration = playerCore?.getDuration()?.toInt() ?: 0
                controlLayout.mTouchProgressTotalTime.text = MPlaybackUtil.stringForTime(duration)
                controlLayout.mPlayControlTotalTime.text = MPlaybackUtil.stringForTime(duration)
                onPlayStarted()
                isEnded = false
                // Reapplies the speed from the button, so a reload keeps the chosen speed.
                playerCore?.setSpeed(controlLayout.mPlayControlChangeSpeedBtn.playSpeed)
                statusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_HIDE)

                updateDurations()
                checkRateGuide(playerCore!!.getPosition().toInt())

                // 未购买时按免费试看时长处理
                if (hasBuy == 0) {
                    // For example, 600000 ms × 0.1 turns freeTime into 60000 ms.
                    if (freeTime > 0 && freePercent > 0 && duration > 0) {
                        freeTime = (duration * freePercent).toInt()
                    }

                    // 检查是否需要暂停（当前播放位置已超过免费时间）
                    val currentPosition = playerCore?.getPosition()?.toInt() ?: 0
                    // Without a stateListener, no start event is sent.
                    stateListener?.let {
                        if (freeTime > 0 && !hasShownFreeTip) {
                            hasShownFreeTip = true
                            it.onFreeTimeStart(freeTime)
                        }
                    }
                    // Past the limit it pauses. With no preview left it marks the preview finished
                    // and stops auto-play. Otherwise it shows the tip.
                    if (freeTime in 1..currentPosition) {
                        pausePlayback()
                        setFreeTipsVisible(false)
                        stateListener?.onFreeTimeEnd()
                    } else if (freeTime <= 0) {
                        shouldAutoPlay = false
                        isFreeFinished = true
                        pausePlayback()
                        setFreeTipsVisible(false)
                        stateListener?.onFreeTimeEnd()
                    } else {
                        setFreeTipsVisible(true)
                    }
                } else {
                    freeTime = 0
                    setFreeTipsVisible(false)
                }

                // A final check pauses on mobile data when the user has not confirmed and there is
                // no preview time.
                if (!hasDeclinedPay && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && freeTime <= 0) {
                    pausePlayback()
                }
            }
            // Stops and pauses, and startPlayback later resumes only from this state.
            4 -> {
                playerCore?.stop()
                pausePlayback()
            }
            // Saves 0 as the resume position and rewinds the start, so the next open or play
            // begins at the beginning, then notifies the listener.
            5 -> {
                isPlaybackDone = true
                recordPlayTime(0)
                isEnded = true
                updateTimeText(0)
                hideControls()
                controlLayout.mPlayControlSeekView.setProgress(0)
                shouldAutoPlay = false
                pausePlayback()
                checkRateGuide(currentPosition)
                playerCore?.setStartPosition(0)
                stateListener?.onPlayEnded()
            }
        }
    }

    /**
     * Errors go to the event listener with their code and message.
     */
    override fun onPlayerError(errorCode: Int, errorMessage: String?) {
        playerEventListener?.onDomainFailed(errorCode, errorMessage)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        videoWidth = width.toFloat()
        videoHeight = height.toFloat()
    }

    override fun onBufferUpdated(percent: Int) {
    }

    /**
     * The callback's order is (duration, position), and updateProgress takes the two values the
     * other way round.
     */
    override fun onProgressUpdated(duration: Int, position: Int) {
        updateProgress(position, duration)
    }

    /**
     * The key is "uid_videoId_tid", and the check is a plain substring search in the stored
     * string.
     */
    fun refreshFeedbackState() {
        val ids = PreferenceUtils.getString(PlayerPreference.KEY_FEEDBACK_NEW_TAG)
        val currentId = String.format("%s_%s_%s", UserManager.getInstance().uid.toString(), videoId, tid)
        feedbackAvailable = ids.isNullOrEmpty() || !ids.contains(currentId)
    }

    private fun onPlayStarted() {
    }

    /**
     * When either trim value is non-zero, the result is the smallest of start, total and end; for
     * example, 10000, 120000 and 90000 give 10000. Otherwise it is the full duration.
     */
    private fun updateDurations() {
        totalDuration = playerCore!!.getDuration().toInt()
        val start = trimStart
        val end = trimEnd
        adjustedDuration = if (start != 0 || end != 0) {
            start.coerceAtMost(totalDuration).coerceAtMost(end)
        } else totalDuration
    }

    /**
     * Host callbacks for preview-tip links, preview start and end, playback end, and the status
     * overlay.
     */
    interface PlayerStateListener {
        fun onOpenVipClick()
        fun onLoginClick()
        fun onPlayEnded()
        fun onNoNetwork()
        fun onPlayHidden()
        fun onFreeTimeStart(freeTime: Int)
        fun onFreeTimeEnd()
    }


    companion object {
        /**
         * The argument keys must match the ones readArguments reads back.
         */
        fun newInstance(
            videoInfo: VideoInfo,
            hasBuy: Int,
            freeTime: Int,
            freePercent: Double,
            freeType: Int,
            tid: String,
            videoId: String,
            videoType: Int,
            from: String,
            payVipUrl: String,
            videoBeanUrl: String,
            feedbackUrl: String,
            vipStatus: Int,
            videoRate: String
        ): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("NORMAL_VIDEO_INFO", videoInfo)
                    putInt("NORMAL_HAS_BUY", hasBuy)
                    putInt("NORMAL_FREE_TIME", freeTime)
                    putInt("NORMAL_FREE_TYPE", freeType)
                    putDouble("NORMAL_FREE_PERCENT", freePercent)
                    putString("NORMAL_TID", tid)
                    putString("NORMAL_VIDEO_ID", videoId)
                    putInt("NORMAL_TYPE", videoType)
                    putString("NORMAL_FROM", from)
                    putString("NORMAL_PAY_VIP_URL", payVipUrl)
                    putString("NORMAL_VIDEO_BEAN_URL", videoBeanUrl)
                    putString("feedbackUrl", feedbackUrl)
                    putInt("vipStatus", vipStatus)
                    putString("videoRate", videoRate)
                }
            }
        }
    }

    private fun readArguments() {
        arguments?.let { args ->
            videoInfo = args.getSerializable("NORMAL_VIDEO_INFO") as? VideoInfo
            // Missing keys fall back to the defaults given here, so a fragment without arguments
            // keeps the initial field values.
            hasBuy = args.getInt("NORMAL_HAS_BUY", 0)
            freeTime = args.getInt("NORMAL_FREE_TIME", 0)
            freePercent = args.getDouble("NORMAL_FREE_PERCENT", 0.0)
            freeType = args.getInt("NORMAL_FREE_TYPE", -1)
            videoType = args.getInt("NORMAL_TYPE", -1)
            tid = args.getString("NORMAL_TID", "")
            videoId = args.getString("NORMAL_VIDEO_ID", "")
            from = args.getString("NORMAL_FROM", "")

            payVipUrl = args.getString("NORMAL_PAY_VIP_URL", "")
            videoBeanUrl = args.getString("NORMAL_VIDEO_BEAN_URL", "")

            feedbackUrl = args.getString("feedbackUrl", "")
            vipStatus = args.getInt("vipStatus", 0)
            videoRate = args.getString("videoRate", "")
        }
    }
}
