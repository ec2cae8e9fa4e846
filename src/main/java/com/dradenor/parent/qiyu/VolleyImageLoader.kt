/*
 * Loads images for the customer-service SDK through its UnicornImageLoader interface, using a file
 * cache in the IMAGE directory from DirectoryManager. loadImage maps the URI to a cache file and
 * decodes that file with BitmapCompressUtil when it already exists. Otherwise it downloads the
 * image through FileDownloader and decodes the same file in the download callback. Results reach
 * the SDK only through ImageLoaderListener: onLoadComplete for a decoded bitmap, onLoadFailed for
 * a download error. loadImageSync returns null on every call.
 */
package com.dradenor.parent.qiyu

import android.graphics.Bitmap
import com.android.volley.ac
import com.android.volley.i
import com.baidu.homework.common.net.FileDownloader
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader
import java.io.File
import java.util.UUID

/**
 * 客服图片加载器，SDK内部需要加载图片时使用
 */
class VolleyImageLoader: UnicornImageLoader {
    /**
     * Every PatchProxy.proxy call in this class passes this value, including the calls in the
     * download callback.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The requested width and height are used only in the PatchProxy call. Both decode paths pass
     * the same constant to decodeFile.
     */
    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri, width, height, listener),
            this,
            changeQuickRedirect,
            false, 28531,
            arrayOf<Class<*>>(String::class.java, Int::class.java,
                Int::class.java, ImageLoaderListener::class.java)
            , Void.TYPE).isSupported
        ) {
            return
        }
        // A null URI returns without notifying the listener.
        if (uri == null) return
        // The cache file is named after a name-based UUID of the whole URI, with ".jpg" added,
        // so each distinct URI gets its own cached file.
        val dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE)
        val file = File(
            dir,
            "${UUID.nameUUIDFromBytes(uri.toByteArray())}.jpg"
        )
        // An existing cache file is decoded directly. If decoding gives a null bitmap or throws,
        // the method returns without calling either listener method.
        if (file.exists()) {
            try {
                val bitmap: Bitmap = BitmapCompressUtil.decodeFile(file,
                    1000000) ?: return
                bitmap.let { listener?.onLoadComplete(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The cache file's path is given as the download target, and onResponse decodes that
            // file, not the response argument.
            FileDownloader.getInstance().download(file.path, uri, object : i.a<File>() {
                override fun onResponse(response: File) {
                    if (PatchProxy.proxy(arrayOf<Any>(response), this,
                            changeQuickRedirect, false, 28532, arrayOf<Class<*>>(
                            File::class.java
                        ), Void.TYPE).isSupported
                    ) {
                        return
                    }
                    super.onResponse(response)
                    try {
                        val bitmap: Bitmap = BitmapCompressUtil.decodeFile(file,
                            1000000) ?: return
                        listener?.onLoadComplete(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(error: ac) {
                    if (PatchProxy.proxy(arrayOf<Any>(error), this,
                            changeQuickRedirect, false, 28533, arrayOf<Class<*>>(
                            ac::class.java
                        ), Void.TYPE).isSupported
                    ) {
                        return
                    }
                    super.onError(error)
                    // The error is cast to Throwable before it is passed to onLoadFailed.
                    listener?.onLoadFailed(error as Throwable)
                }
            })
        }
    }

    /**
     * Returns null on every call, so synchronous loads give the SDK no bitmap.
     */
    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }

}
