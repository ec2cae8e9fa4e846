package ads.interstitial.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.common.model.RenderModel
import com.qq.e.ads.nativ.MediaView

/**
 * The native interstitial's content frame (gdt_native_interstitial's ad_content) for a rendered
 * picture ad: the frame is shown and the picture goes into the dialog's image view, the media view
 * stays hidden.
 */
class ContentLayoutLoader(
    @JvmField val content: ViewGroup?,
    @JvmField val renderModel: RenderModel,
    @JvmField val slot: AdSlot
) {
    fun load(materials: AdMaterials.FileMaterials?, imageView: ImageView?, mediaView: MediaView?) {
        content?.visibility = View.VISIBLE
        mediaView?.visibility = View.GONE
        val url = materials?.url
        if (imageView != null && !url.isNullOrEmpty()) {
            imageView.visibility = View.VISIBLE
            Glide.with(imageView.context).load(url).into(imageView)
        }
    }
}

/** Renders the ad's picture material through [loader] into the dialog's views. */
fun RenderModel.render(
    materials: AdMaterials.FileMaterials?,
    imageView: ImageView?,
    mediaView: MediaView?,
    loader: ContentLayoutLoader
) = loader.load(materials, imageView, mediaView)
