/*
 * Plays one video full screen behind a VIP paywall overlay. createIntent leaves the VideoBean in a
 * companion field, and onCreate takes it through initParam. onCreate then sets the orientation,
 * shows a loading state and asks MPlayInfoRetriever for the play info. On success the retriever
 * listener fills in the VideoInfo and hosts an MNormalFragment; on failure it shows the error
 * state. Whether the overlay shows depends on hasBuy and freeTime, which initParam and
 * handleSmallGroup rewrite before handleVipState reads them. The VIP button opens a pay page and
 * sets jump flags, and onResume uses those flags to re-query purchase state through checkStatus.
 */
package com.dradenor.parent.common.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Vipvideorefresh
import com.dradenor.parent.common.video.bean.VideoBean
import com.dradenor.parent.common.video.bean.VideoInfo
import com.dradenor.parent.common.video.listener.RetrieverListener
import com.dradenor.parent.common.video.view.MNPlayerStatusLayout
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.ToastUtil

class MultipleSpeedVideoActivity : BaseActivity(), View.OnClickListener {
    internal var fragment: MNormalFragment? = null
    /**
     * When either flag is set, onResume re-checks purchase state. Both flags are cleared when the
     * check succeeds, when it errors, or when the user is not logged in. In this file only onClick
     * sets isJumpToVip to true.
     */
    internal var isJumpToBuy: Boolean = false
    internal var isJumpToVip: Boolean = false
    /**
     * Set by initParam when hasBuy is 2, and read by handleVipState to pick the renewal texts.
     */
    private var isVipOutOfDate: Boolean = false
    /**
     * Set by initParam when hasBuy is 3; handleVipState checks it before isVipOutOfDate.
     */
    private var isVipOutOfDateForSevenDay: Boolean = false
    /**
     * Time of the last accepted VIP button click, used by onClick to ignore repeated taps.
     */
    private var lastClickTime: Long = 0
    private var mInfoRetriever: MPlayInfoRetriever? = null
    private var mVideoInfo: VideoInfo? = null
    /**
     * Assigned only in initParam. The retriever callbacks read it, so onCreate starts retrieval
     * only after initParam has returned true.
     */
    internal lateinit var videoBean: VideoBean
    private val mVipLayout: FrameLayout by id(R.id.nf_vip_bg)
    private val popBtn: Button by id(R.id.mn_vip_btn)
    private val buyTitle: TextView by id(R.id.mn_vip_txt)
    private val buySmallIcon: TextView by id(R.id.mn_vip_small_icon)
    internal val linearTop: LinearLayout by id(R.id.ll_playback_play_control_title1)
    private val mStatusLayout: MNPlayerStatusLayout by id(R.id.playback_main_status)
    /**
     * Set by onClick and logged by checkStatus when a VIP purchase succeeds.
     */
    internal var jumpToVipType: String = ""
    private val mRetrieveListener = object : RetrieverListener {
        override fun onSuccess(videoInfo: VideoInfo) {
            // Copies the bean's fields onto the retrieved info, so the VideoInfo passed to
            // MNormalFragment.newInstance carries them.
            videoInfo.videoId = videoBean.videoId
            mVideoInfo = videoInfo
            val info2 = mVideoInfo
            info2?.autoRotate = videoBean.autoRotate
            val info3 = mVideoInfo
            info3?.type = videoBean.type
            val info4 = mVideoInfo
            info4?.productLine = videoBean.productLine
            val info5 = mVideoInfo
            info5?.courseId = videoBean.courseId
            val info6 = mVideoInfo
            info6?.subId = videoBean.subId
            val info = mVideoInfo
            if (info == null) {
                showError()
                return
            } else {
                val info0 = mVideoInfo
                val videoUrl = info0?.videoUrl
                // A null or empty URL leaves no fragment hosted and shows the error state instead.
                if (videoUrl == null || videoUrl.length == 0) {
                    showError()
                    return
                } else {
                    updateContent()
                    return
                }
            }
        }

        override fun onFail(videoUrl: String, type: String, msg: String) {
            // Falls back to status 0 when no VIP info is available.
            val status: Int = LoginUtils.getInstance().getVipInfo()?.status ?: 0
            log("VIDEO_PLAY_ERROR", "from", videoBean.from, "status", status.toString(), "type", videoBean.type.toString(), "videoId", videoBean.videoId, "errorMsg", "${msg}")
            // For type "local" the activity finishes, but there is no return, so the toast and the
            // error status still run afterwards.
            if ("local" == type) {
                finish()
            }
            ToastUtil.showToast(msg)
            mStatusLayout.showPlayStatus(MNPlayerStatusLayout.PlayerSurfaceStatus.STATUS_ERROR)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        getWindow().setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.activity_multiple_speed_video)
        setSwapBackEnabled(false)
        if (!initParam()) {
            finish()
            return
        } else {
            setRequestedOrientation(if (videoBean.isLandScape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            initView()
            // The retriever is kept in a field so onStartLoad can retry with the same URL, key and
            // flags.
            val mInfoRetriever = MPlayInfoRetriever(this, videoBean.videoUrl, videoBean.key, videoBean.isOnline, videoBean.isEncryption)
            this.mInfoRetriever = mInfoRetriever
            this.mInfoRetriever?.doRetrieve("", mRetrieveListener)
            return
        }
    }

    /**
     * Returns false when VIDEO_BEAN is null, for example when the activity is started without
     * createIntent. onCreate then finishes at once.
     */
    private fun initParam(): Boolean {
        val videoBean = VIDEO_BEAN
        if (videoBean != null) {
            this.videoBean = videoBean
            // Expired VIP states are shown as not bought
            when (this.videoBean.hasBuy) {
                1 -> this.videoBean.freeTime = 0
                2 -> {
                    this.videoBean.hasBuy = 0
                    this.isVipOutOfDate = true
                }
                3 -> {
                    this.videoBean.hasBuy = 0
                    this.isVipOutOfDateForSevenDay = true
                }
            }
            // Clears the hand-off field so a later launch cannot pick up this bean.
            VIDEO_BEAN = null
            return true
        } else {
            return false
        }
    }

    private fun initView() {
        this.findViewById<ImageView>(R.id.iv_playback_play_control_quit1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // The retry tap on the status layer shows loading again and re-runs retrieval.
        this.mStatusLayout.setListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mStatusLayout.showPlayStatus(MNPlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
                onStartLoad()
            }
        }, MultipleSpeedStatusListener())
        this.mStatusLayout.showPlayStatus(MNPlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING)
        handleSmallGroup()
        // The overlay shows from the start only when nothing is bought and no preview time is
        // left. For example, with hasBuy 0, freeType 1 and KEY_EARNESTLY_VIDEO false,
        // handleSmallGroup sets freeTime to 0, so show is true.
        handleVipState(videoBean.hasBuy == 0 && videoBean.freeTime == 0)
        popBtn.setOnClickListener(this)
        findViewById<ImageView>(R.id.mn_vip_back).setOnClickListener(this)
    }

    /**
     * Keeps freeTime only for freeTypes 1, 5, 2 and 9, and only when the matching preference flag
     * is true. Type 3 and any unknown type always lose the preview.
     */
    private fun handleSmallGroup() {
        when (videoBean.freeType) {
            VIDEO_FREE_TYPE_INTENSIVE ->
                if (!PreferenceUtils.getBoolean(CommonPreference.KEY_EARNESTLY_VIDEO)) videoBean.freeTime = 0
            VIDEO_FREE_TYPE_SIMILAR ->
                if (!PreferenceUtils.getBoolean(CommonPreference.KEY_KN_SIMILAR_VIDEO)) videoBean.freeTime = 0
            VIDEO_FREE_TYPE_KNOWLEDGE ->
                if (!PreferenceUtils.getBoolean(CommonPreference.KEY_KN_POINT_VIDEO)) videoBean.freeTime = 0
            VIDEO_FREE_TYPE_SAME ->
                if (!PreferenceUtils.getBoolean(CommonPreference.KEY_KN_SAME_VIDEO)) videoBean.freeTime = 0
            VIDEO_FREE_TYPE_EAVESDROPPING -> videoBean.freeTime = 0
            else -> videoBean.freeTime = 0
        }
    }

    /**
     * Sets the overlay texts from discountText, freeTime, freeType and the expiry flags, then
     * shows or hides the overlay. It runs from initView, from checkStatus, and from any other
     * caller of this internal method.
     */
    internal fun handleVipState(show: Boolean) {
        if (!TextUtils.isEmpty(videoBean.discountText)) {
            buySmallIcon.setVisibility(View.VISIBLE)
            buySmallIcon.setText(videoBean.discountText)
        } else {
            buySmallIcon.setVisibility(View.GONE)
        }
        // When preview time remains, only freeTypes 1 and 2 get a trial-ended title. For freeTypes
        // 5 and 9, buyTitle keeps whatever text it already had.
        if (videoBean.freeTime != 0) {
            if (videoBean.freeType == 2) {
                buyTitle.setText("试看结束，开通VIP免费看海量视频")
            } else if (videoBean.freeType == 1) {
                buyTitle.setText("试看结束，开通VIP免费看百万视频")
            }
        } else {
            buyTitle.setText("开通VIP百万视频免费看")
            // The seven-day expiry text is checked before the plain expiry text.
            if (isVipOutOfDateForSevenDay) {
                buyTitle.setText("VIP已到期，现在续费享超低折扣！")
                popBtn.setText("续费VIP会员")
            } else if (isVipOutOfDate) {
                buyTitle.setText("VIP已到期，点击续费")
                popBtn.setText("续费VIP会员")
            } else {
                popBtn.setText("开通VIP会员")
            }
        }

        // Showing the overlay hides both top bars, the activity's and the fragment's, and logs an
        // impression each time.
        if (show) {
            linearTop.setVisibility(View.INVISIBLE)
            // The fragment is still null on the first call from initView, because updateContent
            // runs only after retrieval succeeds.
            if (fragment != null && fragment?.playControlTitle != null) {
                fragment?.playControlTitle?.setVisibility(View.INVISIBLE)
            }
            mVipLayout.visibility = View.VISIBLE
            val status: Int = LoginUtils.getInstance().getVipInfo()?.status ?: 0
            log("VIDEO_PAY_VIPVIEW_SHOW", "from", videoBean.from, "status", status.toString(), "type", videoBean.type.toString(), "videoId", videoBean.videoId)
        } else {
            linearTop.setVisibility(View.VISIBLE)
            if (this.fragment != null && this.fragment?.playControlTitle != null) {
                fragment?.playControlTitle?.setVisibility(View.VISIBLE)
            }
            mVipLayout.visibility = View.GONE
        }
    }

    /**
     * Builds a new fragment on each successful retrieval, and replace keeps retries from stacking
     * fragments in the container. commitAllowingStateLoss lets the commit go through even when the
     * callback arrives after the state is saved.
     */
    private fun updateContent() {
        if (this.mVideoInfo == null) {
            return
        } else {
            val beginTransaction = getSupportFragmentManager().beginTransaction()
            fragment = MNormalFragment.newInstance(this.mVideoInfo!!, videoBean.isOnline, videoBean.hasBuy, videoBean.freeTime, videoBean.freePercent, videoBean.freeType, videoBean.tid, videoBean.videoId, videoBean.type, videoBean.from, videoBean.payVipUrl)
            if (fragment != null) {
                fragment?.imageControlListener = MultipleSpeedBackImageListener(this)
            }
            beginTransaction.replace(R.id.playback_fragment_container, fragment as Fragment)
            beginTransaction.commitAllowingStateLoss()
            return
        }
    }

    /**
     * Re-runs retrieval with the listener that onCreate used; it does nothing if no retriever was
     * created.
     */
    private fun onStartLoad() {
        if (this.mInfoRetriever != null) {
            this.mInfoRetriever!!.doRetrieve("", mRetrieveListener)
            return
        } else {
            return
        }
    }

    fun showContent() {
        this.mStatusLayout.showPlayStatus(MNPlayerStatusLayout.PlayerSurfaceStatus.STATUS_HIDE)
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a pay-page jump. A logged-in user triggers a purchase check; a
        // logged-out user just has the flags cleared.
        if (this.isJumpToVip || this.isJumpToBuy) {
            if (LoginUtils.getInstance().isLogin) {
                checkStatus()
                if (this.fragment != null) {
                    // showFreeTips(true) is called right away, without waiting for checkStatus to
                    // respond.
                    fragment?.showFreeTips(true)
                    return
                } else {
                    return
                }
            } else {
                this.isJumpToVip = false
                this.isJumpToBuy = false
                return
            }
        }
    }

    override public fun onClick(view: View?) {
        // The nullable id lets a null view fall through to the final branch, which does nothing.
        val viewId: Int? = if (view != null) Integer.valueOf(view.getId()) else null
        if (viewId != null && viewId == R.id.mn_vip_btn) {
            // Clicks within 1000 ms of the last accepted click are ignored. For example, after a
            // click at 1500 ms, a click at 2200 ms is dropped (700 < 1000), while one at 2600 ms
            // is accepted.
            if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return
            } else {
                lastClickTime = System.currentTimeMillis()
                this.isJumpToVip = true
                this.isJumpToBuy = false
                this.jumpToVipType = JUMP_TO_VIP_FREE_MANTLE
                val status: Int = LoginUtils.getInstance().getVipInfo()?.status ?: 0
                log("VIDEO_PAY_VIPVIEW_BUTTON_CLICK", "from", videoBean.from, "status", status.toString(), "type", videoBean.type.toString(), "videoId", videoBean.videoId)
                // Opens payVipUrl in a web activity; coming back triggers onResume and the
                // purchase check.
                startActivity(ZybWebActivity.createIntent(this, videoBean.payVipUrl))
                return
            }
        } else if (viewId != null && viewId == R.id.mn_vip_back) {
            finish()
            return
        } else {
            return
        }
    }

