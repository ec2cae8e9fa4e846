/*
 * Handles taps on the album-open and background views of the mode selection screen. A tap sends a
 * message chosen by the current mode's id to a ModeMessageHandler on the main looper. It then
 * hides the overlay, or leaves hiding to the host's demo view, and runs uiCallback. The handler
 * shares the modeScheduled flag: sendModeMessage sets it before queuing, and cancelPending and
 * dismissHints clear it and drop queued messages. So a cancel that runs before the message is
 * handled stops the listener call.
 */
package app.media

import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera2.TransferEntity
import app.net.errors.StatsLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.R
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.demo.DemoOpCallback
import com.dradenor.camera.enter.CameraDelegateManager
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.camera.view.ScaleLayoutManager
import com.dradenor.camera.view.ViewPagerLayoutManager
import recycler.callback.ModeSwitchHelper

/**
 * 模式选择视图的点击处理，按当前模式分发模式消息
 */
class ImagePreviewView(
    isFullScreen: Boolean,
    val activity: CameraSDKBaseActivity,
    val strategy: BaseCameraStrategy,
    val modeState: TransferEntity,
    val rootView: ViewGroup,
    val uiCallback: ModeSwitchHelper,
) : View.OnClickListener {

    /**
     * ModeMessageHandler reads this when a message arrives; while it is false, the message is
     * dropped.
     */
    var modeScheduled = false
    var clickPending = false
    var handler: ModeMessageHandler? = null
    var recyclerView: RecyclerView? = null
    var hintView: View? = null
    var tipView: View? = null
    var imageView: ImageView? = null
    var overlayView: View? = null
    @JvmField
    var closeView: View? = null
    var labelView: TextView? = null

    // The host's config and event delegates build and hide the custom demo view; the callback
    // hands the host's demo ops (upload, hide, remove) back to this view.
    val viewFactory = CameraDelegateManager.getInstance().configDelegate
    val modeHelper = CameraDelegateManager.getInstance().eventDelegate
    val animationCache = DemoOpCallback(this)
    /**
     * Built once at construction; null selects the built-in fade-out in hideWithAnimation. It must
     * stay below viewFactory and animationCache, because property initializers run in declaration
     * order.
     */
    val strategyView: View? = viewFactory.customDemoView(activity, strategy, animationCache)

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 12497, arrayOf(View::class.java), Void.TYPE).isSupported) return
        // 只响应这两个控件的点击
        if (!(v?.id == R.id.open_album
                || v?.id == R.id.bg)
        ) return
        // A tap refused by UriFileCopier.allowOncePerSecond ends here, before any message is sent
        // or event logged.
        if (!UriFileCopier.allowOncePerSecond()) return

        // If PatchProxy takes this step over, the send, hide and callback below are skipped, but
        // the event is still logged.
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12498, arrayOf(), Void.TYPE).isSupported) {
            clickPending = false

            sendModeMessage()

            // 隐藏动画
            hideWithAnimation()
            uiCallback.apply()
        }

        // order is the 1-based page, so page 0 is logged as "1".
        StatsLogger.logEvent("F1P_014", "mode", strategy.modeItem.modeName, "grade", "${viewFactory.getGradeId()}", "order", "${getCurrentPage() + 1}")
    }

    /** Sends the current mode's message (the demo's upload): the host's listener takes it on. */
    fun sendModeMessage() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12501, arrayOf(), Void.TYPE).isSupported) return

        // Set before queuing, since the handler ignores any message that arrives while this is
        // false.
        modeScheduled = true
        // The current page index goes into modeState.rotation as it stands.
        modeState.rotation = getCurrentPage()

        if (handler == null) {
            // Created once and reused, so cancelPending and dismissHints remove messages from the
            // same queue this message goes into.
            handler = ModeMessageHandler(this, Looper.getMainLooper())
        }
        val msg = Message.obtain()
        // 按当前模式选择消息类型
        when (strategy.modeItem.modeId) {
            // In mode 11, a screen with the gallery entry on the left sends 204 (choose) instead of
            // the default 201.
            11 -> {
                if (activity.isLeftGalleryMode()) {
                    msg.what = 204
                } else {
                    msg.what = 201
                }
            }
            14 -> {
                msg.what = 202
            }
            16 -> {
                msg.what = 203
            }
            else -> {
                msg.what = 201
            }
        }
        // Even with zero delay the message waits in the main queue. The listener therefore runs
        // after onClick returns, and modeScheduled is checked only then.
        handler?.sendMessageDelayed(msg, 0L)
    }

    fun getCurrentPage(): Int {
        val proxyChange = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12494, arrayOf(), Int::class.javaPrimitiveType)
        if (proxyChange.isSupported) {
            return proxyChange.result as Int
        }
        var layoutManager: ViewPagerLayoutManager? = null
        // Only a ScaleLayoutManager reports a position; with no RecyclerView or any other layout
        // manager, the page is 0.
        if (recyclerView?.layoutManager is ScaleLayoutManager) {
            layoutManager = recyclerView?.layoutManager as ScaleLayoutManager
        }
        return layoutManager?.currentPosition() ?: 0
    }

    fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12499, arrayOf(), Void.TYPE).isSupported) return

        clickPending = false
        // Clearing the pending message first means a reset never reaches the host listener, unlike
        // a click.
        cancelPending()
        hideWithAnimation()
        uiCallback.apply()
    }

    fun hideWithAnimation() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12500, arrayOf(), Void.TYPE).isSupported) return

        // 有策略视图时交给 modeHelper 隐藏，未处理则收起提示
        strategyView?.let {
            // If modeHelper does not handle the hide, the hints are dismissed here instead, after
            // the mode message the click has just queued.
            if (!modeHelper.demoHide(activity, it, animationCache)) rootView.post { dismissHints() }
            // Returning here skips the built-in animation whenever a strategy view exists, whether
            // or not demoHide handled the hide.
            return
        }
        // 没有策略视图时：向下平移并淡出
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12496, arrayOf(), Void.TYPE).isSupported) return
        val animationSet = AnimationSet(true)
        // Slides down 60 px while fading from opaque to transparent over 300 ms, and fillAfter
        // keeps the overlay in that end state. Nothing animates when overlayView is null.
        val animationTrans = TranslateAnimation(0f, 0f, 0f, 60f)
        val animationAlpha = AlphaAnimation(1f, 0f)
        animationSet.addAnimation(animationTrans)
        animationSet.addAnimation(animationAlpha)
        animationSet.fillAfter = true
        animationSet.duration = 300
        animationSet.setAnimationListener(FadeOutAnimationListener(this, animationAlpha))
        overlayView?.startAnimation(animationSet)
    }

    fun dismissHints() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12503, arrayOf(), Void.TYPE).isSupported) return

        modeScheduled = false
        handler?.removeCallbacksAndMessages(null)
        // Removal is posted to the root view; a hint view with no ViewGroup parent is left as is.
        hintView?.let { rootView.post { (it.parent as? ViewGroup)?.removeView(it) } }
    }

    fun cancelPending() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12502, arrayOf(), Void.TYPE).isSupported) return

        modeScheduled = false
        handler?.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var isHintShown = false
    }

}
