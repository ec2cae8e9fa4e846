/*
 * Decodes image bytes into RGB_565 Bitmaps, with or without a sample factor, and computes a sample
 * factor from actual and desired sizes. It logs an analytics event whenever that factor is above
 * 1. Each method first hands its arguments to Robust's PatchProxy. If a patch reports support, its
 * result is returned and the local body is skipped. Null input gives null from the decoders and 1
 * from the factor method.
 */
package com.dradenor.calrevan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import analytics.Analytics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.JvmStatic

object SearchMemoryController{

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun decodeByteArray(imgData: ByteArray?): Bitmap? {
        // These are static methods, so no target object is passed; the id and parameter type list
        // identify this overload to the proxy.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf(imgData), null,
            changeQuickRedirect,true, 13401, arrayOf(ByteArray::class.java),
            Bitmap::class.java
        )
        if (patch.isSupported) {
            return patch.result as Bitmap?
        }
                if (imgData == null) {
            return null
        }
        return try {
            val options = BitmapFactory.Options()
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 1000x1000 image
            // takes about 2 MB rather than 4 MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            // Undecodable data makes BitmapFactory return null, and a thrown exception is printed
            // and also turned into null.
            BitmapFactory.decodeByteArray(imgData, 0, imgData.size,options)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun decodeByteArray(imgData: ByteArray?, inSampleSize: Int): Bitmap? {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf(imgData, inSampleSize), null,
            changeQuickRedirect,true, 13402, arrayOf(ByteArray::class.java,Int::class.java),
            Bitmap::class.java
        )
        if (patch.isSupported) {
            return patch.result as Bitmap?
        }
        if (imgData == null) {
            return null
        }
        return try {
            val options = BitmapFactory.Options()
            // A factor of 2 decodes half the width and half the height, a quarter of the pixels;
            // BitmapFactory treats values of 1 or less as 1.
            options.inSampleSize = inSampleSize
            options.inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(imgData, 0, imgData.size,options)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun statOverSampleSize(imgData: ByteArray?, actualWidth: Int, actualHeight: Int, desiredWidth: Int, desiredHeight: Int) :Int{
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf(imgData,actualWidth,actualHeight,desiredWidth,desiredHeight), null,
            changeQuickRedirect,true, 13403, arrayOf(ByteArray::class.java,Int::class.java,Int::class.java,Int::class.java,Int::class.java),
            Int::class.java
        )
        if (patch.isSupported) {
            return patch.result as Int
        }
        if (imgData == null) {
            return 1
        }
        // Desired sizes come before actual sizes in this call, the reverse of this method's own
        // parameter order. imgData is only checked for null and is never read.
        val sampleSize = ImageUtils.calculateInSampleSize(desiredWidth, desiredHeight, actualWidth, actualHeight)
        // Only factors above 1 are logged, with all five numbers sent as strings.
        if(sampleSize > 1) {
            Analytics.onEvent(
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
