package com.dradenor.sdk.player.ui

import android.content.Intent
import android.os.Bundle
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.sdk.player.base.videoview.BaseVideoView
import com.dradenor.sdk.player.controller.BaseVideoController
import com.dradenor.sdk.player.ui.component.FeedbackPromptController
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import state.StateListener

/**
 * Base of the player pages for members' videos. It reads the video from the intent ("VIDEO_BEAN"),
 * lays out the page, lets the subclass build its video view and controller, and pauses, resumes and
 * releases the player with the page. Whether a video may be watched is not decided here: the
 * download component asks the server for the purchase status and the mask keeps the video closed
 * until it answers bought. The flags in the companion are shared by the page's components during
 * a purchase.
 */
abstract class BaseVipActivity<T : BaseVideoView<*>> : ZybBaseActivity() {

    /** The video this page plays; null when the intent carried none. */
    @JvmField
    var mVideoBean: MultipleVideoBean? = null

    /** The player view of the layout; the subclass sets it in [initView]. */
    lateinit var videoView: BaseVideoView<*>

    /** Components that hold a web page; activity results are handed to their pages. */
    val componentList: MutableList<StateListener> = ArrayList()

    /** Decides on back press whether to ask for feedback before the page closes; needs a video. */
    lateinit var backComponent: FeedbackPromptController

    /** The page's layout, which holds the player view. */
    abstract fun getLayoutId(): Int

    /** The controller whose components draw over the video. */
    abstract fun createVideoController(): BaseVideoController

    /** Finds the player view and adds the controller's components. */
    open fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVideoBean = intent?.getSerializableExtra(EXTRA_VIDEO_BEAN) as? MultipleVideoBean
        setContentView(getLayoutId())
        mVideoBean?.let { backComponent = FeedbackPromptController(this, it) }
        // the subclass keeps the controller it builds here and adds its components in initView
        createVideoController()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The host asked the player to close (e.g. after the pay page took the user elsewhere).
        if (needFinish) {
            needFinish = false
            finish()
            return
        }
        if (::videoView.isInitialized) {
            videoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::videoView.isInitialized) {
            videoView.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::videoView.isInitialized) {
            videoView.release()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::backComponent.isInitialized) {
            backComponent.checkShowFeedback()
        } else {
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (component in componentList) {
            component.webView?.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    companion object {
        const val EXTRA_VIDEO_BEAN = "VIDEO_BEAN"

        /** The pay page was opened and its outcome is not known yet. */
        @JvmField
        var isPaying = false

        /** On return from the pay page the purchase status must be asked again. */
        @JvmField
        var needCheckPayStatus = false

        /** The video plays as a free trial (before the ad or purchase is needed). */
        @JvmField
        var isFreeTrial = false

        /** A purchase was started from the player and waits for the status check. */
        @JvmField
        var payPending = false

        /** The pay page reported success; the status check still decides. */
        @JvmField
        var paySuccess = false

        /** The pay page has been shown in this player session. */
        @JvmField
        var payPageShown = false

        /** The VIP mask has been shown in this player session. */
        @JvmField
        var vipMaskShown = false

        /** The VIP mask is on screen now. */
        @JvmField
        var isVipMaskShowing = false

        /** An ad was requested from the mask. */
        @JvmField
        var adRequested = false

        /** The user tapped the SVIP guide of the title bar. */
        @JvmField
        var svipGuideClicked = false

        /** The host asked the player page to close; it does so on its next resume. */
        @JvmField
        var needFinish = false
    }
}
