package adevent

import app.ad.nativead.NativeAdBase
import auction.ReportEvent
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError

/**
 * The YLH native ad's events as the SDK reports them for one renderer: exposure, click and error
 * reach the renderer's adapter (a click is a plain one, type 1).
 */
class NativeAdEventHandler : NativeADEventListener {
    var renderer: NativeAdBase? = null

    override fun onADExposed() {
        renderer?.adapterHolder?.adapter?.onAdExposed()
    }

    override fun onADClicked() {
        renderer?.adapterHolder?.adapter?.onAdClicked(ReportEvent(1, false))
    }

    override fun onADError(error: AdError?) {
        renderer?.adapterHolder?.adapter?.notifyError(error?.errorCode ?: 0, error?.errorMsg)
    }

    override fun onADStatusChanged() {}
}
