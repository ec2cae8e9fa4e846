/*
 * Puts image bytes into an Intent and reads them back. On API 18 and above, the bytes travel
 * inside an IntentTransmitBinder that is stored in a Bundle under bundleKey. Older versions use a
 * plain byte-array extra under imageKey. The getter must be given the same two keys the setter
 * used.
 */
package com.dradenor.camera.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.dradenor.camera.entity.IntentTransmitBinder
import kotlin.jvm.JvmStatic

object IntentTransmitHelper {

    @JvmStatic
    fun setImageData(imageData: ByteArray?, intent: Intent, imageKey: String?, bundleKey: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val bundle = Bundle()
            val param = IntentTransmitBinder()
            // On API 18 and above, a null imageData throws here, while the older branch accepts
            // null.
            param.setByteArray(imageData!!)
            bundle.putBinder(imageKey, param)
            intent.putExtra(bundleKey, bundle)
        } else {
            intent.putExtra(imageKey, imageData)
        }
    }

    @JvmStatic
    fun getImageData(intent: Intent, imageKey: String?, bundleKey: String?): ByteArray? {
        var imageData: ByteArray? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val bundle = intent.getBundleExtra(bundleKey)
            bundle?.apply {
                val param = bundle.getBinder(imageKey)
                if (param != null && param is IntentTransmitBinder) {
                    imageData = param.byteArray
                }
            }
        }
        // Falls back to the plain extra when the binder path yields nothing, so intents filled by
        // the older branch still read back.
        return imageData ?: intent.getByteArrayExtra(imageKey)
    }
}
