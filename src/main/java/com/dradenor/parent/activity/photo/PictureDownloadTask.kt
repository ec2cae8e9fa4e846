/*
 * Finds a picture for a URL and page index, preferring a cached file, and passes it on for
 * decoding. doInBackground asks NetRequest for a cached file under a name built from the index and
 * returns its path when that file exists. onPostExecute then starts a BitmapLoadTask with that
 * path and index, or otherwise starts a NetRequest download whose listeners are given this task.
 * The url, index and context saved in doInBackground are read again in onPostExecute, which
 * AsyncTask runs afterwards.
 */
package com.dradenor.parent.activity.photo

import android.content.Context
import android.os.AsyncTask
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Passed on unchanged to the BitmapLoadTask that decodes the file that is found.
 */
class PictureDownloadTask(@JvmField val callback: BitmapLoadTask.BitmapCallback) :
    AsyncTask<Any, Void, String>() {
    lateinit var url: String
    @JvmField var index = 0
    lateinit var context: Context
    lateinit var filePath: String

    override fun doInBackground(vararg params: Any): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(params),
            this,
            changeQuickRedirect,
            false,
            21349,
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
            21347,
            arrayOf<Class<*>>(Array<Any>::class.java),
            String::class.java
        )
        if (typedResult.isSupported) {
            return typedResult.result as String?
        }
        url = params[0] as String
        index = params[1] as Int
        context = params[2] as Context
        // The name depends only on the index: index 3 gives cache_more_big_picture_path_3.jpg.
        filePath = "cache_more_big_picture_path_" + index + ".jpg"
        val file = NetRequest.getCachedFile(url, filePath)
        if (file != null && file.exists()) {
            return file.absolutePath
        }
        return null
    }

    override fun onPostExecute(o: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(o),
                this,
                changeQuickRedirect,
                false,
                21350,
                arrayOf<Class<*>>(Any::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any?>(o),
                this,
                changeQuickRedirect,
                false,
                21348,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPostExecute(o)
        // A null or empty path means no cached file was found, so control falls through to the
        // download below.
        if (o != null && o.length != 0) {
            BitmapLoadTask(callback).execute(o, index)
            return
        }
        // Runs only on a cache miss. Both listeners receive this task rather than the callback
        // alone.
        NetRequest.download(
            context,
            url,
            PhotoFileResponseListener(this),
            PhotoErrorResponseListener(this)
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
