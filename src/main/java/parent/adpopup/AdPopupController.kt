/*
 * Loads a single stream ad into the given FrameLayout and forwards its events to an
 * AdPopupListener. show starts one request per cycle, and only when the user is not VIP, the A/B
 * test allows ads, a container exists and the activity is alive. initialized marks a started
 * cycle, and shown marks that the ad has been displayed. close, reached directly, through dismiss
 * or from the ad's own close event, empties the container, destroys the StreamAdController and
 * clears both flags, so the next show builds a new controller and requests again.
 */
package parent.adpopup

import ad.loader.Size
import ad.loader.StreamAdController
import ad.loader.ViewBase
import ad.visibility.VisibilityHelper
import android.view.View
import android.widget.FrameLayout
import androidx.room.support.l_2
import app.context.AppInfo
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.VipChecker
import com.dradenor.parent.utils.abtest.ABTestUtil
import dimenUtils.DensityUtils

class AdPopupController(val activity: ZybBaseActivity?, val container: FrameLayout?, mPsId: String) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val psId = mPsId

    private var adView: StreamAdController? = null

    var initialized = false
    var shown = false

    //监听
    var listener: AdPopupListener? = null

    fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 27747, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // VIP users and users the A/B test excludes get no ad, and no state is changed.
        if (VipChecker.instance.isVip || !ABTestUtil.isCanShowAd()) {
            return
        }
        val container = container ?: return
        if (activity != null && (activity.isDestroyed || activity.isFinishing)) {
            return
        }
        // The controller is created before the initialized check, so after close a fresh one is
        // made. A repeat show in the same cycle returns at the next check without a new request.
        if (adView == null) {
            adView = StreamAdController(activity)
        }
        if (initialized) {
            return
        }
        if (adView != null) {
            adView!!.container = container
        }
        initialized = true
        val visibilityCallback = l_2(2)
        VisibilityHelper.addVisibilityListeners(container, 0f, visibilityCallback)

        val adConfig = getAdSize()

        /**
         * 广告展示的回调监听
         */
        val adListener = object : ViewBase() {
            override fun onViewShown() {
                super.onViewShown()
                // onShow fires only for the first display in a cycle, and only close clears shown
                // again.
                if (shown) {
                    return
                }
                shown = true
                if (listener != null) {
                    listener!!.onShow()
                }
            }

            override fun onViewClosed() {
                super.onViewClosed()
                // A close coming from the ad itself tears down the same way as dismiss.
                close()
            }

            // A hide before the first display is not forwarded.
            override fun onViewHided() {
                super.onViewHided()
                if (listener != null && shown) {
                    listener!!.onHide()
                }
            }

            override fun onProgressChanged(progress: Int) {
                super.onProgressChanged(progress)
                if (listener != null) {
                    listener!!.onProgress(progress)
                }
            }
        }

        adView?.requestAd(psId, adConfig, adListener)
    }

    private fun getAdSize(): Size {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this,
            changeQuickRedirect, false, 27752, arrayOf<Class<*>?>(),
            Size::class.java
        )
        if (result.isSupported) {
            return result.result as Size
        }
        // Width is the screen width in pixels passed through px2dp, and height is fixed at 60.
        // With no application, both are 0.
        val application = AppInfo.getApplication() ?: return Size(0, 0)
        return Size(DensityUtils.px2dp(application, DensityUtils.getDisplayMetrics(application).widthPixels), 60)
    }

    fun resume() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 27751, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (VipChecker.instance.isVip) {
            return
        }
        if (container == null) {
            return
        }
        if (activity != null && (activity.isDestroyed || activity.isFinishing)) {
            return
        }
        // resume only loads when not yet initialized and an ad view exists. After show() it
        // returns here, and before show() or after close() adView is null, so nothing loads and
        // the next show() still requests.
        if (initialized) {
            return
        }
        if (adView != null) {
            initialized = true
            adView!!.loadAd()
        }
    }

    fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 27750, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        close()
    }

    fun close() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 27749, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // shown is read before it is reset below, so onClose fires only if the ad had actually
        // been displayed.
        val isShown = shown
        container?.visibility = View.GONE
        container?.removeAllViews()
        if (adView != null) {
            adView!!.destroyAds()
        }
        // Dropping the controller and clearing initialized makes the next show build and request a
        // new ad.
        adView = null
        initialized = false
        shown = false
        if (isShown && listener != null) {
            listener!!.onClose()
        }
    }

    /**
     * 广告展示过程中的一些监听
     */
    interface AdPopupListener {
        fun onShow()
        fun onHide()
        fun onProgress(progress: Int)
        fun onClose()
    }
}
