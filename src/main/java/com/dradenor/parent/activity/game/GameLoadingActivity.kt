/*
 * Shows a full-screen loading view for a game and drives its progress bar from 0 to 100 through
 * the delayed messages of one handler. Download callbacks set the first 70 points directly through
 * onProgress. onUnzipSuccess or onDownloadFailed then starts loading the game with message 1002,
 * and onPkgReady starts simulated ticks (1003) that climb one point per tickDelay up to 95 and
 * then arm a 60-second timeout (1005). When the game page has loaded, cancelTimeout drops pending
 * ticks and the timeout and runs 1004 up to 100, after which the loading view is removed; a
 * timeout instead removes it and shows the no-network state.
 */
package com.dradenor.parent.activity.game

import android.os.Bundle
import android.os.Message
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.handler.LifecycleHandler
import com.dradenor.parent.explain.view.GameLoadingProgressView
import com.baidu.homework.common.utils.ViewUtils

/**
 * 游戏加载页面
 */
class GameLoadingActivity : GameBaseActivity() {
    /**
     * Shared progress value, written both by onProgress and by handler ticks; 95 is where
     * simulated ticks stop and 100 ends loading.
     */
    private var progress = 0
    private var progressView: GameLoadingProgressView? = null
    /**
     * Milliseconds between progress ticks, set once in onCreate; for example, 95 ticks at 120 ms
     * take about 11.4 s.
     */
    private var tickDelay = 0
    private val handler: LifecycleHandler =
            object : LifecycleHandler(this) {
                override fun handleMessage(msg: Message) {
                    // Message codes: 1001 redraws, 1002 starts the game load, 1003 is a simulated
                    // tick, 1004 is a finishing tick and 1005 is the timeout.
                    when (msg.what) {
                        // 刷新进度
                        1001 -> progressView?.upadteProgress(progress)

                        // 资源包处理结束，开始加载游戏
                        1002 -> {
                            // The game URL is loaded whatever the progress; a tick chain is
                            // started only while progress, after the increment, is still under 95.
                            progress++; if (progress < 95) {
                            sendEmptyMessageDelayed(
                                    1003,
                                    tickDelay.toLong()
                            )
                        }; loadGameUrl()
                        }
                        // 模拟进度，最多走到 95，之后等待超时
                        1003 -> {
                            // The current value is shown before it is incremented, so the view
                            // trails the field by one step; at 95 the chain stops and only the 60
                            // s timeout remains pending.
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
                            // Climbs one point per tickDelay from wherever progress stands; e.g.
                            // from 80 at 120 ms it takes 21 messages, about 2.5 s, before 100 is
                            // shown and the view is released.
                            progressView?.upadteProgress(progress); if (progress < 100) {
                                progress++; sendEmptyMessageDelayed(
                                        1004,
                                        tickDelay.toLong()
                                )
                                return
                            }
                            releaseResources(this@GameLoadingActivity)
                        }

                        // 加载超时
                        1005 -> {
                            releaseResources(this@GameLoadingActivity)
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
        // method returns without running its body; each method here opens with the same check
        // under its own number.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20352, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // An existing progress view is detached from its old parent before being added again,
        // since a view can have only one parent; a new one is built only when none exists.
        val gameLoadingProgressView = progressView
        if (gameLoadingProgressView == null) {
            progressView = GameLoadingProgressView(this)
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
                20358,
                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        log.info("$type onDwonloadProgress $progress")
        if (type == 100) {
            // Type 100 maps the percent onto 0..40 and type 200 onto 40..70 with integer division;
            // e.g. 50 gives 20 for type 100 and 55 for type 200. Any other type leaves progress
            // unchanged but still triggers a redraw.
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
                false, 20355, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.cancelTimeout()
        log.info("onGamePageLoaded $progress")
        // Removing 1003 and the pending 1005 first keeps the simulated ticks and the no-network
        // view from firing after the page has loaded.
        handler.removeMessages(1003)
        handler.removeMessages(1005)
        handler.sendEmptyMessageDelayed(1004, tickDelay.toLong())
    }

    /**
     * 资源包加载完成
     */
    override fun onPkgReady() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20354, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Starts the simulated tick chain after one tickDelay.
        handler.sendEmptyMessageDelayed(1003, tickDelay.toLong())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                20351,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onCreate(savedInstanceState)
        // A click routed through clickCallback closes the activity.
        clickCallback = { finish() }
        // pkgReady is read here once, giving 120 ms ticks when true and 31 ms otherwise.
        tickDelay = if (pkgReady) 120 else 31
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20359,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.onDestroy()
        // Stops the loading animation even if releaseResources never ran.
        progressView?.releaseLoadingAnim()
    }

    /**
     * 资源下载错误
     */
    override fun onDownloadFailed() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20357, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        log.info("onDownloadFailed")
        // A failed download still goes on to load the game through 1002, just as a successful one
        // does.
        handler.sendEmptyMessage(1002)
    }

    /**
     * 资源下载完成
     */
    override fun onUnzipSuccess() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 20356, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        log.info("onDownloadComplete")
        // tickDelay was already chosen in onCreate, so clearing pkgReady here does not change the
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
        private fun releaseResources(gameLoadingActivity: GameLoadingActivity) {
            // Either of two PatchProxy checks, the static one and then the instance one, can skip
            // the release.
            if (PatchProxy.proxy(arrayOf<Any>(gameLoadingActivity),
                    null,
                    changeQuickRedirect,
                    true,
                    20361,
                    arrayOf(GameLoadingActivity::class.java),
                    Void.TYPE
                ).isSupported || PatchProxy.proxy(
                    arrayOfNulls(0),
                    gameLoadingActivity,
                    changeQuickRedirect,
                    false,
                    20353,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) return
            // The animation is stopped before the view is detached; progressView itself stays set,
            // so setupContent can reuse it.
            gameLoadingActivity.progressView?.releaseLoadingAnim()
            ViewUtils.removeFromParent(gameLoadingActivity.progressView)
        }
    }
}
