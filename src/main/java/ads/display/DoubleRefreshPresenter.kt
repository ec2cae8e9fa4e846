/*
 * Loads a main ad and a secondary ad together through a DoubleRefreshFlowExpress behind the
 * AdPresenter interface. loadAd builds the flow and starts both ads. The setters and show only
 * reach ads in a flow that loadAd has already built, so they must come after it. destroy releases
 * the flow and clears it.
 */
package ads.display

import android.app.Activity
import android.widget.FrameLayout
import ad.flow.FlowAdPresenter
import adconfig.DebugConfig
import com.homework.alrato.flow.multi.DoubleRefreshFlowExpress
import com.homework.fastad.model.AdPos
import com.homework.alrato.util.AdLogger

class DoubleRefreshPresenter(
    private val flowConfig: FlowAdPresenter?,
    private val mainAdPos: AdPos?,
    private val subAdPos: AdPos
) : AdPresenter {

    private var multiFlow: DoubleRefreshFlowExpress? = null

    override fun loadAd(adPosId: String) {
        // If flowConfig or mainAdPos is null, the return fires while the arguments are evaluated,
        // so multiFlow keeps its previous value and nothing loads.
        multiFlow = DoubleRefreshFlowExpress(
            flowConfig ?: return, mainAdPos ?: return, subAdPos
        )
        multiFlow?.run {
            mainAd = createAd(true, true)
            mainLoading = true
            // The !! cannot throw here, because the constructor call above has already returned
            // when mainAdPos was null.
            mainAd?.loadAd(mainAdPos!!.adId)
            if (DebugConfig.isDebug)
                AdLogger.error("DoubleRefreshFlowExpress： 开始加载主广告 ： " + mainAdPos!!.adId)
            // The secondary ad is only requested while the flow is still alive
            if (!destroyed) {
                subAd = createAd(true, false)
                subLoading = true
                subAd?.loadAd(subAdPos.adId)
                if (DebugConfig.isDebug)
                    AdLogger.error("DoubleRefreshFlowExpress： 开始加载副广告 ：${subAdPos.adId}")
            }
        }
    }

    /**
     * Both ads get the same value in position; for example, 500 sets main and sub to 500.
     */
    override fun setDelay(time: Int) {
        multiFlow?.run {
            mainAd?.position = time
            subAd?.position = time
        }
    }

    override fun setRetryCount(count: Int) {
        multiFlow?.run {
            mainAd?.pageIndex = count
            subAd?.pageIndex = count
        }
    }

    override fun destroy() {
        multiFlow?.let { DoubleRefreshFlowExpress.releaseQuietly(it) }
        // Clearing the field turns every later call into a no-op until loadAd runs again.
        multiFlow = null
    }

    override fun setContainer(container: FrameLayout?) {
        multiFlow?.run {
            mainAd?.adContainer = container
            subAd?.adContainer = container
        }
    }

    override fun show(activity: Activity?) {
        multiFlow?.showOnLoad = true
    }
}
