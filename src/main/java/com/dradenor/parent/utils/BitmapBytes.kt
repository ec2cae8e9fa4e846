package com.dradenor.parent.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the encoded image bytes (PNG, JPEG...) into a bitmap; null when they are no image.
 */
fun ByteArray.bytesToBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)
