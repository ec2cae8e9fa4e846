/*
 * Decodes the image at imagePath on the IO dispatcher. Back on the caller's context, it posts an
 * AdShowRunnable carrying the bitmap to previewImage, or shows an empty-content toast if no usable
 * bitmap was decoded.
 */
package com.dradenor.calrevan.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.prefs.BitmapUtils
import app.task3.AdShowRunnable
import com.dradenor.calrevan.R
import com.dradenor.calrevan.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShareNewActivity.shareLoadImageCoroutine() {
    val job = withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        try {
            // A null imagePath or any exception during decoding leaves the bitmap null, which
            // leads to the toast.
            imagePath?.let {
                val options = BitmapFactory.Options().apply {
                    inSampleSize = 1
                }
                bitmap = BitmapUtils.decodeBitmap(it, options, 2)
            }
        } catch (e: Exception) {
        }
        return@withContext bitmap
    }
    // A recycled bitmap is treated the same as a missing one.
    if (job != null && !job.isRecycled) {
        previewImage.post(
            AdShowRunnable(
                1,
                this,
                job
            )
        )
    } else {
        ToastUtils.showToast(getString(R.string.content_is_empty))
    }
}
