/*
 * Drives a single ad, held in lastAd, through a OneRefreshFlow behind the AdPresenter interface.
 * loadAd builds the flow and starts that ad, and the other overrides act on it only after loadAd
 * has run.
 */
package ads.display

import android.app.Activity
import android.widget.FrameLayout
import ad.flow.FlowAdPresenter
import com.homework.alrato.flow.multi.OneRefreshFlow
import com.homework.fastad.model.AdPos

class SingleFlowPresenter(
    private val adConfig: FlowAdPresenter?,
    private val adPos: AdPos?
) : AdPresenter {

    private var singleFlow: OneRefreshFlow? = null

    override fun loadAd(adPosId: String) {
        // A null argument returns before the flow is built, leaving singleFlow as it was.
        singleFlow = OneRefreshFlow(adConfig ?: return, adPos ?: return)
        singleFlow?.run {
            lastAd = createAd(true)
            isLoading = true
            lastAd?.loadAd(adPos!!.adId)
        }
    }

    override fun setDelay(time: Int) {
        // Safe calls make this a no-op before loadAd or after destroy.
        singleFlow?.lastAd?.position = time
    }

    override fun setRetryCount(count: Int) {
        singleFlow?.lastAd?.pageIndex = count
    }

    override fun destroy() {
        singleFlow?.let { OneRefreshFlow.clearRefreshQuietly(it) }
        singleFlow = null
    }

    override fun setContainer(container: FrameLayout?) {
        singleFlow?.lastAd?.adContainer = container
    }

    override fun show(activity: Activity?) {
        singleFlow?.shouldShow = true
    }
}
