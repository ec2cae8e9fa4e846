/*
 * Waits for an ad position's config, then builds one renderer for it through createPresenter and
 * hands load, show and destroy on to that renderer. Container and size values set on this host go
 * to the renderer at once if it already exists. The container is also given to a renderer when
 * loadAd creates it. The renderer is created once and reused until destroy clears it, so a later
 * loadAd can build a new one. The activity is held softly, so it can be collected and read back as
 * null.
 */
package ad.flow

import android.app.Activity
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.homework.fastad.strategy.AlraToStrategyConfig
import fg.AdHost2
import ad.loader.AlraToFeedCallback
import ads.display.AdPresenter
import ads.display.DoubleRefreshPresenter
import ads.display.SingleFlowPresenter
import ads.display.SingleRefreshPresenter
import evtevex.EvteVexStrategy
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告加载+展示对外接口
 * @see setLayoutWidth 设置广告宽度
 * @see setLayoutHeight 设置广告高度
 */
class FlowAdPresenter(activity: Activity, @JvmField var listener: AlraToFeedCallback?) : AdHost2 {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The way the position's ads run, as EvteVexStrategy decides from its config: a double
         * refresh with its paired position, a timed single refresh, or one ad.
         */
        @JvmStatic
        fun createPresenter(adPosId: String, listener: AlraToFeedCallback?, presenter: FlowAdPresenter): AdPresenter {
            val adPos = AlraToStrategyConfig.instance.getAdPos(adPosId)
            val decision = EvteVexStrategy.instance.resolveRefresh(adPos)
            // A type of 2 also passes decision.pos as the paired position. Any type other than 1
            // or 2 falls to SingleRefreshPresenter, the only branch that gets the listener.
            return when (decision.type) {
                2 -> DoubleRefreshPresenter(presenter, adPos, decision.pos)
                1 -> SingleFlowPresenter(presenter, adPos)
                else -> SingleRefreshPresenter(listener, presenter)
            }
        }
    }

    /**
     * Null until the config callback in loadAd builds it, and null again after destroy.
     */
    @JvmField var adRenderer: AdPresenter? = null
    /**
     * The soft reference lets the activity be collected, so the activity getter can return null.
     */
    private val activityRef: SoftReference<Activity> = SoftReference(activity)

    var layoutWidth: Int = 0
        private set
    var layoutHeight: Int = 0
        private set

    val loaded = AtomicBoolean(false)

    /** Also handed to a renderer that already exists. */
    var container: FrameLayout? = null
        set(value) {
            field = value
            // If no renderer exists yet, loadAd passes the container to it right after creating
            // it.
            adRenderer?.setContainer(value)
        }


    val activity: Activity?
        get() {
            try {
                return activityRef.get()
            } catch (th: Throwable) {
                th.printStackTrace()
                return null
            }
        }

    fun setLayoutWidth(width: Int) {
        this.layoutWidth = width
        // Reaches only a renderer that already exists; loadAd gives a later renderer the container
        // but not this stored value.
        adRenderer?.setRetryCount(width)
    }

    fun setLayoutHeight(height: Int) {
        this.layoutHeight = height
        adRenderer?.setDelay(height)
    }

    override fun loadAd(adPosId: String) {
        // The block runs once the config for adPosId is ready. Because of the null check, repeat
        // calls, even with another id, reuse the first renderer and do not load again.
        AlraToStrategyConfig.instance.waitForAdPosConfig(adPosId) {
            if (adRenderer == null) {
                adRenderer = createPresenter(adPosId, listener, this@FlowAdPresenter)
                // The container is set before loading, so the renderer already has its target view
                // when the load starts.
                adRenderer?.setContainer(container)
                adRenderer?.loadAd(adPosId)
            }
        }
    }

    override fun show(activity: Activity) {
        // Does nothing until the loadAd callback has built a renderer.
        adRenderer?.show(activity)
    }

    override fun destroy() {
        adRenderer?.destroy()
        // Cleared so that the next loadAd creates a fresh renderer.
        adRenderer = null
    }
}
