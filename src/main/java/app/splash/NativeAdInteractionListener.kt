package app.splash

import android.content.DialogInterface
import android.view.View
import auction.ReportEvent
import com.kwad.sdk.api.KsNativeAd

/**
 * The KS splash's clicks and show as the SDK reports them: a click on one of the controller's
 * interaction views (kind 2) is an interaction click (type 2), any other a plain one; both reach
 * the adapter and the splash screen, as does the show.
 */
internal class NativeAdInteractionListener(private val controller: SplashAdController) : KsNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        val bidder = controller.callback?.outer ?: return
        val interactive = view != null && controller.viewTags[view] == 2
        bidder.onAdClicked(ReportEvent(if (interactive) 2 else 1, interactive))
        bidder.splashCallback?.onAdEvent(bidder.codePos)
    }

    override fun onAdShow(ad: KsNativeAd?) {
        controller.callback?.outer?.onAdShow()
    }

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean = true

    override fun onDownloadTipsDialogShow() {}

    override fun onDownloadTipsDialogDismiss() {}
}
