/*
 * Shows a full-screen loading view for a game and moves its progress from 0 to 100 through delayed
 * messages on one handler. Download callbacks map percent onto 0..70, onUnzipSuccess starts
 * loading the game through message 1002, and onPkgReady starts ticks that climb to 95 before a
 * 60-second timeout is armed. The progress view is built from an inflated layout and a JSON
 * animation under anim/gameloading1. When the game page has loaded, cancelTimeout jumps progress
 * to 100 so the view goes after a single tick. A failed download replaces the progress view with
 * an error view whose button recreates the activity and whose image closes it.
 */
package com.dradenor.parent.activity.game

import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.handler.LifecycleHandler
import com.dradenor.parent.explain.view.GameLoadingProgressView
import com.baidu.homework.common.utils.ViewUtils

class GameMathInitiationLoadingActivity : GameBaseActivity() {
    /**
     * Progress shared by onProgress, cancelTimeout and the handler ticks, kept between 0 and 100
     * by those paths.
     */
    @JvmField
    var progress = 0
    @JvmField
    var progressView: GameLoadingProgressView? = null
    /**
     * Error layout built on the first download failure and reused, after detaching, on later ones.
     */
    private var loadErrorView: View? = null
    /** the guide over the game; its click (FunctionClickListener kind 8) takes it away and hands on to gameClickListener */
    @JvmField
    var guideView: View? = null
    /**
     * Milliseconds between ticks, fixed in onCreate: 120 when pkgReady is true, otherwise 31.
     */
    private var tickDelay = 0
    private val handler: LifecycleHandler =
            object : LifecycleHandler(this) {
                override fun handleMessage(msg: Message) {
                    // Codes: 1001 redraws, 1002 starts the game load, 1003 ticks toward 95, 1004
                    // ticks toward 100 and 1005 is the timeout.
                    when (msg.what) {
                        // 刷新进度
                        1001 -> progressView?.upadteProgress(progress)

                        // 资源包处理结束，开始加载游戏
                        1002 -> {
                            // The URL load runs in every case; ticks are started only if progress
                            // is still below 95 after the increment.
                            progress++; if (progress < 95) {
                            sendEmptyMessageDelayed(
                                    1003,
                                    tickDelay.toLong()
                            )
                        }; loadGameUrl()
                        }
                        // 模拟进度，最多走到 95，之后等待超时
                        1003 -> {
                            // At 95 the tick chain ends and a 60 s timeout is scheduled; only
                            // cancelTimeout removes it before it fires.
                            progressView?.upadteProgress(progress); if (progress < 95) {
                                progress++; sendEmptyMessageDelayed(
                                        1003,
                                        tickDelay.toLong()
                                )
                                return
                            }
                            sendEmptyMessageDelayed(
                                    1005,
                                    60000L
                            )
                        }

                        // 游戏页面加载完成，进度走到 100 后移除加载视图
                        1004 -> {
                            // Because cancelTimeout sets progress to 100, this branch normally
                            // shows 100 and releases on its first run.
                            progressView?.upadteProgress(progress); if (progress < 100) {
                                progress++; sendEmptyMessageDelayed(
                                        1004,
                                        tickDelay.toLong()
                                )
                                return
                            }
                            // After release, progressView is still set but detached from its
                            // parent.
                            releaseResources(this@GameMathInitiationLoadingActivity)
                        }

                        // 加载超时
                        1005 -> {
                            releaseResources(this@GameMathInitiationLoadingActivity)
                            // The no-network state from pageLoader is shown once the loading view
                            // is gone.
                            pageLoader?.showView(
                                com.baidu.homework.common.ui.list.core.ListStateController.ListState.NO_NETWORK_VIEW
                            )
                        }
                        else -> {}
                    }
                }
            }

    /**
     * 页面内容
     */
    override fun setupContent() {
        // When PatchProxy.proxy reports the call as supported through changeQuickRedirect, the
        // method returns without running its body; each method here opens with such a check under
        // its own number.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20366, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // The view is built only once; on later calls it is detached from its old parent so it can
        // be added again.
        val gameLoadingProgressView = progressView
        if (gameLoadingProgressView == null) {
            progressView = GameLoadingProgressView(
                    this,
                    LayoutInflater.from(this).inflate(2131493551, null as ViewGroup?),
                    "anim/gameloading1/data.json"
            )
        } else {
            ViewUtils.removeFromParent(gameLoadingProgressView)
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)
        frameLayout.addView(progressView, layoutParams)
    }

