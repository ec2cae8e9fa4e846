/*
 * Decodes captured image bytes into bitmaps and records analytics when a downsampling factor above
 * one is needed. Both decode overloads use RGB_565 and turn null input or any thrown Exception
 * into a null result. statOverSampleSize supplies an Int factor suited to the inSampleSize
 * parameter of the second overload.
 */
package com.dradenor.parent.whole.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import analytics.Analytics

object SearchMemoryController {

    /**
     * 解码 byte array
     */
    @JvmStatic
    fun decodeByteArray(imgData: ByteArray?): Bitmap? {
        try {
            return if (imgData != null) {
                BitmapFactory.Options().apply {
                    // RGB_565 stores two bytes per pixel with no alpha, half the memory of
                    // ARGB_8888.
                    inPreferredConfig = Bitmap.Config.RGB_565
                }.let { options ->
                    BitmapFactory.decodeByteArray(imgData, 0, imgData.size, options)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解码 byte array
     */
    @JvmStatic
    fun decodeByteArray(imgData: ByteArray?, inSampleSize: Int): Bitmap? {
        try {
            return if (imgData != null) {
                BitmapFactory.Options().apply {
                    // Under Android rules, a value of 4 decodes at a quarter of the width and
                    // height, and values of 1 or less mean no subsampling.
                    this.inSampleSize = inSampleSize
                    inPreferredConfig = Bitmap.Config.RGB_565
                }.let { options ->
                    BitmapFactory.decodeByteArray(imgData, 0, imgData.size, options)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun statOverSampleSize(
        imgData: ByteArray?,
        actualWidth: Int,
        actualHeight: Int,
        desiredWidth: Int,
        desiredHeight: Int
    ): Int {
        // Only whether imgData is null is checked here; its bytes are never read, and null input
        // yields 1 without logging.
        val sampleSize = if (imgData != null) {
            SampleSizeCalculator.calculate(
                actualWidth,
                actualHeight,
                desiredWidth,
                desiredHeight
            )
        } else {
            1
        }
        if (sampleSize > 1) {
            //过采样统计
            Analytics.logEvent(
                "BITMAP_OVER_SIMPLE_SIZE",
                "actualWidth", actualWidth.toString(),
                "actualHeight", actualHeight.toString(),
                "desiredWidth", desiredWidth.toString(),
                "desiredHeight", desiredHeight.toString(),
                "sampleSize", sampleSize.toString()
            )
        }
        return sampleSize
    }

}
