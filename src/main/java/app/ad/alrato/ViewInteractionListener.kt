package app.ad.alrato

import android.content.DialogInterface
import android.view.View
import auction.ReportEvent
import com.kwad.sdk.api.KsNativeAd

/**
 * The KS half interstitial's dialog registered with the KS ad: a click on one of its click views
 * (kind 2 an interaction view) goes to the adapter as a click report.
 */
class ViewInteractionListener(private val adView: HalfInterstitialAdView) : KsNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        val kind = view?.let { adView.viewTags[it] } ?: 1
        adView.adListener?.adapter?.onAdClicked(ReportEvent(kind, kind == 2))
    }

    override fun onAdShow(ad: KsNativeAd?) {}

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean = true

    override fun onDownloadTipsDialogShow() {}

    override fun onDownloadTipsDialogDismiss() {}
}
