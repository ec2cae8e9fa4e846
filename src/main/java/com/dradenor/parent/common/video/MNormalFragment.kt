/*
 * Plays one video for a parent-side screen and gates it with purchase and preview rules. It reads
 * its parameters from the fragment arguments and builds a PlatformSimplePlayer over a StreamPlayer
 * bound to the main SurfaceViewRenderer. Player listener callbacks then drive the status overlay,
 * play/pause icon, seek bar, drag preview and speed button. The lifecycle order matters: initViews
 * wires everything, onStart initializes the player with the URL and resume position, onResume
 * restores the play state, onPause saves the position and mutes, and onDestroy releases. When
 * hasBuy is 0, the preview limit freeTime gates seeks, first-frame start and progress ticks, and
 * reaching it pauses and asks imageControlListener for the purchase popup.
 */
package com.dradenor.parent.common.video

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StatusBarUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.push.OsTypeManager
import com.dradenor.parent.common.video.bean.VideoInfo
import com.dradenor.parent.common.video.helper.LiveHelper
import com.dradenor.parent.common.video.helper.SoundStatusHelper
import com.dradenor.parent.common.video.listener.MNPlaybackTouchListener
import com.dradenor.parent.common.video.listener.MSimplePlayerListener
import com.dradenor.parent.common.video.util.MPlaybackUtil
import com.dradenor.parent.common.video.view.MNPlaybackSeekView
import com.dradenor.parent.common.video.view.MNPlaybackSpeedButton
import com.dradenor.parent.common.video.view.MNPlayerSurfaceStatusLayout
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.HtmlUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.streamplayer.StreamPlayer
import java.util.Timer
import java.util.TimerTask
import org.webrtc.SurfaceViewRenderer

class MNormalFragment : BaseFragment(), View.OnClickListener {
    private var mPlaybackUtil: MPlaybackUtil? = null
    private var mTouchListener: MNPlaybackTouchListener? = null
    private var mSimplePlayer: PlatformSimplePlayer? = null
    private var mInfo: VideoInfo? = null
    /**
     * Passed to the player in onStart; when false, videoStart plays without any Wi‑Fi or cellular
     * check for purchased content.
     */
    var mIsOnline: Boolean = true
    /**
     * Becomes true only when the user confirms the cellular dialog in showDialog; after that the
     * cellular checks in videoStart, onClick and the seek bar no longer block.
     */
    private var mInputIsAllow4G: Boolean = false
    private var mSoundHelper: SoundStatusHelper? = null
    /**
     * Time the control bar was last shown or touched; playKick hides the bar once more than 5000
     * ms have passed, and hideNoAim sets it to Long.MAX_VALUE so that difference stays negative
     * until the bar is shown again.
     */
    private var mShowAnimTime: Long = 0
    /**
     * Resume position in milliseconds handed to the player; getVideoPosition makes it 0 whenever a
     * preview window exists.
     */
    var mLastPos: Long = 0
    /**
     * True from STATUS_COMPLETE until the next STATUS_START; it stops onPause from saving a
     * position and makes doVideoStart reload the URL from 0.
     */
    private var mIsPlayEnd = false
    private var mIsUploadCompleteData = false
    /**
     * Second renderer created in getStreamPlayer and passed to StreamPlayer.GetInstance next to
     * the main view.
     */
    private var secondVideoView: SurfaceViewRenderer? = null
    /**
     * Source frame size reported through onGetPlayerSize and consumed by setVideoSize.
     */
    private var videoWidth = 0f
    private var videoHeight = 0f
    /**
     * 1 means purchased and skips every preview check; 0 turns on the freeTime rules. getParams
     * falls back to 0, but newInstance defaults to 1.
     */
    private var hasBuy = 0
    /**
     * A positive argument value only switches preview on; at STATUS_START it is replaced by
     * duration * freePercent in milliseconds, and 0 or less means no preview window.
     */
    private var freeTime = 0 //试看时长
    private var freePercent = 0.0 //试看百分比
    /**
     * Values 1 and 3 show the top description and report buttons and pick the popup text and
     * feedback type.
     */
    private var freeType = -1//精讲还是偷听
    private var type = -1
    private var tid: String = ""
    private var videoId = ""
    private var mFrom = ""
    private var mPayVipUrl = ""
    internal var imageControlListener: BackImageControlListener? = null

    private var hasOnceComplete = false //是否有没有播完过
    /**
     * Set when unpurchased content has no preview window at all; while hasBuy stays 0, videoStart
     * then returns at once, so playback cannot resume until setHasBuy(1).
     */
    private var hasFistFrameShow = false

    /**
     * Last player status seen by playStatusChange.
     */
    private var currentStatus: PlatformSimplePlayer.PlayStatus? = null

    /**
     * Implemented by the host to react to back-image visibility, VIP and login taps from the
     * preview tips, and the purchase popup.
     */
    interface BackImageControlListener {
        fun showBackImg()
        fun dismissBackImg()
        fun openVipClick()
        fun loginClick()
        fun showBuyPop()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mnormal_video_frag
    }