    public override fun translucentStatusBar(): Boolean {
        return false
    }

    /**
     * Shows the error status, removes any hosted fragment, and makes the activity's top bar
     * visible again.
     */
    fun showError() {
        this.mStatusLayout.showPlayStatus(MNPlayerStatusLayout.PlayerSurfaceStatus.STATUS_ERROR)
        val findFragmentById = getSupportFragmentManager().findFragmentById(R.id.playback_fragment_container)
        if (findFragmentById != null) {
            getSupportFragmentManager().beginTransaction().remove(findFragmentById).commitAllowingStateLoss()
        }
        linearTop.setVisibility(View.VISIBLE)
    }

    /**
     * Shows a waiting dialog and posts the bean's identifiers to the refresh API. Both the
     * response listener and the error listener dismiss the dialog.
     */
    private fun checkStatus() {
        dialogUtil.showWaitingDialog(this, "请稍后");
        val input: Vipvideorefresh.Input = Vipvideorefresh.Input.buildInput(videoBean.serviceId.toString(), videoBean.itemId.toString(), videoBean.sid, videoBean.source, videoBean.videoTag, videoBean.tids, videoBean.imageContent);
        ApiRequest.post(this, input, object : NetRequest.ResponseListener<Vipvideorefresh?>() {
            override fun onResponse(vipvideorefresh: Vipvideorefresh?) {
                dialogUtil.dismissWaitingDialog();
                // Only isBuy == 1 unlocks playback: the bean is marked bought, the overlay is
                // hidden and the fragment is told. Any other response leaves the flags set, so the
                // next onResume checks again.
                if (vipvideorefresh != null && vipvideorefresh.isBuy == 1) {
                    // The success event is logged only for the VIP flow, not the buy flow.
                    if (!this@MultipleSpeedVideoActivity.isJumpToBuy && this@MultipleSpeedVideoActivity.isJumpToVip) {
                        log("VIDEO_PAY_VIP_SUCCESS", "from", videoBean.from, "jumpToVipType", jumpToVipType, "type", videoBean.type.toString(), "tid", videoBean.tid, "videoId", videoBean.videoId);
                    }
                    videoBean.hasBuy = 1;
                    videoBean.freeTime = 0;
                    handleVipState(false);
                    if (fragment != null) {
                        fragment?.setHasBuy(videoBean.hasBuy)
                    }
                    isJumpToVip = false;
                    isJumpToBuy = false;
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                // A failed request clears both flags, so the check is not repeated on the next
                // resume.
                this@MultipleSpeedVideoActivity.isJumpToVip = false;
                this@MultipleSpeedVideoActivity.isJumpToBuy = false;
                dialogUtil.dismissWaitingDialog();
            }
        })
    }

    public companion object {
        /**
         * Values of VideoBean.freeType that handleSmallGroup and handleVipState branch on.
         */
        const val VIDEO_FREE_TYPE_EAVESDROPPING = 3
        const val VIDEO_FREE_TYPE_INTENSIVE = 1
        const val VIDEO_FREE_TYPE_KNOWLEDGE = 2
        const val VIDEO_FREE_TYPE_SAME = 9
        const val VIDEO_FREE_TYPE_SIMILAR = 5

        private const val FAST_CLICK_DELAY_TIME = 1000
        private const val INPUT_VIDEO_BEAN = "INPUT_VIDEO_BEAN"

        const val JUMP_TO_VIP_FREE_MANTLE = "free_mantle"
        const val JUMP_TO_VIP_FREE_TIPS = "free_tips"

        /**
         * Static hand-off from createIntent to initParam. A second createIntent call before the
         * first activity's onCreate would overwrite the pending bean.
         */
        var VIDEO_BEAN: VideoBean? = null

        /**
         * Stores the bean in VIDEO_BEAN instead of the Intent, so the returned Intent carries no
         * extras.
         */
        fun createIntent(context: Context, videoBean: VideoBean): Intent {
            VIDEO_BEAN = videoBean
            return Intent(context, MultipleSpeedVideoActivity::class.java)
        }
    }
}
