/*
 * Decodes an image file on a background thread into a bitmap sized to roughly the screen's pixel
 * count, Base64-encodes it at quality 100, and hands the string to a listener. doInBackground
 * reads a path and an Int position from params and fills the bitmap, string and position fields.
 * It returns false on any exception. onPostExecute then runs on the UI thread, reads those fields,
 * and reports success only when the bitmap exists and is not recycled; otherwise it calls
 * onLoadFail(-1).
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import android.util.Base64
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapUtils2
import java.io.File

class LoadImageVipTask(internal var mListener: ImageLoadVipListener? = null) : AsyncTask<Any, Any, Boolean>() {
    internal var mCurrentBitmap: Bitmap? = null

    internal var mScale: Int = 1
    var mByteString: String = ""
    var position: Int = -1

    override fun doInBackground(vararg params: Any?): Boolean? {
        // params must hold a String path at index 0 and an Int at index 1. These casts sit outside
        // both try blocks.
        val filePath = params[0] as String
        position = params[1] as Int
        try {
            // pixel budget derived from the screen size
            val filePixelSize = DensityUtils.getScreenWidth() * DensityUtils.getScreenHeight()
            if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mCurrentBitmap = BitmapUtils2.decodeFile(File(filePath),
                    filePixelSize)
            } else {
                // Newer API levels allow 1.5 times the pixel budget; a 1080x1920 screen gives
                // 2073600 pixels and a limit of 3110400.
                mCurrentBitmap =
                    BitmapUtils2.decodeFileWithLimit(File(filePath), (1.5 * filePixelSize).toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            mByteString =
                Base64.encodeToString(
                    BitmapUtils2.bitmapToBytes(
                        mCurrentBitmap,
                        100
                    ), Base64.DEFAULT
                )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    override fun onPostExecute(result: Boolean) {
        if (result && mCurrentBitmap != null && !mCurrentBitmap!!.isRecycled()) {
            try {
                mListener?.onLoadSuccess(position, mByteString)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                mListener?.onLoadFail(-1)
            }

        }else
            mListener?.onLoadFail(-1)
    }
}