    /**
     * 下载进度回调
     */
    override fun onProgress(progress: Int, type: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(progress), Integer.valueOf(type)),
                this,
                changeQuickRedirect,
                false,
                20372,
                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        log.info("$type onDwonloadProgress $progress")
        if (type == 100) {
            // Type 100 maps onto 0..40 and type 200 onto 40..70 with integer division; e.g. 75
            // gives 30 for type 100 and 62 for type 200.
            this.progress = progress * 40 / 100
        } else if (type == 200) {
            this.progress = 40 + progress * 30 / 100
        }
        handler.sendEmptyMessage(1001)
    }

    /**
     * 游戏页面加载完成
     */
    override fun cancelTimeout() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20368, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.cancelTimeout()
        log.info("onGamePageLoaded $progress")
        // Pending ticks and the timeout are removed first so neither can run after the page has
        // loaded.
        handler.removeMessages(1003)
        handler.removeMessages(1005)
        // Setting 100 before 1004 is sent makes that first message release the view at once; e.g.
        // with tickDelay 31 the loading view is gone about 31 ms after this call.
        progress = 100
        handler.sendEmptyMessageDelayed(1004, tickDelay.toLong())
    }

    /**
     * 资源包加载完成
     */
    override fun onPkgReady() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20369, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Starts the simulated tick chain after one tickDelay.
        handler.sendEmptyMessageDelayed(1003, tickDelay.toLong())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                20363,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // A second check covers only the window setup: if it is supported, the title removal and
        // full-screen flags are skipped while the rest of onCreate still runs.
        if (!PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20364,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            // Android requires requestWindowFeature before any content is added, so this comes
            // ahead of super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        // A click routed through clickCallback closes the activity.
        clickCallback = { finish() }
        tickDelay = if (pkgReady) 120 else 31
        // layoutInDisplayCutoutMode exists from API 28, so older devices skip this.
        val i = Build.VERSION.SDK_INT
        if (i >= 28) {
            val attributes = window.attributes
            // Full screen reaches into the display cutout as well.
            attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20373, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.onDestroy()
        // Stops the loading animation if a progress view is still present.
        progressView?.releaseLoadingAnim()
    }

    /**
     * 资源下载错误
     */
    override fun onDownloadFailed() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20371, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        log.info("onDownloadFailed")
        // A second check under another number can skip the error view after the log line has
        // already run; no 1002 is sent on this path, so the game URL is not loaded.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20365, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val linearLayout = loadErrorView
        if (linearLayout == null) {
            loadErrorView = LayoutInflater.from(this).inflate(
                2131493552,
                null as ViewGroup?
            )
        } else {
            ViewUtils.removeFromParent(linearLayout)
        }
        val button = if (loadErrorView != null) loadErrorView!!.findViewById(2131299036) as Button else null
        val imageView = if (loadErrorView != null) loadErrorView!!.findViewById(2131298531) as ImageView else null
        if (button != null) {
            // Retry recreates the whole activity, so onCreate runs again with fresh state.
            button.setOnClickListener { recreate() }
        }
        if (imageView != null) {
            imageView.setOnClickListener { finish() }
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)
        // The progress view is detached and dropped, so pending handler messages find null and
        // draw nothing, and setupContent would build a new one.
        ViewUtils.removeFromParent(progressView)
        progressView = null
        frameLayout.addView(loadErrorView, layoutParams)
    }

    /**
     * 资源下载完成
     */
    override fun onUnzipSuccess() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20370, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        log.info("onDownloadComplete")
        // tickDelay was already set in onCreate, so clearing pkgReady here does not change the
        // tick speed.
        pkgReady = false
        handler.sendEmptyMessage(1002)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 清除加载页资源
         */
        private fun releaseResources(gameMathInitiationLoadingActivity: GameMathInitiationLoadingActivity) {
            // Either of two PatchProxy checks, the static one and then the instance one, can skip
            // the release.
            if (PatchProxy.proxy(arrayOf<Any>(gameMathInitiationLoadingActivity),
                    null,
                    changeQuickRedirect,
                    true,
                    20377,
                    arrayOf(GameMathInitiationLoadingActivity::class.java),
                    Void.TYPE
                ).isSupported || PatchProxy.proxy(
                    arrayOfNulls(0),
                    gameMathInitiationLoadingActivity,
                    changeQuickRedirect,
                    false,
                    20367,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) return
            // The animation is stopped before the view is detached; the field stays set so
            // setupContent can reuse the view.
            gameMathInitiationLoadingActivity.progressView?.releaseLoadingAnim()
            ViewUtils.removeFromParent(gameMathInitiationLoadingActivity.progressView)
        }
    }
}
