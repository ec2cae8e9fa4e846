/*
 * Builds the player's top bar: back button, feedback entry, SVIP guide label and button, an
 * optional device-info row and a top-right web view for members. The player drives it through
 * PlayerComponent callbacks. Play state decides visibility and the slide-in/out animation, and
 * screen-mode changes slide it back in. Progress is pushed to the web view as a JavaScript call,
 * and configuration changes resize icons and recompute margins. The host must call attach, the
 * setters and setMultipleVideoBean before updateUIData or any click, because several paths
 * dereference mControlWrapper and mVideoBean with !!.
 */
package com.dradenor.sdk.player.ui.component

import com.dradenor.sdk.player.R

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.widget.CacheHybridWebView
import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.PlayerComponent
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.component.deviceinfo.DeviceInfoView
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import app.dialog.ToastUtil
import app.prefs.StringUtils
import app.video.VideoIdentityUtils
import app.video.VideoLayoutUtil
import app.video.WebViewBinder
import app.player.util.PlayerReporter
import app.player.util.SvipChecker
import state.StateListener
import com.alibaba.android.arouter.launcher.ARouter as RouterNavigator
import util.ComponentVisibility
import util.DensityUtils
import util.TimeUtils
import org.json.JSONException
import org.json.JSONObject

open class TitleView : FrameLayout, PlayerComponent, LayoutSizeAware, View.OnClickListener, StateListener {
    private var mControlWrapper: ControlWrapper? = null
    private var mBackIv: ImageView? = null
    private var mReportIv: ImageView? = null
    private var mReportTv: TextView? = null
    private var mTitleContainer: LinearLayout? = null
    private var mLLReport: LinearLayout? = null
    private var mBackComponent: FeedbackPromptController? = null
    private var mFullScreenWebView: FullScreenWebView? = null
    private var mHalfScreenWebView: HalfScreenWebView? = null
    private var mDeviceInfoView: DeviceInfoView? = null
    private var mRightTopControlWebView: LifeCycleCacheHybridWebView? = null
    private var mBtnSVIPKnowledge: TextView? = null
    private var mTvSVipGuide: TextView? = null
    private var mVideoBean: MultipleVideoBean? = null
    private var mDownloadComponent: DownloadComponent? = null
    private var mSVIPButtonContent: String? = null
    private var mSVIPRightMask: String? = null
    private var mSVIPRightMaskUrl: String? = null
    /**
     * Set on STATE_RENDERING_START and never cleared here. Until then, onVisibilityChanged(true)
     * does nothing, so the bar cannot appear before rendering starts.
     */
    private var isRender = false

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33992,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // FrameLayout, so the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.mvp_title_view, this, true)
        mTitleContainer = findViewById<LinearLayout>(R.id.title_container)
        mBackIv = findViewById<View>(R.id.back) as ImageView
        mBackIv?.setOnClickListener(this)
        mLLReport = findViewById<View>(R.id.ll_report) as LinearLayout
        mLLReport?.setOnClickListener(this)
        mReportIv = findViewById<View>(R.id.report_iv) as ImageView
        mReportTv = findViewById<View>(R.id.report_tv) as TextView
        mBtnSVIPKnowledge = findViewById(R.id.btn_svip_knowledge)
        // Default button text. parseSVIPRightMaskJson may replace it, and isSVipBtnShow requires
        // it to be non-empty.
        mSVIPButtonContent = resources.getString(R.string.report_btn_default)
        mRightTopControlWebView = findViewById(R.id.right_top_control_web_view)
        mTvSVipGuide = findViewById(R.id.tv_svip_guide)
        WebViewBinder.bind(mRightTopControlWebView)
        // The cast requires the view to be created with a ZybBaseActivity context; any other
        // context throws ClassCastException during construction.
        WebViewBinder.bindActivity(context as ZybBaseActivity, mRightTopControlWebView)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        if (PatchProxy.proxy(arrayOf<Any>(controlWrapper), this, changeQuickRedirect, false, 33993,
                arrayOf<Class<*>>(
                    ControlWrapper::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // Forwards only if addDeviceInfoView ran before attach; a device-info view added later is
        // not attached here. The stored wrapper is read later by onPlayerStateChanged and
        // updateLayoutParamsBaseVideoSize.
        mDeviceInfoView?.attach(controlWrapper)
        mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                (if (isVisible) 1 else 0).toByte(),
                anim
            ), this, changeQuickRedirect, false, 33994,
                arrayOf<Class<*>>(
                    Boolean::class.javaPrimitiveType!!,
                    Animation::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // Hiding always animates and unregisters the battery receiver. Showing also needs
        // isRender, so the two branches are not symmetric.
        if (isVisible) {
            if (isRender) {
                this.visibility = VISIBLE
                showView()
                if (mDeviceInfoView != null) {
                    mDeviceInfoView!!.updateSysTime()
                    mDeviceInfoView!!.updateNetType()
                    // Registration is balanced by the unregister calls in the hide branch and in
                    // onDetachedFromWindow.
                    mDeviceInfoView!!.registerBatteryReceiver()
                }
            }
        } else {
            hideView()
            if (mDeviceInfoView != null) {
                mDeviceInfoView?.unRegisterBatteryReceiver()
            }
        }
    }

    private fun showView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33996,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Slides the bar from dp2px(dp_22) above its place down to translation 0 over 300 ms.
        val translationY = ObjectAnimator.ofFloat(
            this, "translationY",
            -DensityUtils.dp2px(context, resources.getDimension(R.dimen.dp_22)).toFloat(),
            0f
        )
        translationY.setDuration(300)
        translationY.start()
    }

    private fun hideView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33997,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Mirror of showView: slides up by the same offset, and the view stays VISIBLE, only
        // translated off its place.
        val translationY = ObjectAnimator.ofFloat(
            this, "translationY",
            0f,
            -DensityUtils.dp2px(context, resources.getDimension(R.dimen.dp_22)).toFloat()
        )
        translationY.setDuration(300)
        translationY.start()
    }

