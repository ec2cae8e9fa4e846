/*
 * Receives the Glide drawable for a half interstitial's image. On success it sets the image on the
 * view and then tells the holder its material is ready. On failure it logs in debug builds,
 * reports the load duration, and reports an error if an adapter listener is set.
 */
package render

import adconfig.AdType
import adconfig.DebugConfig
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ad.view2.InterstitialDialogView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.homework.alrato.util.AdLogger

/** The half interstitial's image load: the loaded image shows the ad, a failed load fails the render. */
class ImageTarget(private val holder: InterstitialDialogView, private val imageView: ImageView) :
    CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
        holder.onMaterialReady(1)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (DebugConfig.isDebug) {
            AdLogger.log("InterstitialAd load image error")
        }
        // The duration report runs before the error report and whether or not a listener exists.
        holder.reportLoadDuration(AdType.INTERSTITIAL, 1, 2)
        holder.adapterListener?.reportError(1, "InterstitialAd load image error")
    }
}
