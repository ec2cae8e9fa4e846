/*
 * Builds the video player screen. At creation it reads two timing values from the launching
 * intent. The base activity's hooks then supply the layout and a StandardVideoController, and
 * initView fills that controller with UI components. Most components are created only when a video
 * bean is present, and they are cross-wired through setters so the download component, mask,
 * title, complete view and back component can reach one another. Several are also registered as
 * lifecycle observers or added to componentList. The controller is handed to the video view last,
 * after every component is attached, and createIntent packs the bean and both timings for
 * launching.
 */
package com.dradenor.parent.common.video_sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dradenor.parent.R
import com.dradenor.sdk.player.base.videoview.BaseVideoView
import com.dradenor.sdk.player.base.videoview.VideoView
import com.dradenor.sdk.player.controller.BaseVideoController
import com.dradenor.sdk.player.player.exo.ExoPlayerFactory
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.component.AiTagComponent
import com.dradenor.sdk.player.ui.component.BottomLeftWebView
import com.dradenor.sdk.player.ui.component.CompleteView
import com.dradenor.sdk.player.ui.component.DownloadComponent
import com.dradenor.sdk.player.ui.component.ErrorView
import com.dradenor.sdk.player.ui.component.FloatAdView
import com.dradenor.sdk.player.ui.component.FullScreenWebView
import com.dradenor.sdk.player.ui.component.GestureProgressInfoView
import com.dradenor.sdk.player.ui.component.GestureView
import com.dradenor.sdk.player.ui.component.HalfScreenWebView
import com.dradenor.sdk.player.ui.component.PlaybackErrorListener
import com.dradenor.sdk.player.ui.component.PlayerRecord
import com.dradenor.sdk.player.ui.component.PlayerUIViewModelComponent
import com.dradenor.sdk.player.ui.component.PlayerUpdateComponent
import com.dradenor.sdk.player.ui.component.PrepareView
import com.dradenor.sdk.player.ui.component.ScreenShotView
import com.dradenor.sdk.player.ui.component.TitleReportGuideView
import com.dradenor.sdk.player.ui.component.TitleView
import com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView
import com.dradenor.sdk.player.ui.component.deviceinfo.DeviceInfoView
import com.dradenor.sdk.player.ui.component.mask.MaskComponent
import com.dradenor.sdk.player.ui.controller.StandardVideoController
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import app.dialog.ToastUtil
import app.player2.AbTestFlags
import app.melmevik.MelmeVikAccess
import app.player.util.PlayerReporter
import app.player.util.PreDownloadCache

/**
 * 播放器 Activity（SDK 内置 UI）。
 */
class VideoPlayerActivity : BaseVipActivity<VideoView>() {

    /**
     * Launch timestamp taken from the "START_ACTIVITY_TIME" extra, or 0 when the intent or extra
     * is missing; initView copies it into the download component's renderStartTime.
     */
    var startActivityTime: Long = 0L
    /**
     * Read the same way from "ACTION_INVOKE_BEGIN_TIME" and passed on as the download component's
     * startTime.
     */
    var actionInvokeBeginTime: Long = 0L
    /**
     * Set only by createVideoController; initView stops early while it is still null, which leaves
     * the video view without a controller.
     */
    var videoController: StandardVideoController? = null

    override fun getLayoutId(): Int {
        return R.layout.sdk_player_activity
    }

    /**
     * 创建播放控制器
     */
    override fun createVideoController(): BaseVideoController {
        // The reference is kept so initView adds components to the same controller instance that
        // the base class receives from this method.
        val controller = StandardVideoController(this)
        videoController = controller
        controller.dismissTimeout = 5000
        return controller
    }