    /**
     * getParams must run first because getVideoPosition reads freeTime and mInfo, and initPlayer
     * must run before initEvent, which attaches its listener to mSimplePlayer.
     */
    override fun initViews() {
        getParams()
        mLastPos = getVideoPosition()
        initUtil()
        initPlayer()
        initControlView()
        initEvent()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtil.showToast("系统版本较老，可能无法播放哦")
        }
        // The loading state stays visible until the player reports STATUS_START and
        // playStatusChange switches it to STATUS_HIDE.
        mStatusLayout.showPlayStatus(MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING)
    }

    override fun onStart() {
        super.onStart()
        // Falls back to an empty URL when mInfo is missing; the Long position is truncated to Int
        // for the player.
        mSimplePlayer?.init(mInfo?.videoUrl ?: "", mLastPos.toInt(), mIsOnline)
    }

    /**
     * Remembers whether the video was playing when the fragment paused, so onResume and
     * STATUS_START restore that state; it starts true so the first load autoplays.
     */
    private var mIsPlayWhenPause = true

    override fun onResume() {
        super.onResume()
        // videoStart always runs; if the video had been paused by the user, a pause is posted to
        // the root view's queue so it follows the start.
        videoStart()
        if (!mIsPlayWhenPause) {
            mRootView.post {
                videoPause()
            }
        }
        // Undoes the mute from onPause after a 500 ms delay.
        mRootView.postDelayed({
            mSoundHelper?.restoreVolume()
        }, 500)
    }

    /**
     * 为保证全局声音的控制，需要调取静音和还原
     */

    override fun onPause() {
        super.onPause()
        if (mSimplePlayer?.isPlaying == true) {
            mIsPlayWhenPause = true
            videoPause()
        } else {
            mIsPlayWhenPause = false
        }
        // A position is saved only when duration and position are both positive and playback has
        // not finished; completion already stored 0.
        val duration = mSimplePlayer?.duration ?: 0
        val position = mSimplePlayer?.currentPosition ?: 0
        if (duration > 0 && position > 0 && !mIsPlayEnd) {
            mLastPos = position.toLong()
            saveVideoPosition(position)
        }
        // Recording must precede muting so that restoreVolume later brings back the level from
        // before the mute.
        mSoundHelper?.recordVolume()
        mSoundHelper?.muteVolume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Play time is logged only for purchased videos or ones with a preview window; if
        // mPlaybackUtil is already null, toString of the null result gives the text null.
        if (hasBuy == 1 || freeTime > 0) {
            val vipUserType = LoginUtils.getInstance().vipInfo?.status?.toInt() ?: 0
            log(
                    "VIDEO_PLAY_TIME",
                    "from", mFrom,
                    "status", vipUserType.toString(),
                    "type", type.toString(),
                    "videoId", videoId,
                    "duration", mPlaybackUtil?.recordEndPlay().toString()
            )
        }
        // Releases the renderer and player, then clears the helpers and touch and seek resources;
        // mSimplePlayer becomes null, which doVideoStart treats as a reason to finish the
        // activity.
        mMainVideoView.release()
        mSimplePlayer?.release()
        mSimplePlayer = null
        mSoundHelper?.restoreVolume()
        mSoundHelper = null
        mPlaybackUtil = null
        mPlayControlChangeSpeedBtn.clearResource()
        mTouchListener?.clearResource()
        mTouchListener = null
        mVideoRootLayout.setOnTouchListener(null)
        mPlayControlSeekView.clearResource()
    }

    //控制栏相关view
    private val mPlayControlLayout: FrameLayout by id(R.id.fl_playback_play_control_container)

    //视频相关view
    private val mVideoRootLayout: RelativeLayout by id(R.id.nf_playback_video_view_container)
    private val mStatusLayout: MNPlayerSurfaceStatusLayout by id(R.id.nf_playback_video_status)
    private val mMainVideoView: SurfaceViewRenderer by id(R.id.nf_playback_video_view)
    private val mPlayControlPlayStatus: ImageView by id(R.id.iv_playback_play_control_status)
    private val topPopLayout: RelativeLayout by id(R.id.video_top_pop)

    internal val playControlTitle: LinearLayout by id(R.id.ll_playback_play_control_title)
    private val topPopContentTxt: TextView by id(R.id.video_top_desc_content)
    private val mTouchProgressLayout: LinearLayout by id(R.id.ll_playback_touch_progress_container)
    private val mTouchProgressCurrentTime: TextView by id(R.id.tv_playback_touch_progress_current_time)
    private val mTouchProgressTotalTime: TextView by id(R.id.tv_playback_touch_progress_total_time)
    private val mTouchProgressIcon: ImageView by id(R.id.iv_playback_touch_progress_icon)
    private val mPlayControlTotalTime: TextView by id(R.id.tv_playback_play_control_total_time)
    private val mPlayControlCurrentTime: TextView by id(R.id.tv_playback_play_control_current_time)
    private val mPlayControlSeekView: MNPlaybackSeekView by id(R.id.psv_playback_play_control_seek_view)
    private val mPlayControlChangeSpeedBtn: MNPlaybackSpeedButton by id(R.id.btn_playback_play_control_change_speed)

    // 课程介绍
    private val topDesc: FrameLayout by id(R.id.mn_top_right_desc)

    // 意见反馈
    private val topReport: FrameLayout by id(R.id.mn_top_right_report)

    //下方的试看提示文字
    private val freeTips: TextView by id(R.id.nf_free_tips)

    /**
     * 设定下vip信息
     */
    fun setHasBuy(hasBuy: Int) {
        this.hasBuy = hasBuy
        if (hasBuy == 1) {
            //证明已经购买
            freeTime = 0
            videoStart()
            freeTips.visibility = View.GONE
        }
    }

    private fun initControlView() {
        mRootView
            .findViewById<TextView>(R.id.tv_playback_play_control_course_name)
            .text = mInfo?.videoName
        mRootView.findViewById<ImageView>(R.id.iv_playback_play_control_quit).setOnClickListener(this)

        // Except on the MIUI V6 case reported by OsTypeManager, the title bar and top popup are
        // pushed below the status bar.
        if (!OsTypeManager.isMiUIV6()) {
            var params = playControlTitle.layoutParams as FrameLayout.LayoutParams
            params.topMargin = StatusBarUtil.getStatusBarHeight()
            playControlTitle.requestLayout()

            params = topPopLayout.layoutParams as FrameLayout.LayoutParams
            // The popup keeps its existing top margin from the layout and adds the status bar
            // height to it.
            params.topMargin = StatusBarUtil.getStatusBarHeight() + (topPopLayout.layoutParams as FrameLayout.LayoutParams).topMargin
            topPopLayout.requestLayout()
        }

        mPlayControlPlayStatus.setImageResource(R.drawable.video_pause_btn_new)
        mPlayControlPlayStatus.setOnClickListener(this)

        // The speed control container is shown only when the speed button reports hasSpeedPlay.
        mRootView
            .findViewById<FrameLayout>(R.id.fl_playback_play_control_change_speed)
            .visibility = if (mPlayControlChangeSpeedBtn.hasSpeedPlay) View.VISIBLE else View.GONE
        mRootView.findViewById<FrameLayout>(R.id.fl_playback_play_control_change_speed).setOnClickListener(this)
        if (freeType == 1 || freeType == 3) {
            topDesc.visibility = View.VISIBLE
            topReport.visibility = View.VISIBLE
        } else {
            topDesc.visibility = View.INVISIBLE
            topReport.visibility = View.INVISIBLE
        }
        topDesc.setOnClickListener(this)
        topReport.setOnClickListener(this)
    }

    private fun initEvent() {
        if (activity == null) return
        // The boolean in onClick selects the action: true toggles the control bar, while false
        // shows it and clicks the play/pause icon, so onClick's play or pause branch runs.
        mTouchListener = MNPlaybackTouchListener(activity as Activity, object : MNPlaybackTouchListener.TouchCallBack {
            override fun onClick(isDrag: Boolean) {
                if (isDrag) {
                    toggleToolBar()
                } else {
                    //点击按钮的时候重新计数
                    showNoAnim()
                    mPlayControlPlayStatus.performClick()
                }
            }

            // Drag preview: the target is current position plus offset, clamped by getSafeTime, so
            // at 60000 with offset -10000 the preview shows 50000; the icon picks forward or back
            // from the offset's sign.
            override fun change(offset: Int) {
                hideNoAim()
                mTouchProgressCurrentTime.text = MPlaybackUtil.stringForTime(
                    mSimplePlayer?.getSafeTime((mSimplePlayer?.currentPosition ?: 0) + offset) ?: 0
                )
                mTouchProgressLayout.visibility = View.VISIBLE
                mTouchProgressIcon.setImageResource(if (offset > 0) R.drawable.video_icon_forward_new else R.drawable.video_icon_back_new)
            }

            override fun seekTo(offset: Int) {
                mTouchProgressLayout.visibility = View.GONE
                val time = (mSimplePlayer?.currentPosition ?: 0) + offset
                // 1 > freeTime means there is no preview limit; otherwise the unclamped target
                // must stay below it. For example, freeTime 30000, current 20000 and offset 15000
                // give 35000, so the video pauses and the purchase popup opens instead of seeking.
                if (1 > freeTime || time < freeTime) {
                    videoSeek(mSimplePlayer?.getSafeTime(time) ?: 0)
                } else {
                    videoPause()
                    showFreeTips(false)
                    imageControlListener?.showBuyPop()
                }
            }

        })
        mVideoRootLayout.setOnTouchListener(mTouchListener)

        mSimplePlayer?.mPlayerListener = object : MSimplePlayerListener {
            override fun onPlayStatusChange(status: PlatformSimplePlayer.PlayStatus) {
                playStatusChange(status)
            }

            override fun onPlayError(errorMsg: String) {
                ToastUtil.showToast(errorMsg)
                hideNoAim()
                videoPause()
                // Only a MultipleSpeedVideoActivity host is told to show its error view.
                if (activity is MultipleSpeedVideoActivity) {
                    (activity as MultipleSpeedVideoActivity).showError()
                }
            }

            override fun onPlayKick(position: Int, duration: Int) {
                playKick(position, duration)
            }

            override fun onGetFrame(bitmap: Bitmap) {
            }

            override fun onGetPlayerSize(width: Int, height: Int) {
                videoWidth = width.toFloat()
                videoHeight = height.toFloat()
                setVideoSize()
            }

            override fun onErrorLog(code: Int, errorMsg: String) {
                val vipUserType = LoginUtils.getInstance().vipInfo?.status?.toInt() ?: 0
                log("VIDEO_PLAY_ERROR",
                        "from", mFrom,
                        "status", vipUserType.toString(),
                        "type", type.toString(),
                        "videoId", videoId,
                        "errorMsg", errorMsg
                )
            }
        }

        //seekBar
        mPlayControlSeekView.mChangeListener = object : MNPlaybackSeekView.SeekChangeListener {
            // The float progress multiplies the duration directly, so with a duration of 120000 a
            // progress of 0.25 shows 30000.
            override fun onSeekProgressChanged(progress: Float) {
                mPlayControlCurrentTime.text = MPlaybackUtil.stringForTime(
                    ((mSimplePlayer?.duration
                        ?: 0) * progress).toInt()
                )
                resetShowTime()
            }

            override fun onSeekTrackingStopped(progress: Float) {
                val time: Int = ((mSimplePlayer?.duration
                    ?: 0) * progress).toInt()
                // The same preview gate as touch seeking applies; on unconfirmed cellular without
                // a preview window, the dialog opens and this seek is dropped.
                if (1 > freeTime || time < freeTime) {
                    if (!mInputIsAllow4G && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifiConnected() && freeTime <= 0) {
                        show4GDialog()
                    } else {
                        updateTimeShow(time)
                        videoSeek(time)
                    }
                } else {
                    videoPause()
                    showFreeTips(false)
                    imageControlListener?.showBuyPop()
                }
            }
        }
        //变速
        mPlayControlChangeSpeedBtn.callback = object : com.baidu.homework.base.Callback<Float> {
            override fun callback(result: Float?) {
                // A null speed makes result!! throw, which is caught here; resetShowTime runs
                // either way.
                try {
                    mSimplePlayer?.doSetSpeed(result!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                resetShowTime()
            }
        }
    }

    /**
     * Fits the video inside the root view while keeping its aspect ratio. The work is posted so
     * the root view has been measured, and the larger scale factor wins so both sides fit. For
     * example, a 1280x720 video in a 2000x1000 landscape root gives ratio max(0.64, 0.72) = 0.72,
     * so the view becomes 1778x1000.
     */
    private fun setVideoSize() {
        mMainVideoView.post {
            if (mMainVideoView.rootView == null || activity == null) return@post
            val rootViewHeight = mMainVideoView.rootView.height
            val rootViewWidth = mMainVideoView.rootView.width
            var rootVideoWidth = 0
            var rootVideoHeight = 0
            // The root's dimensions are reassigned by orientation so width is the long side in
            // landscape and the short side in portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏全屏用满屏幕
                rootVideoWidth = Math.max(rootViewHeight, rootViewWidth)
                rootVideoHeight = Math.min(rootViewHeight, rootViewWidth)
            } else {
                rootVideoWidth = Math.min(rootViewHeight, rootViewWidth)
                rootVideoHeight = Math.max(rootViewHeight, rootViewWidth)
            }

            //拿到一个相对于视频屏幕尺寸的缩放比例
            var ratio = Math.max(videoWidth / rootVideoWidth, videoHeight / rootVideoHeight)
            var videoWidth = Math.round(videoWidth / ratio)
            var videoHeight = Math.round(videoHeight / ratio)
            val layoutParams = mMainVideoView.layoutParams
            layoutParams.width = videoWidth
            layoutParams.height = videoHeight
            mMainVideoView.layoutParams = layoutParams
        }

    }


    private fun getParams() {
        // With no arguments, every field keeps its initializer.
        val bundle = arguments ?: return
        mInfo = bundle.getSerializable(NORMAL_VIDEO_INFO) as? VideoInfo
        mIsOnline = bundle.getBoolean(NORMAL_IS_ONLINE, true)
        hasBuy = bundle.getInt(NORMAL_HAS_BUY, 0)
        freeTime = bundle.getInt(NORMAL_FREE_TIME, 0)
        freePercent = bundle.getDouble(NORMAL_FREE_PERCENT, 0.0)
        freeType = bundle.getInt(NORMAL_FREE_TYPE, -1)
        type = bundle.getInt(NORMAL_TYPE, -1)
        tid = bundle.getString(NORMAL_TID, "")
        videoId = bundle.getString(NORMAL_VIDEO_ID, "")
        mFrom = bundle.getString(NORMAL_FROM, "")
        mPayVipUrl = bundle.getString(NORMAL_PAY_VIP_URL, "")
    }

    /**
     * A preview always starts from 0 and ignores the stored position, matching saveVideoPosition,
     * which never stores one in preview mode.
     */
    private fun getVideoPosition(): Long {
        return if (freeTime > 0) {
            0
        } else {
            MPlaybackUtil.getLastPosById(mInfo?.videoId ?: "")
        }
    }

    private fun initUtil() {
        mPlaybackUtil = MPlaybackUtil()
        mSoundHelper = SoundStatusHelper(requireActivity())
    }

    private fun initPlayer() {
        mMainVideoView.EnableBorder()
        // The first lambda is the status layout's retry action and restarts playback; the status
        // listener forwards overlay changes to onPlayStatusChange.
        mStatusLayout.setListener({
            videoStart()
        }, object : MNPlayerSurfaceStatusLayout.StatusChangeListener {
            override fun onStatusChange(status: MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus) {
                onPlayStatusChange(status)
            }
        })
        // context!! throws if the fragment is detached; a null StreamPlayer from getStreamPlayer
        // is passed on as is.
        mSimplePlayer = PlatformSimplePlayer(context!!, getStreamPlayer())
    }

    /**
     * Decision table: unpurchased content plays directly unless hasFistFrameShow blocks it;
     * purchased offline content plays; online content plays on Wi‑Fi, or on cellular once
     * confirmed or with a preview window; unconfirmed cellular opens the dialog after 50 ms; with
     * no network at all, nothing happens.
     */
    private fun videoStart() {
        if (hasFistFrameShow && hasBuy == 0) {
            return
        }
        if (hasBuy == 0) {
            doVideoStart()
        } else {
            if (mIsOnline) {
                if (NetworkUtils.isWifiConnected()) {
                    doVideoStart()
                } else {
                    /**
                     * 如果当前不允许4G下播放，并且是4G
                     * 需要弹出提示框
                     */
                    if (mInputIsAllow4G || freeTime > 0) {
                        doVideoStart()
                    } else if (NetworkUtils.isNetworkConnected()) {
                        mRootView.postDelayed({
                            show4GDialog()
                        }, 50)
                        return
                    }
                }
            } else {
                doVideoStart()
            }
        }
    }

    /**
     * 实际开始播放
     */
    private fun doVideoStart() {
        // Any open dialog is closed before playing, so confirming the cellular dialog also
        // dismisses it.
        dialogUtil?.dismissViewDialog()
        val activity = activity
        if (activity == null || activity.isFinishing) return
        // mSimplePlayer is only null once onDestroy has cleared it, so the host is finished rather
        // than played.
        if (mSimplePlayer == null) {
            activity.finish()
            return
        }
        mSimplePlayer?.doPlayStart()
        // After completion, the URL is reloaded from position 0 so playback restarts from the
        // beginning.
        if (mIsPlayEnd) {
            var url = mInfo?.videoUrl
            if (url != null) {
                mSimplePlayer?.doUpdateOptions(url, 0)
            }
        }
        mPlayControlPlayStatus.setImageResource(R.drawable.video_pause_btn_new)
        // Pairs with recordEndPlay in onDestroy, whose result is logged as play duration.
        mPlaybackUtil?.recordStartPlay()
        resetShowTime()

    }

    private fun resetShowTime() {
        mShowAnimTime = System.currentTimeMillis()
    }

    private fun show4GDialog() {
        // Returns if the dialog is already up, so repeated checks do not stack dialogs; playback
        // is paused before asking.
        if (dialogUtil.isShowing()) return
        videoPause()
        showDialog()
    }

    private fun videoPause() {
        if (mSimplePlayer != null && mSimplePlayer!!.isPlaying) {
            mSimplePlayer!!.doPlayPause()
        }
        // The icon is set to play even when nothing was playing, keeping the button in sync after
        // errors and gates.
        mPlayControlPlayStatus.setImageResource(R.drawable.video_play_btn_new)
    }

    /**
     * 如果识屏开启，识屏的返回按钮需要有显示和隐藏的生命周期
     * 识屏在视频进入异常SurfaceView会显示，正常不会显示
     */
    private fun onPlayStatusChange(status: MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus) {
        if (imageControlListener == null) {
            return
        }
        when (status) {
            MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE -> {
                imageControlListener?.dismissBackImg()
            }
            MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET -> {
                imageControlListener?.showBackImg()
            }
            else -> {}
        }
    }

    /**
     * Any Throwable from StreamPlayer.GetInstance becomes a null player plus a toast; render
     * options use the avatar size from mInfo, or 0 when absent.
     */
    private fun getStreamPlayer(): StreamPlayer? {
        var streamPlayer: StreamPlayer? = null
        secondVideoView = SurfaceViewRenderer(context)
        secondVideoView!!.setFullscreen(true)
        try {
            streamPlayer = StreamPlayer.GetInstance(
                context,
                mMainVideoView,
                secondVideoView,
                PlatformSimplePlayer.createOption(mInfo?.avatarWidth ?: 0, mInfo?.avatarHeight ?: 0)
            )
        } catch (e: Throwable) {
            streamPlayer = null
            ToastUtil.showToast("播放出错，请退出重试")
        }
        return streamPlayer
    }

    override fun onClick(v: View?) {
        when (v?.id ?: 0) {
            R.id.iv_playback_play_control_quit -> {
                activity?.finish()
            }
            R.id.iv_playback_play_control_status -> {
                if (mSimplePlayer != null && mSimplePlayer!!.isPlaying) {
                    videoPause()
                } else {
                    // Starting from the button repeats the cellular check first; videoStart
                    // applies its own checks as well.
                    if (!mInputIsAllow4G && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifiConnected() && freeTime <= 0) {
                        show4GDialog()
                    } else {
                        videoStart()
                    }
                }
                resetShowTime()
            }
            R.id.fl_playback_play_control_change_speed -> {
                mPlayControlChangeSpeedBtn.performClick()
                // Logged after performClick, so it records whatever speed the button holds after
                // handling its click.
                log("VIDEO_CONTROL_SPEED_BUTTON_CLICK", "type", type.toString(), "speed", mPlayControlChangeSpeedBtn.playSpeed.toString())
            }
            R.id.mn_top_right_report -> {
                log("VIDEO_FEEDBACK_BUTTON_CLICK", "type", type.toString(), "videoId", videoId)
                // The feedback type comes from freeType and is empty for other values.
                var vtype = if (freeType == 1) "精讲" else if (freeType == 3) "偷听" else ""
                startActivity(ZybWebActivity.createIntent(activity as Context,
                        "zyb://parent-expand/page/videoFeedback?vid=" + videoId + "&vtype=" + vtype +
                                "&from=" + mFrom))
            }

            R.id.mn_top_right_desc -> {
                log("VIDEO_COURSE_DESCRIPTION_BUTTON_CLICK", "type", type.toString())
                handlePopDescViewShow(true)
            }
        }
    }

    /**
     * One-shot timer that hides the description popup; it is cancelled when the popup reopens or
     * the control bar hides.
     */
    private var timer: Timer? = null

    /**
     * Argument keys written by newInstance and read back in getParams.
     */
    companion object {
        private val NORMAL_VIDEO_INFO = "NORMAL_VIDEO_INFO"
        private val NORMAL_IS_ONLINE = "NORMAL_IS_ONLINE"
        private val NORMAL_HAS_BUY = "NORMAL_HAS_BUY"
        private val NORMAL_FREE_TIME = "NORMAL_FREE_TIME"
        private val NORMAL_FREE_PERCENT = "NORMAL_FREE_PERCENT"
        private val NORMAL_FREE_TYPE = "NORMAL_FREE_TYPE"
        private val NORMAL_TYPE = "NORMAL_TYPE"
        private val NORMAL_TID = "NORMAL_TID"
        private val NORMAL_VIDEO_ID = "NORMAL_VIDEO_ID"
        private val NORMAL_FROM = "NORMAL_FROM"
        private val NORMAL_PAY_VIP_URL = "NORMAL_PAY_VIP_URL"


        /**
         * Omitted parameters default to purchased (hasBuy 1) with no preview, so callers must pass
         * hasBuy 0 and a freeTime to get preview behaviour.
         */
        fun newInstance(
            videoInfo: VideoInfo,
            isOnline: Boolean,
            hasBuy: Int = 1,
            freeTime: Int = 0,
            freePercent: Double = 0.0,
            freeType: Int = -1,
            tid: String = "",
            videoId: String = "",
            type: Int = -1,
            from: String = "",
            payVipUrl: String = ""
        ): MNormalFragment {
            val instance = MNormalFragment()
            instance.arguments = Bundle().apply {
                putSerializable(NORMAL_VIDEO_INFO, videoInfo)
                putBoolean(NORMAL_IS_ONLINE, isOnline)
                putInt(NORMAL_HAS_BUY, hasBuy)
                putInt(NORMAL_FREE_TIME, freeTime)
                putInt(NORMAL_FREE_TYPE, freeType)
                putDouble(NORMAL_FREE_PERCENT, freePercent)
                putString(NORMAL_TID, tid)
                putString(NORMAL_VIDEO_ID, videoId)
                putInt(NORMAL_TYPE, type)
                putString(NORMAL_FROM, from)
                putString(NORMAL_PAY_VIP_URL, payVipUrl)
            }
            return instance
        }

    }

    /**
     * Cellular confirmation dialog. The background and first button only dismiss it and leave
     * playback paused, while the second button sets mInputIsAllow4G and starts playback.
     */
    fun showDialog() {
        if (activity == null) return
        val inflate = LayoutInflater.from(activity as Context).inflate(R.layout.multi_wifi_dialog, null)
        val bt1 = inflate.findViewById<CustomDialogButton>(R.id.iknow_alert_dialog_button1)
        val bt2 = inflate.findViewById<CustomDialogButton>(R.id.iknow_alert_dialog_button2)
        val bg = inflate.findViewById<LinearLayout>(R.id.wifi_bg)
        val layout = inflate.findViewById<LinearLayout>(R.id.wifi_layout)

        //适配
        var screen_W = DensityUtils.getScreenWidth() - DensityUtils.dp2px(90f)
        // The dialog width is narrowed to the screen width minus 90dp when that is under 330dp; on
        // a 360dp-wide screen it becomes 270dp.
        if (screen_W < DensityUtils.dp2px(330f)) {
            val params: LinearLayout.LayoutParams = layout.layoutParams as LinearLayout.LayoutParams
            params.width = screen_W
            layout.layoutParams = params
        }

        bg.setOnClickListener {
            dialogUtil.dismissViewDialog()
        }
        bt1.setOnClickListener {
            dialogUtil.dismissViewDialog()
        }
        bt2.setOnClickListener {
            dialogUtil.dismissViewDialog()
            mInputIsAllow4G = true
            videoStart()
        }
        dialogUtil.showViewDialog(
            activity as Activity, null, "", "", null, inflate, true, true, null, 0, false, DialogModifier().setRightTitleIconAsClose()
        )
    }

    /**
     * Opening works only when the popup is not already visible; the text depends on freeType, and
     * any other value keeps the previous text.
     */
    private fun handlePopDescViewShow(show: Boolean) {
        if (show && topPopLayout.visibility != View.VISIBLE) {
            timer?.cancel()
            topPopLayout.visibility = View.VISIBLE
            if (freeType == 1) {
                topPopContentTxt.text = "作业帮直播课认证老师针对此题的优质视频\n讲解，比文字解析更易懂"
            } else if (freeType == 3) {
                topPopContentTxt.text = "作业帮1对1认证老师给别的小伙伴\n针对该题的视频讲解,超低价偷听"
            }
            timer = Timer()
            // 3秒后自动收起介绍弹层
            val task = object : TimerTask() {
                // TimerTask runs on the timer's thread, so the hide is sent back to the UI thread;
                // if the fragment is detached, activity is null and nothing happens.
                override fun run() {
                    activity?.runOnUiThread {
                        topPopLayout.visibility = View.INVISIBLE
                    }
                }
            }
            timer?.schedule(task, 3000)
        } else {
            topPopLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Acts only when the bar is not already GONE: it enters full screen, hides the popup, cancels
     * its timer, moves the tips down and parks mShowAnimTime so the auto-hide stops firing.
     */
    fun hideNoAim() {//隐藏动画
        if (mPlayControlLayout.visibility != View.GONE) {
            mPlayControlLayout.visibility = View.GONE
            LiveHelper.INSTANCE.setFullScreen(activity, true)
            mShowAnimTime = Long.MAX_VALUE
            topPopLayout.visibility = View.GONE
            timer?.cancel()
            setFreeTipsMarginBottom(false)
        }
    }

    /**
     * Does nothing while the overlay shows STATUS_NO_NET; otherwise it leaves full screen,
     * restarts the 5 s auto-hide countdown and lifts the tips above the bar.
     */
    internal fun showNoAnim() {//显示动画
        //在无网络的时候不显示标题栏
        if (mStatusLayout.mPlayerSurfaceStatus == MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
            return
        }
        mPlayControlLayout.visibility = View.VISIBLE
        LiveHelper.INSTANCE.setFullScreen(activity, false)
        resetShowTime()
        setFreeTipsMarginBottom(true)
    }

    private fun videoSeek(time: Int) {
        // Seeks only when hosted in a BaseActivity, going through its doDelayClick callback.
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).doDelayClick(object : ResultCallback<Any> {
                override fun callback(result: Any?) {
                    hideNoAim()
                    if (mSimplePlayer != null) {
                        if (!mSimplePlayer!!.isPlaying) {
                            videoStart()
                        }
                    }
                    // Marks playing as wanted so that a STATUS_START after the seek keeps playing.
                    mIsPlayWhenPause = true
                    mSimplePlayer?.doPlaySeek(time)
                }
            })
        }
    }

    private fun toggleToolBar() {
        if (mPlayControlLayout.visibility == View.VISIBLE) {
            hideNoAim()
        } else {
            showNoAnim()
        }
    }

    /**
     * Maps player status onto UI state; only LOADING, START and COMPLETE are handled.
     */
    private fun playStatusChange(status: PlatformSimplePlayer.PlayStatus) {
        val activity = activity
        when (status) {
            PlatformSimplePlayer.PlayStatus.STATUS_LOADING -> {
                currentStatus = PlatformSimplePlayer.PlayStatus.STATUS_LOADING
                mStatusLayout.showPlayStatus(MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING)
            }
            PlatformSimplePlayer.PlayStatus.STATUS_START -> {
                if (activity == null || activity.isFinishing) return
                currentStatus = PlatformSimplePlayer.PlayStatus.STATUS_START
                (activity as MultipleSpeedVideoActivity).showContent()
                val duration = mSimplePlayer?.duration ?: 0
                if (freeTime > 0) {
                    // The preview length is turned into milliseconds here; for example, duration
                    // 200000 and freePercent 0.15 give 30000.
                    freeTime = (duration * freePercent).toInt()
                }
                mTouchProgressTotalTime.text = MPlaybackUtil.stringForTime(duration)
                mPlayControlTotalTime.text = MPlaybackUtil.stringForTime(duration)

                mIsPlayEnd = false
                // Restores the play or pause state remembered in onPause or set by a seek.
                if (mIsPlayWhenPause) {
                    videoStart()
                } else {
                    videoPause()
                }
                // The chosen speed is reapplied each time playback starts.
                mSimplePlayer?.doSetSpeed(mPlayControlChangeSpeedBtn.playSpeed)
                mStatusLayout.showPlayStatus(MNPlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE)
                // Unpurchased: with no preview window it pauses, blocks future starts through
                // hasFistFrameShow and opens the purchase popup; inside the window it shows the
                // tips; past the window it pauses and opens the popup.
                if (hasBuy == 0) {
                    val time = mSimplePlayer?.currentPosition ?: 0
                    if (1 > freeTime || time < freeTime) {
                        if (freeTime <= 0) {
                            mIsPlayWhenPause = false
                            hasFistFrameShow = true
                            videoPause()
                            showFreeTips(false)
                            imageControlListener?.showBuyPop()
                        } else {
                            //freeTime >0
                            showFreeTips(true)
                        }
                    } else {
                        videoPause()
                        showFreeTips(false)
                        imageControlListener?.showBuyPop()
                    }
                } else {
                    freeTime = 0
                    showFreeTips(false)
                }

                // A last guard pauses unconfirmed cellular playback without a preview window; no
                // dialog is shown here.
                if (!mInputIsAllow4G && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifiConnected() && freeTime <= 0) {
                    videoPause()
                }
            }
            PlatformSimplePlayer.PlayStatus.STATUS_COMPLETE -> {
                hasOnceComplete = true
                currentStatus = PlatformSimplePlayer.PlayStatus.STATUS_COMPLETE
                // Stores 0 so the next visit starts over, resets the progress display and sets
                // mIsPlayEnd so doVideoStart reloads from the beginning.
                saveVideoPosition(0)
                mIsPlayEnd = true
                updateTimeShow(0)
                mPlayControlSeekView.setProgress(0)
                videoPause()
            }
            else -> {
            }
        }
    }

    fun showFreeTips(isShow: Boolean) {
        if (isShow) {
            freeTips.visibility = View.VISIBLE
            freeTips.text = getFreeTipsText()
            // LinkMovementMethod lets the ClickableSpans from getFreeTipsText receive taps, and
            // the transparent highlight removes the press tint.
            freeTips.movementMethod = LinkMovementMethod.getInstance()
            freeTips.highlightColor = Color.TRANSPARENT
            log("VIDEO_PLAY_FREE_TIPS_SHOW", "tid", tid, "videoId", videoId)
        } else {
            freeTips.visibility = View.GONE
        }
    }

    /**
     * The bottom margin is 44dp while the control bar is visible and 20dp when it is hidden,
     * keeping the tips above the bar.
     */
    private fun setFreeTipsMarginBottom(isShowControlLayout: Boolean) {
        val layoutParams = freeTips.layoutParams
        if (isShowControlLayout) {
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                setMargins(DensityUtils.dp2px(16f), 0, DensityUtils.dp2px(16f), DensityUtils.dp2px(44))
            }
        } else {
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                setMargins(DensityUtils.dp2px(16f), 0, DensityUtils.dp2px(16f), DensityUtils.dp2px(20))
            }
        }
    }

    private fun getFreeTipsText(): SpannableStringBuilder {
        var isLogin = LoginUtils.getInstance().isLogin
        // Seconds come from integer division of freeTime in milliseconds, so 30000 shows 30S and
        // 1999 shows 1S; the login hint is added only for logged-out users.
        var text = if (isLogin) "免费试看" + freeTime / 1000 + "S，观看完整视频请 开通VIP会员" else "免费试看" + freeTime / 1000 + "S，观看完整视频请 开通VIP会员，已是VIP 请登录"
        val spanned = HtmlUtil.fromHtml(text)
        var ssb = SpannableStringBuilder(spanned)

        var open = "开"
        var vip = "开通VIP会员"
        var login = "请"

        // Positions are taken from the plain text and applied to the builder produced by
        // HtmlUtil.fromHtml. The VIP link starts at the first matching character and covers the
        // full length of the VIP phrase, and the login link covers three characters from the last
        // matching character, only when logged out.
        var openPosition = text.indexOf(open)
        var loginPosition = if (isLogin) -1 else text.lastIndexOf(login)
        //设置开通VIP的点击
        if (openPosition != -1) {
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (activity != null) {
                        imageControlListener?.openVipClick()
                        log("VIDEO_PLAY_FREE_TIPS_OPEN_VIP_CLICK", "tid", tid, "videoId", videoId)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFF45B7FF.toInt()
                }

            }, openPosition, openPosition + vip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //设置请登录的点击
        if (loginPosition != -1) {
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (activity != null) {
                        imageControlListener?.loginClick()
                        log("VIDEO_PLAY_FREE_TIPS_LOGIN_CLICK", "tid", tid, "videoId", videoId)

                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFF45B7FF.toInt()
                }

            }, loginPosition, loginPosition + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    /**
     * 保存时间信息，用于下次继续播放
     */
    private fun saveVideoPosition(position: Int) {
        // Nothing is stored during a preview, so previews never create a resume point.
        if (freeTime > 0) return
        mInfo?.let {
            MPlaybackUtil.saveLastPosById(it.videoId, position.toLong())
        }
    }

    /**
     * 更新播放进度显示
     */
    private fun updateTimeShow(position: Int) {
        mPlayControlCurrentTime.text = MPlaybackUtil.stringForTime(position)
        mTouchProgressCurrentTime.text = MPlaybackUtil.stringForTime(position)
    }

    /**
     * 进度更新显示
     */
    private fun playKick(position: Int, duration: Int) {
        // The display updates only while neither the seek bar nor the touch listener is dragging,
        // so ticks do not fight the user. Progress is in thousandths: position 30000 of 120000
        // gives 250.
        if (!mPlayControlSeekView.mIsDragging) {
            if (mTouchListener != null && !mTouchListener!!.mIsDragging) {
                val progress = (position.toLong() * 1000 / duration).toInt()
                mPlayControlSeekView.setProgress(progress)
                updateTimeShow(position)
            }
        }

        if (position * 100 / duration >= 98 && !mIsUploadCompleteData) {
            //超过98%，标记一下数据已经上传完整
            mIsUploadCompleteData = true
        }

        // 控制栏显示超过5秒后自动隐藏
        if (System.currentTimeMillis() - mShowAnimTime > 5000) {
            hideNoAim()
        }
        // Reaching the preview limit pauses playback and opens the purchase popup, but only when a
        // listener is attached; the check repeats on every tick past the limit.
        if (1 <= freeTime && position >= freeTime) {
            imageControlListener?.let {
                videoPause()
                showFreeTips(false)
                it.showBuyPop()
            }

        }
    }

}
