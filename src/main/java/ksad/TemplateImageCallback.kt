package ksad

import adconfig.AdType
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.homework.fastad.common.tool.ImageBlurTool

/**
 * Picture target of a KS feed ad view: the loaded picture and its blurred cover are shown and the
 * ad's views registered (render success); a failed load is the view's render failure.
 */
open class TemplateImageCallback(
    val adView: KsAdBinder,
    val imageView: ImageView,
    val blurredImageView: ImageView?
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        adView.reportLoadDuration(AdType.FLOW, 1, 1)
        imageView.setImageBitmap(resource)
        ImageBlurTool.setBlurredImage(blurredImageView, resource)
        adView.registerInteraction()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        adView.renderListener?.onRenderFail(1, "图片加载失败")
        adView.reportLoadDuration(AdType.FLOW, 1, 2)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
