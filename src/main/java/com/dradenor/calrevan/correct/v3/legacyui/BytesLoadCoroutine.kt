package com.dradenor.calrevan.correct.v3.legacyui

import android.graphics.Bitmap
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import app.image.crop.ImageCropper

/**
 * Produces the image bytes of the given region, or null on failure. The source bitmap is always recycled.
 */
internal class BytesLoadCoroutine(private val source: Bitmap, private val coordinate: Coordinate) {
    /**
     * The finally block recycles source even when cropping succeeds or throws, so callers must not
     * use the bitmap afterwards.
     */
    fun load(): ByteArray? = try {
        ImageCropper.cropBitmapToQuad(source, coordinate)
    } catch (e: Exception) {
        null
    } finally {
        source.recycle()
    }
}
