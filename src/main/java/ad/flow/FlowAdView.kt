/*
 * Handles one flow-type ad slot on top of AdFlowBase. It keeps the rendered view, reports render
 * success and passes the view to the flow controller, which is adBase cast to AdContext. On
 * exposure it may start the ad-free popup watch: a ClickTimer plus a lifecycle observer on the
 * activity, when the strategy config allows it. Clicks stamp that timer and can fire
 * closeCallback. destroy runs only once and tears these down in order: callback, base class,
 * observer, timer, then the view.
 */
package ad.flow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.homework.fastad.flow.AdFreeLifecycleObserver
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.AdLogger
import adflow.AdFlowBase
import admodel.AdDisplayMode
import kg.AdFreeCallback
import auction.ClickTimer
import auction.ReportEvent
import adconfig.AdType
import adconfig.DebugConfig
import adfree.FreeCompat
import java.util.concurrent.atomic.AtomicBoolean

class FlowAdView(activity: Activity, flowController: AdContext) : AdFlowBase(activity, flowController, AdType.FLOW), AdContext2, FreeCompat {
    /**
     * Created only in onExposed when the ad-free popup conditions hold. onClick writes click times
     * into it, and destroy drops it.
     */
    override var clickTimer: ClickTimer? = null
    /** the ad-free popup has been offered for this slot */
    override var isSuspended = false
    /**
     * Added to the activity lifecycle in onExposed and removed in destroy.
     */
    private var lifecycleObserver: AdFreeLifecycleObserver? = null
    var hasShown = false
        private set

    /**
     * Invoked from onClick only when the click is both primary and secondary, and cleared at the
     * start of destroy.
     */
    @JvmField var closeCallback: AdFreeCallback? = null


    @JvmField var flowAdId: String? = null
    @JvmField var adContainer: FrameLayout? = null
    @JvmField var tag: String? = null
    @JvmField var position: Int = 0
    @JvmField var pageIndex: Int = 0

    override fun onMemberEntranceClick() {
        if (DebugConfig.isDebug) AdLogger.error("点击了会员免广告入口")
        // Does nothing if adBase is not an AdContext.
        getFlowController()?.onLoginClick()
    }

    override fun getPosition(): Int {
        return position
    }

    override fun getPageIndex(): Int {
        return pageIndex
    }

    override var state: AdDisplayMode = AdDisplayMode.NONE
        set(smallAdState) {
            field = smallAdState
        }
    /**
     * Set by onRenderSuccess; destroy detaches it from its parent and empties it.
     */
    private var adView: View? = null

    override var shown: AtomicBoolean? = null

    override fun destroy() {
        if (destroyed) return
        // The flag is set before any teardown, so a second or nested call returns at once.
        destroyed = true
        closeCallback = null
        super.destroy()
        // Any error while unhooking the observer or views is only printed, so destroy never throws
        // from here.
        try {
            // The observer is removed only when the activity is a LifecycleOwner, but the
            // reference is dropped either way.
            lifecycleObserver?.let {
                (activity as? LifecycleOwner)?.lifecycle?.removeObserver(it)
                lifecycleObserver = null
            }
            clickTimer = null
            // Both branches detach adView from its parent, empty it if it is a ViewGroup, and drop
            // adView and adContainer. The double modes also check for a non-null parent first.
            when(state){
                AdDisplayMode.NONE, AdDisplayMode.ONE -> {
                    if (adView?.parent is ViewGroup) {
                        (adView?.parent as ViewGroup).removeView(adView)
                    }

                    adView?.let {
                        if (it is ViewGroup) {
                            it.removeAllViews()
                        }
                    }

                    adView = null
                    adContainer = null
                }
                AdDisplayMode.DOUBLE_MAIN, AdDisplayMode.DOUBLE_SUB -> {
                    if (adView != null && adView!!.parent != null) {
                        if (adView?.parent is ViewGroup) {
                            (adView?.parent as ViewGroup).removeView(adView)
                        }
                    }

                    adView?.let {
                        if (it is ViewGroup) {
                            it.removeAllViews()
                        }
                    }

                    adView = null
                    adContainer = null
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRenderSuccess(posCode: CodePos, view: View) {
        // The view is stored before reporting, so destroy can still detach it when no flow
        // controller is present.
        this.adView = view
        reportPos(posCode, "adapterRenderSuccess")
        getFlowController()?.onAdRenderSuccess(view)
    }

    override fun onExposed(posCode: CodePos) {
        super.onExposed(posCode)
        // ================= 下面是免广告弹窗业务代码 ==========================
        adPos?.let {
            // Falls back to an empty string when any link in the chain is null, and an empty
            // string blocks the popup below.
            val adFreeSlotStr = AlraToStrategyConfig.instance.strategyModel?.adFreeCopy?.adFreeSlotConfig?.get("flowAdEntrance2")?.toString() ?: ""
            // A missing adFreeConfig gives 0 here and false for enable, and either one stops the
            // popup.
            val duration = it.adFreeConfig?.adFreePopupDuration ?: 0
            val enable = if (it.adFreeConfig != null) {
                it.adFreeConfig!!.adFreePopupEnabled == 1
            } else {
                false
            }

            // All four conditions must hold. For example, a config with the popup enabled but a
            // duration of 0 adds no timer or observer.
            if (adFreeSlotStr.isNotEmpty() && duration > 0 && enable && activity is LifecycleOwner) {
                if (DebugConfig.isDebug) AdLogger.error("添加免广告弹窗页面监听")
                clickTimer = ClickTimer()
                // 创建并关联生命周期观察者
                lifecycleObserver = AdFreeLifecycleObserver(it, adFreeSlotStr, duration, this@FlowAdView)
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver!!)
            }
        }
    }

    override fun onClick(posCode: CodePos, clickExtraInfo: ReportEvent) {
        // The click time is stamped before the base handling. With no timer, meaning no popup
        // watch, nothing is recorded.
        clickTimer?.timestamp = System.currentTimeMillis()

        super.onClick(posCode, clickExtraInfo)
        if (clickExtraInfo.isPrimary && clickExtraInfo.isSecondary) {
            closeCallback?.invoke()
        }
    }

    override fun getFlowAdId(): String? {
        return flowAdId
    }

    override fun getAdContainer(): FrameLayout? {
        return adContainer
    }

    override fun hostActivity(): Activity? = activity

    fun getFlowController(): AdContext? {
        // Returns null when adBase is not an AdContext, so every caller uses safe calls.
        return adBase as? AdContext
    }
}
