/*
 * Serves the crop-image route by handing the cropped bytes back to the calling screen as an
 * activity result, and reports the device cuid as the page name.
 */
package com.dradenor.parent.router

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import com.alibaba.android.arouter.facade.annotation.Route
import com.homework.searchai.router.CropImageService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.AppInitializer2
import android.content.Context

@Route(path = "/search_ui/crop_image")
class CropImageServiceImpl : CropImageService {

    override fun init(context: Context?) {}

    override fun getPageName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29568, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A null cuid becomes an empty string, so this method never returns null.
        return AppInitializer2.getCuid() ?: ""
    }

    override fun submitCrop(activity: Activity?, isCamera: Boolean,
        rgbBytes: ByteArray?, src: RectF?, intent: Intent?) {
        // The Boolean goes to PatchProxy as the byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (isCamera) 1 else 0).toByte(), rgbBytes, src, intent), this, changeQuickRedirect, false, 29569, arrayOf<Class<*>>(Activity::class.java, Boolean::class.java, ByteArray::class.java, RectF::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // With null bytes nothing is set and the activity stays open, so the caller receives no
        // result from this call.
        if (rgbBytes != null) {
            val i = Intent()
            // The cropped picture travels under the key the crop screens use (SimpleImageCropActivity).
            i.putExtra("RESULT_DATA_IMAGE_DATA", rgbBytes)
            i.putExtra("RESULT_IS_CAMERA", isCamera)
            // setResult runs before finish so the result reaches the caller, and both are skipped
            // when activity is null.
            activity?.setResult(Activity.RESULT_OK, i)
            activity?.finish()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
