/*
 * Decodes a local image file into a scaled Bitmap on a background thread and hands it, with its
 * page position, to a BitmapCallback on the main thread. doInBackground stores the bitmap and the
 * position in fields and returns null, so onPostExecute reads those fields rather than its
 * argument. Each overridden method first asks PatchProxy whether a patch handles the call, and
 * returns that result instead when it reports isSupported.
 */
package com.dradenor.parent.activity.photo

import android.graphics.Bitmap
import android.os.AsyncTask
import app.prefs.BitmapUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.ScreenUtil
import java.io.File

class BitmapLoadTask(callback: BitmapCallback) :
    AsyncTask<Any, Void, String>() {
    /**
     * Written in doInBackground and read in onPostExecute. It stays null when decoding throws, and
     * then no callback is made.
     */
    private var bitmap: Bitmap? = null
    private lateinit var uri: String
    private var position = 0
    private val callback: BitmapCallback = callback

    override fun doInBackground(vararg params: Any): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(params),
            this,
            changeQuickRedirect,
            false,
            21339,
            arrayOf<Class<*>>(Array<Any>::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        val typedResult = PatchProxy.proxy(
            arrayOf<Any>(params),
            this,
            changeQuickRedirect,
            false,
            21337,
            arrayOf<Class<*>>(Array<Any>::class.java),
            String::class.java
        )
        if (typedResult.isSupported) {
            return typedResult.result as String?
        }
        // execute must be called with a String path followed by an Int position. Other types throw
        // here, outside the try block.
        uri = params[0] as String
        position = params[1] as Int
        try {
            // This is the product of screen width and height. For 1080 by 1920 it is 2,073,600, so
            // 3,110,400 is passed to loadScaledBitmap as its limit.
            val height = ScreenUtil.getAppScreenWidth() * ScreenUtil.getAppScreenHeight()
            bitmap = BitmapUtils.loadScaledBitmap(File(uri), (height * 1.5).toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(o: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(o),
                this,
                changeQuickRedirect,
                false,
                21340,
                arrayOf<Class<*>>(Any::class.java),
                Void.TYPE
            ).isSupported
            || PatchProxy.proxy(
                arrayOf<Any?>(o),
                this,
                changeQuickRedirect,
                false,
                21338,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val loadedBitmap = bitmap
        // A missing or already recycled bitmap is dropped silently, so the callback fires at most
        // once per task and only with a usable image.
        if (loadedBitmap != null && !loadedBitmap.isRecycled) {
            callback.onBitmapReady(bitmap, position)
        }
    }

    interface BitmapCallback {
        fun onBitmapReady(bitmap: Bitmap?, position: Int)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
