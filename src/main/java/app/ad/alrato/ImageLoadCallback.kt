package app.ad.alrato

import adconfig.AdType
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The image material of the KS half interstitial: once it is loaded it shows in [imageView] and the
 * dialog comes up; a failed load fails the render.
 */
class ImageLoadCallback(
    private val adView: HalfInterstitialAdView,
    private val imageView: ImageView
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
        // Image material (1), loaded (1).
        adView.reportLoadDuration(AdType.INTERSTITIAL, 1, 1)
        HalfInterstitialAdView.showRenderedDialog(adView)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        adView.adListener?.onRenderFail(1, "HalfInterstitialAd load image error")
        adView.reportLoadDuration(AdType.INTERSTITIAL, 1, 2)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