    override fun onPlayStateChanged(playState: PlayerState) {
        if (PatchProxy.proxy(arrayOf<Any>(playState), this, changeQuickRedirect, false, 33998,
                arrayOf<Class<*>>(
                    PlayerState::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // Pre-render, abort and error states remove the bar with GONE and no animation. Completion
        // only slides it away and leaves it VISIBLE.
        when (playState) {
            PlayerState.STATE_IDLE, PlayerState.STATE_START_ABORT, PlayerState.STATE_PREPARING, PlayerState.STATE_PREPARED, PlayerState.STATE_ERROR -> visibility =
                GONE
            PlayerState.STATE_PLAYBACK_COMPLETED -> hideView()
            PlayerState.STATE_RENDERING_START -> {
                // Set before the view is shown, so later onVisibilityChanged(true) calls can show
                // the bar. Margins are recomputed from the wrapper's current video size.
                isRender = true
                updateLayoutParamsBaseVideoSize()
                this@TitleView.visibility = VISIBLE
                showView()
            }
            else -> {}
        }
    }

    override fun onPlayerStateChanged(playerState: PlayerState) {
        if (PatchProxy.proxy(arrayOf<Any>(playerState), this, changeQuickRedirect, false, 33999,
                arrayOf<Class<*>>(PlayerState::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Slides back in only while the controller is showing. Requires attach to have run,
        // otherwise !! throws.
        if (playerState == PlayerState.PLAYER_FULL_SCREEN || playerState == PlayerState.PLAYER_NORMAL) {
            if (mControlWrapper!!.isShowing) {
                showView()
                if (mDeviceInfoView != null) {
                    mDeviceInfoView?.updateSysTime()
                }
            }
        }
    }

    override fun setProgress(duration: Int, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(duration, position),
                this,
                changeQuickRedirect,
                false,
                34000,
                arrayOf<Class<*>>(Int::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // For example, duration 60000 and position 1500 give
        // {"currentTime":1500,"duration":60000}, which callbackProgressToWeb wraps in a JavaScript
        // call.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("currentTime", position)
            jsonObject.put("duration", duration)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callbackProgressToWeb(mRightTopControlWebView, jsonObject)
    }

    private fun callbackProgressToWeb(
        mRightTopControlWebView: LifeCycleCacheHybridWebView?,
        jsonObject: JSONObject
    ) {
        // Skips when the web view is absent, destroyed or has an empty firstUrl, so progress is
        // pushed only to a live page.
        if (PatchProxy.proxy(arrayOf<Any?>(
                mRightTopControlWebView,
                jsonObject
            ), this, changeQuickRedirect, false, 34001,
                arrayOf<Class<*>>(
                    LifeCycleCacheHybridWebView::class.java,
                    JSONObject::class.java
                ), Void.TYPE
            ).isSupported || mRightTopControlWebView == null || mRightTopControlWebView.isWebViewDestroyed || TextUtils.isEmpty(
                mRightTopControlWebView.firstUrl
            )
        ) {
            return
        }
        // The page must define a global updateProgress function; each setProgress call runs this
        // script once.
        mRightTopControlWebView.loadUrl(
            "javascript:if(window){updateProgress(" + jsonObject.toString() + ")}"
        )
    }

    override fun onLockStateChanged(isLocked: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isLocked) 1 else 0).toByte()), this, changeQuickRedirect, false, 34002,
                arrayOf<Class<*>>(
                    Boolean::class.javaPrimitiveType!!
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // Only unlocking refreshes the clock; locking leaves the device-info row untouched.
        if (!isLocked) {
            if (mDeviceInfoView != null) {
                mDeviceInfoView?.updateSysTime()
            }
        }
    }

    fun addDeviceInfoView(deviceInfoView: DeviceInfoView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(deviceInfoView), this, changeQuickRedirect, false, 34003,
                arrayOf<Class<*>>(DeviceInfoView::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        if (deviceInfoView != null) {
            mDeviceInfoView = deviceInfoView
            // Detaches the view from any previous parent first, because addView throws if the
            // child already has one. Index 0 places it before the other title children.
            ComponentVisibility.detachFromParent(mDeviceInfoView)
            mTitleContainer?.addView(
                mDeviceInfoView,
                0,
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (PatchProxy.proxy(arrayOf<Any>(newConfig), this, changeQuickRedirect, false, 34005,
                arrayOf<Class<*>>(
                    Configuration::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
            // The base call runs first; then text and icon sizes are reapplied and the margins are
            // recomputed.
            super.onConfigurationChanged(newConfig)
            DensityUtils.updateTextSize(mReportTv, resources.getDimension(R.dimen.dp_15))
            DensityUtils.updateIconSize(mBackIv)
            DensityUtils.updateIconSize(mReportIv)
        updateLayoutParamsBaseVideoSize()
    }

    override fun updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34004,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // The offset comes from the video size and cutout, so attach must have run. Example: an
        // offset of 80 px plus 16 dp (48 px at 3x density) gives 128 px margins on both sides.
        val navigationBarHeight = VideoLayoutUtil.computeOffset(
            context,
            mControlWrapper!!.videoSize,
            mControlWrapper!!.hasCutout()
        )
        val margin = navigationBarHeight + DensityUtils.dp2px(context, 16f)
        VideoLayoutUtil.setHorizontalMargin(mTitleContainer, margin, margin)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33995,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Also releases the battery receiver here, so it is unregistered even if the bar was never
        // hidden before detaching.
        super.onDetachedFromWindow()
        if (mDeviceInfoView != null) {
            mDeviceInfoView?.unRegisterBatteryReceiver()
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 34007,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported || v == null
        ) {
            return
        }
        when (v.id) {
            R.id.ll_report -> {
                // A bean must be set before ll_report can be clicked, because the feedback check
                // below dereferences it.
                if (mVideoBean != null) {
                    PlayerReporter.reportVideoInfo(
                        "PlayerSDK_Feedback_Comment_Click",
                        mVideoBean
                    )
                }
                // When VideoIdentityUtils refuses this videoId and tid, only a toast is shown.
                // Otherwise the full-screen web view opens feedBackUrl, if one was set.
                if (!VideoIdentityUtils.canSubmitFeedback(
                        mVideoBean!!.videoId,
                        mVideoBean!!.tid
                    )
                ) {
                    ToastUtil.showToast("该视频已提交反馈")
                } else if (mFullScreenWebView != null) {
                    mFullScreenWebView?.showView()
                    mFullScreenWebView?.loadUrl(mVideoBean!!.feedBackUrl)
                }
            }

            // Back defers to the feedback prompt when one is set. Only without it does the
            // activity finish, and only if it is not already finishing.
            R.id.back -> if (mBackComponent != null) {
                mBackComponent?.checkShowFeedback()
            } else {
                val activity = TimeUtils.getActivity(context)
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }

            R.id.tv_svip_guide -> {
                // If the router has no IPlayerUIRouter, login is skipped but the click is still
                // reported.
                RouterNavigator.getInstance().navigation(IPlayerUIRouter::class.java)?.startLogin(context, mVideoBean!!.svipUrl)
                PlayerReporter
                    .reportVideoInfo("PlayerSDK_SVIPupper_Click", mVideoBean)
                if (mDownloadComponent != null) {
                    // Both flags are set only when a download component was provided. The
                    // BaseVipActivity flag is static, so it is shared by all instances.
                    mDownloadComponent!!.svipGuideClicked = true
                    BaseVipActivity.svipGuideClicked = true
                }
            }
        }
    }


    /**
     * The setters only store references; nothing refreshes until updateUIData or a click reads
     * them.
     */
    fun setBackComponent(backComponent: FeedbackPromptController?) {
        this.mBackComponent = backComponent
    }

    fun setFullScreenWebView(fullScreenWebView: FullScreenWebView?) {
        this.mFullScreenWebView = fullScreenWebView
    }

    fun setHalfScreenWebView(halfScreenReportView: HalfScreenWebView?) {
        this.mHalfScreenWebView = halfScreenReportView
    }

    fun setMultipleVideoBean(mMultipleVideoBean: MultipleVideoBean?) {
        this.mVideoBean = mMultipleVideoBean
    }

    fun setDownloadComponent(downloadComponent: DownloadComponent?) {
        this.mDownloadComponent = downloadComponent
    }

    fun updateUIData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34006,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Does nothing without a bean, so setMultipleVideoBean must come first.
        mVideoBean?.let {
            // The click listener exists only while the guide is shown and is cleared otherwise, so
            // a hidden label cannot reach onClick.
            if (SvipChecker.hasSvipPromo(it)) {
                ComponentVisibility.visible(mTvSVipGuide)
                mTvSVipGuide?.text = it.svipBubble
                mTvSVipGuide?.setOnClickListener(this@TitleView)
                PlayerReporter.reportVideoInfo("PlayerSDK_SVIPupper_Show", mVideoBean)
            } else {
                ComponentVisibility.gone(mTvSVipGuide)
                mTvSVipGuide?.setOnClickListener(null)
            }
            // memberType 1 swaps the feedback entry for the top-right web view and the SVIP
            // button. Any other value hides the web view and may show feedback instead.
            if (it.memberType == 1) {
                ComponentVisibility.gone(mLLReport)
                ComponentVisibility.visible(mRightTopControlWebView)
                if (mRightTopControlWebView != null && !TextUtils.isEmpty(it.rightTopControlViewUrl)) {
                    mRightTopControlWebView?.loadUrl(it.rightTopControlViewUrl)
                }
                mSVIPRightMask = it.svipRightMask
                // When the new mask is empty, mSVIPButtonContent and mSVIPRightMaskUrl keep
                // whatever an earlier parse set.
                if (!StringUtils.isEmpty(mSVIPRightMask)) {
                    parseSVIPRightMaskJson(mSVIPRightMask)
                }
                // For example, a mask with non-empty buttonContent and knowledgeList shows the
                // button. A missing key parses to an empty string and hides it.
                if (isSVipBtnShow()) {
                    ComponentVisibility.visible(mBtnSVIPKnowledge)
                } else {
                    ComponentVisibility.gone(mBtnSVIPKnowledge)
                }
            } else {
                ComponentVisibility.gone(mRightTopControlWebView)
                val component = RouterNavigator.getInstance().navigation(
                    IPlayerUIRouter::class.java
                )
                // Without a router the report entry is left as it is
                component?.let { item ->
                    if (item.isLogin && !TextUtils.isEmpty(mVideoBean!!.feedBackUrl)) {
                        // Showing the entry needs a logged-in user and a non-empty feedBackUrl.
                        // The early return skips the gone call below.
                        val reportLayout = mLLReport
                        if (reportLayout != null) {
                            ComponentVisibility.visible(reportLayout)
                            if (mVideoBean != null) {
                                PlayerReporter.reportVideoInfo(
                                    "PlayerSDK_Feedback_Comment_Show",
                                    mVideoBean
                                )
                            }
                            return
                        }
                    }
                    // Reached when the user is not logged in, the URL is empty or mLLReport is
                    // null.
                    ComponentVisibility.gone(mLLReport)
                }
            }
        }
    }

    /**
     * Returns the top-right web view to interface callers; it is null if the layout lacks it.
     */
    override fun getWebView(): CacheHybridWebView? {
        return mRightTopControlWebView
    }

    private fun isSVipBtnShow(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34009,
            arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Copied into a local so the null check and the memberType read use the same reference.
        val videoBean = mVideoBean
        // All four must hold: memberType 1, a non-empty raw mask, non-empty button text and a
        // non-empty knowledge URL.
        return videoBean != null && videoBean.memberType == 1 && !StringUtils.isEmpty(mSVIPRightMask) && !StringUtils.isEmpty(
            mSVIPButtonContent
        ) && !StringUtils.isEmpty(mSVIPRightMaskUrl)
    }

    private fun parseSVIPRightMaskJson(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 34008,
                arrayOf<Class<*>>(
                    String::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // Invalid JSON is printed and ignored, leaving both fields unchanged. Valid JSON without a
        // key sets that field to an empty string through optString.
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(s)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (jsonObject != null) {
            mSVIPButtonContent = jsonObject.optString("buttonContent")
            mSVIPRightMaskUrl = jsonObject.optString("knowledgeList")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
