/*
 * Finds a local path for a wrong-book image and then hands it to WrongBookLoadImageTask for
 * decoding. doInBackground reads the URL, index, view and result from its parameters and looks for
 * a cached copy. onPostExecute runs on the main thread and either passes the cached path on
 * directly, or downloads the image through FileLoader and passes on the downloaded file's path.
 * When no path can be obtained, the listener gets onLoadFail(-1).
 */
package com.dradenor.parent.activity.wrong.load

import android.os.AsyncTask
import com.baidu.homework.common.net.FileLoader
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import java.io.File

class WrongBookLoadImageCacheTask(internal var mListener: WrongBookImageLoadListener?) :
    AsyncTask<Any?, Any?, String?>() {
    internal var mUrl: String? = null
    internal var mTouchImageView: TouchImageView? = null
    internal var rote: Int? = 0
    internal var originWidth: Int? = 0
    internal var searchResult: CalreVanResult? = null
    internal var list: List<CalreVanResult.ExpAreasItem>? = null

    /**
     * Expects params as url, index, TouchImageView and CalreVanResult; index must be an Int or
     * the cast throws.
     */
    override fun doInBackground(vararg params: Any?): String? {
        // A non-String first parameter leaves mUrl null, so the cache lookup and the download both
        // receive null.
        mUrl = if (params[0] is String) params[0] as String else null
        val index = params[1] as Int
        mTouchImageView =
            if (params[2] is TouchImageView) params[2] as TouchImageView else null
        searchResult = params[3] as CalreVanResult?
        rote = searchResult?.rotateAngle
        originWidth = searchResult?.width
        list = searchResult?.expAreas

        // The index is part of the cache file name, so each index has its own cached image; for
        // example, index 2 maps to cache_more_big_picture_path_2.jpg.
        val cacheFile = FileLoader.getCachedFile(mUrl, "cache_more_big_picture_path_$index.jpg")
        if (cacheFile != null && cacheFile.exists()) {
            return cacheFile.absolutePath
        }
        return null
    }

    override fun onPostExecute(cachePath: String?) {
        if (cachePath != null) {
            // A cache hit skips the network and sends the same view and result on to the decode
            // task.
            WrongBookLoadImageTask(mListener).execute(*arrayOf(cachePath, mTouchImageView, searchResult))
        } else {
            // The download needs a Context, and it is taken from the view, so a missing view goes
            // straight to failure.
            val context = mTouchImageView?.context
            if (context != null) {
                FileLoader.download(
                    context, mUrl, object : FileLoader.Listener<File> {
                        override fun onResponse(file: File) {
                            // mUrl is replaced with the local file path, because the decode task
                            // reads a file and not a URL.
                            mUrl = file.absolutePath
                            WrongBookLoadImageTask(mListener).execute(
                                *arrayOf(
                                    mUrl,
                                    mTouchImageView,
                                    searchResult
                                )
                            )
                        }
                    }, object : FileLoader.ErrorListener {
                        override fun onErrorResponse(netError: NetError) {
                            mListener?.onLoadFail(-1)
                        }
                    })
            } else {
                mListener?.onLoadFail(-1)
            }
        }
    }
}
