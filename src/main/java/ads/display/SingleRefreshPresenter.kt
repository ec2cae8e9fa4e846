/*
 * Wraps one FlowAdView and seeds it from a FlowAdPresenter before loading. loadAd builds the view,
 * copies the settings in and starts the load, and the other overrides forward to that view once it
 * exists.
 */
package ads.display

import android.app.Activity
import android.widget.FrameLayout
import ad.flow.AdContext
import ad.flow.FlowAdPresenter
import ad.flow.FlowAdView
import ad.loader.AlraToFeedCallback

class SingleRefreshPresenter(
    feedCallback: AlraToFeedCallback?,
    private val adConfig: FlowAdPresenter?
) : AdPresenter {

    /**
     * A null callback leaves this null, which stops loadAd from building the view.
     */
    private val adContext: AdContext? = feedCallback

    private var adView: FlowAdView? = null

    override fun loadAd(adPosId: String) {
        // Returns if adConfig is null; later members use it without checks.
        adConfig ?: return
        adView = FlowAdView(adConfig.activity ?: return, adContext ?: return)
        adView?.run {
            // These values are copied before loadAd below, so the load starts with them already
            // set.
            position = adConfig.layoutHeight
            pageIndex = adConfig.layoutWidth
            adContainer = adConfig.container
            shown = adConfig.loaded
            loadAd(adPosId)
        }
    }

    override fun setDelay(time: Int) {
        adView?.position = time
    }

    override fun setRetryCount(count: Int) {
        adView?.pageIndex = count
    }

    override fun destroy() {
        adView?.destroy()
        adView = null
    }

    override fun setContainer(container: FrameLayout?) {
        adView?.adContainer = container
    }

    override fun show(activity: Activity?) {
        adView?.show(activity)
    }
}
