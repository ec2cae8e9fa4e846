/*
 * Loads the image at uri as a bitmap resized to the given bounds, running Glide's blocking request
 * on the IO dispatcher.
 */
package com.homework.alrato.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.loadBitmapWithGlide(uri: Uri?, maxWidth: Int, maxHeight: Int): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            // submit().get() 会阻塞当前线程直到图片加载完成
            Glide.with(this@loadBitmapWithGlide)
                .asBitmap()
                .load(uri)
                .override(maxWidth, maxHeight)
                .submit()
                .get()
        } catch (e: Exception) {
            // Any error is printed and turned into null, so callers must check the result.
            e.printStackTrace()
            null
        }
    }
}
