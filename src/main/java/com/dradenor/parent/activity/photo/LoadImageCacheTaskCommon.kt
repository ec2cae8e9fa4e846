/*
 * Decodes a local image file into a bitmap on a background thread, then reports success or failure
 * to the callback on the main thread, tagged with the caller's position. The path and position
 * come in as the first two params, and the result string is always null. The task passes the
 * bitmap and position to onPostExecute through fields, not through that result.
 */
package com.dradenor.parent.activity.photo

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.dradenor.parent.utils.CommonParamUtil
import java.io.File

class LoadImageCacheTaskCommon(private val loadListener: LoadImageCallBack) : AsyncTask<Any, Any, String>() {
    private lateinit var uri : String
    private var position : Int = 0
    private var mCurrentBitmap : Bitmap? = null

    override fun doInBackground(vararg params: Any?): String? {
        uri = params[0] as String
        position = params[1] as Int
        try {
            // The limit is the screen's pixel count, so a 1080x1920 screen gives 2,073,600, or
            // 3,110,400 once scaled by 1.5 on newer SDKs.
            val maxSize = CommonParamUtil.screenWidth() * CommonParamUtil.screenHeight()
            mCurrentBitmap = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                BitmapCompressUtil.decodeFile(File(uri), (maxSize.toDouble() * 1.5).toLong())
            } else {
                BitmapCompressUtil.decodeFile(File(uri), maxSize)
            }
        } catch (e: Exception){
            // Any decode exception leaves mCurrentBitmap null, which onPostExecute reports as a
            // failure.
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(result: String?) {
        // A recycled bitmap is treated like a missing one.
        if (mCurrentBitmap == null || mCurrentBitmap?.isRecycled == true){
            loadListener.loadFailListener(position)
        } else {
            loadListener.loadSuccessListener(mCurrentBitmap!!, position)
        }
    }

    interface LoadImageCallBack{
        fun loadSuccessListener(bitmap : Bitmap, position: Int)
        fun loadFailListener(position: Int)
    }
}
