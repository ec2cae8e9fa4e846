/*
 * Makes rounded-corner copies of bitmaps by filling a same-sized rounded rectangle with a shader
 * that samples the source, so the corners stay transparent.
 */
package com.dradenor.parent.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

object RoundCornerUtil {

    /**
     * A copy of the bitmap with its corners rounded to radius pixels (transparent outside).
     */
    @JvmStatic
    fun toRoundCorner(bitmap: Bitmap, radius: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader paints source pixels one to one, so the filled shape shows the image
        // unscaled.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        Canvas(output).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return output
    }
}