    override fun initView() {
        super.initView()
        val videoBean = this.mVideoBean
        // The player view from the layout; every later step that touches the player goes through
        // this reference.
        videoView = findViewById<View>(R.id.sdkPlayer) as BaseVideoView<*>

        // When the A/B flag is off, no factory is set here, so the view keeps whatever factory it
        // already has.
        if (AbTestFlags.isPlayerOptEnabled()) {
            videoView.setPlayerFactory(ExoPlayerFactory.create())
        }

        val controller = this.videoController ?: return
        controller.enableInNormal = true
        // Orientation handling is on only if MelmeVikAccess.isPlayerUiActive() returns true, a
        // bean exists and its memberType is not 1; for example, memberType 1 gives false even when
        // the UI check passes.
        controller.enableOrientation =
            MelmeVikAccess.isPlayerUiActive() && videoBean != null && videoBean.memberType != 1

        // PrepareView and ErrorView are added even without a bean; the error view gets its bean
        // and download component later, inside the bean block.
        controller.addControlComponent(PrepareView(this))

        val errorView = ErrorView(this)
        controller.addControlComponent(errorView)

        // The two web views are built before the bean block because the title, complete,
        // report-guide, screenshot and view-model components take them as collaborators; each web
        // view is also a lifecycle observer.
        val fullScreenWebView = FullScreenWebView(this)
        componentList.add(fullScreenWebView)
        lifecycle.addObserver(fullScreenWebView)
        controller.addControlComponent(fullScreenWebView)

        val halfScreenWebView = HalfScreenWebView(this)
        componentList.add(halfScreenWebView)
        lifecycle.addObserver(halfScreenWebView)
        controller.addControlComponent(halfScreenWebView)

        // Everything in this block needs a bean, so with a null bean the controller holds only the
        // prepare, error and two web-view components. logPlayerType is "2" for memberType 1 and
        // "1" for any other value, so memberType 0 logs "1".
        videoBean?.let { bean ->
            bean.logPlayerType = if (bean.memberType != 1) "1" else "2"

            bean.logPlayerApp = "1"

            backComponent.feedbackWebView = fullScreenWebView
            errorView.setMultipleVideoBean(bean)

            val titleReportGuideView = TitleReportGuideView(this)
            titleReportGuideView.setMultipleVideoBean(bean)
            titleReportGuideView.setFullScreenWebView(fullScreenWebView)
            controller.addControlComponent(titleReportGuideView)

            // The title view is wired to both web views and the back component before
            // updateUIData, so its first refresh already has them; it receives the download
            // component only after that component is built further down.
            val titleView = TitleView(this)
            componentList.add(titleView)
            titleView.addDeviceInfoView(DeviceInfoView(this))
            titleView.setMultipleVideoBean(bean)
            titleView.setFullScreenWebView(fullScreenWebView)
            titleView.setHalfScreenWebView(halfScreenWebView)
            titleView.setBackComponent(backComponent)
            titleView.updateUIData()
            controller.addControlComponent(titleView)

            val speedView = SpeedView(this)
            speedView.setMultipleVideoBean(bean)
            controller.addControlComponent(speedView)

            // speedView is assigned after construction, and the same SpeedView instance is also
            // attached to the controller on its own just above.
            val bottomControlComponent = BottomControlComponent().apply {
                activity = this@VideoPlayerActivity
                this.videoBean = bean
            }
            componentList.add(bottomControlComponent)
            bottomControlComponent.speedView = speedView
            controller.addControlComponent(bottomControlComponent)

            val bottomLeftWebView = BottomLeftWebView(this)
            componentList.add(bottomLeftWebView)
            bottomLeftWebView.setMultipleVideoBean(bean)
            bottomLeftWebView.setBottomControlViewProxy(bottomControlComponent)
            controller.addControlComponent(bottomLeftWebView)

            val currentVideoView = videoView

            // The download component is registered with PreDownloadCache right after construction,
            // before its video fields are filled. Its router comes from the lookup keyed by
            // IPlayerUIRouter and may be null, in which case lastLoginStatus keeps its default.
            val downloadComponent = DownloadComponent().apply {
                activity = this@VideoPlayerActivity
                this.videoBean = bean
                firstLaunch = true
                router = androidx.collection.a_2.h(IPlayerUIRouter::class.java) as IPlayerUIRouter?
            }
            // 注册事件订阅（已注册则跳过）
            PreDownloadCache.register(downloadComponent)

            // With no video view, the component gets no player reference and no
            // PlaybackErrorListener, so playback state changes cannot reach it through that
            // listener.
            if (currentVideoView != null) {
                downloadComponent.videoView = currentVideoView
                currentVideoView.addOnStateChangeListener(PlaybackErrorListener(downloadComponent))
            }

            // Source fields are copied from the bean one by one, and updateSeekPosition then
            // receives the whole bean.
            downloadComponent.videoId = bean.videoId
            downloadComponent.sourceId = bean.videoPlayKey
            downloadComponent.videoUrl = bean.url
            downloadComponent.useKey = bean.encryption
            downloadComponent.vipStatus = bean.hasBuy
            downloadComponent.updateSeekPosition(bean)
            downloadComponent.toastUtil = ToastUtil()
            downloadComponent.router?.let { router ->
                downloadComponent.lastLoginStatus = router.isLogin
            }

            // 播放器SDK-功能-弹出
            PlayerReporter.reportVideoInfo("PlayerSDK_Function_ShowNew", bean)

            // The download component is linked both ways with errorView and titleView, and it
            // later receives the mask, complete view and player record; those references stay null
            // until the rest of this block runs.
            lifecycle.addObserver(downloadComponent)
            errorView.setDownloadComponent(downloadComponent)
            downloadComponent.titleView = titleView

            // The timings read in onCreate end up here, and a value of 0 means the matching extra
            // was missing.
            downloadComponent.renderStartTime = startActivityTime
            downloadComponent.startTime = actionInvokeBeginTime

            controller.addControlComponent(downloadComponent)
            titleView.setDownloadComponent(downloadComponent)

            // The mask takes the download component at construction and is then given to
            // backComponent, the bottom controls and the download component, so all of them share
            // one instance.
            val maskComponent = MaskComponent().apply {
                activity = this@VideoPlayerActivity
                this.downloadComponent = downloadComponent
            }
            maskComponent.videoBean = bean
            // hasBuy values other than 0 and 1 collapse to 0; for example, hasBuy 2 gives
            // playState 0, while hasBuy 1 stays 1.
            maskComponent.playState = if (bean.hasBuy == 0 || bean.hasBuy == 1) bean.hasBuy else 0
            maskComponent.progressRatio = bean.freePercent
            maskComponent.maskCallback = backComponent
            controller.addControlComponent(maskComponent)
            backComponent.maskDialog = maskComponent
            bottomControlComponent.maskViewProxy = maskComponent
            downloadComponent.maskComponent = maskComponent

            // The complete view gets the mask as a proxy and calls updateUIData only after all its
            // collaborators are set.
            val completeView = CompleteView(this)
            completeView.addDeviceInfoView(DeviceInfoView(this))
            completeView.setMaskViewProxy(maskComponent)
            completeView.setMultipleVideoBean(bean)
            completeView.setFullScreenWebView(fullScreenWebView)
            completeView.setBackComponent(backComponent)
            completeView.updateUIData()
            componentList.add(completeView)
            controller.addControlComponent(completeView)
            downloadComponent.completeView = completeView

            // playRecordState uses the same clamp as the mask's playState, so only 0 and 1 pass
            // through unchanged.
            val playerRecordView = PlayerRecord().apply {
                this.videoBean = bean
                playRecordState = if (bean.hasBuy == 0 || bean.hasBuy == 1) bean.hasBuy else 0
            }
            lifecycle.addObserver(playerRecordView)
            controller.addControlComponent(playerRecordView)
            downloadComponent.playerRecord = playerRecordView

            val screenShotView = ScreenShotView(this)
            screenShotView.setFullScreenWebView(fullScreenWebView)
            screenShotView.setMultipleVideoBean(bean)
            lifecycle.addObserver(screenShotView)
            controller.addControlComponent(screenShotView)

            // The view-model component receives all three web views, including bottomLeftWebView,
            // which exists only inside this block.
            val viewModelComponent = PlayerUIViewModelComponent(this, bean)
            viewModelComponent.fullScreenWebView = fullScreenWebView
            viewModelComponent.halfScreenWebView = halfScreenWebView
            viewModelComponent.bottomLeftWebView = bottomLeftWebView
            controller.addControlComponent(viewModelComponent)

            val gestureView = GestureView(this)
            gestureView.setMultipleVideoBean(bean)
            controller.addControlComponent(gestureView)

            val gestureProgressInfoView = GestureProgressInfoView(this)
            gestureProgressInfoView.setMultipleVideoBean(bean)
            gestureProgressInfoView.setBottomControlViewProxy(bottomControlComponent)
            controller.addControlComponent(gestureProgressInfoView)

            val floatAdView = FloatAdView(this)
            floatAdView.setMultipleVideoBean(bean)
            controller.addControlComponent(floatAdView)

            controller.addControlComponent(PlayerUpdateComponent(this))

            // The AI tag component is added only when aiTag is neither null nor empty.
            val aiTag = bean.aiTag
            if (!aiTag.isNullOrEmpty()) {
                val aiTagComponent = AiTagComponent(this)
                aiTagComponent.setMultipleVideoBean(bean)
                controller.addControlComponent(aiTagComponent)
            }

            // The bean is given to the controller after all of its components have been added.
            controller.setMultipleVideoBean(bean)
        }

        // Reached with or without a bean, but skipped when videoController is null because of the
        // early return above.
        videoView.videoController = controller
    }

    /**
     * Forwards unchanged to the base activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both extras are read before super.onCreate, so the fields are already set before anything
     * the base class runs during creation; a null intent or a missing extra gives 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        startActivityTime = intent?.getLongExtra("START_ACTIVITY_TIME", 0L) ?: 0L
        actionInvokeBeginTime = intent?.getLongExtra("ACTION_INVOKE_BEGIN_TIME", 0L) ?: 0L
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * 获取Intent
         */
        @JvmStatic
        fun createIntent(
            context: Context?,
            videoBean: MultipleVideoBean?,
            startActivityTime: Long,
            actionInvokeBeginTime: Long
        ): Intent {
            // The two time keys match the ones onCreate reads back, and a null context or
            // videoBean is handed to Intent and putExtra unchanged.
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("VIDEO_BEAN", videoBean)
            intent.putExtra("START_ACTIVITY_TIME", startActivityTime)
            intent.putExtra("ACTION_INVOKE_BEGIN_TIME", actionInvokeBeginTime)
            return intent
        }
    }
}
