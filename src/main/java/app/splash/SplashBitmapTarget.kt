package app.splash

import adconfig.AdType
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.homework.fastad.common.tool.ImageBlurTool

/**
 * The KS splash's image load ([kind] 0, the main image): a loaded picture goes into the image view
 * and, blurred, behind it as the preview, then the render completes; a failure fails the render.
 */
internal class SplashBitmapTarget(private val controller: SplashAdController, private val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        controller.reportLoadDuration(AdType.SPLASH, controller.loadType, 1)
        controller.imageView?.setImageBitmap(resource)
        ImageBlurTool.setBlurredImage(controller.previewImage, resource, null)
        SplashAdController.onRenderReady(controller)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        controller.callback?.onFail(1, "SplashAd load image error " + controller.sourceUrl)
        controller.reportLoadDuration(AdType.SPLASH, controller.loadType, 2)
    }
}
