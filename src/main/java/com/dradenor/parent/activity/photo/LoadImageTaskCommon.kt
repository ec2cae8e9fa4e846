/*
 * Turns an image URL into a local file and hands its path to LoadImageCacheTaskCommon, which
 * decodes it and calls the shared listener. Params are the URL, the position and a Context, in
 * that order. It first asks NetRequest for a cached file under a name tied to the position. If
 * none exists, it downloads the URL on the main thread after the background step.
 */
package com.dradenor.parent.activity.photo

import android.content.Context
import android.os.AsyncTask
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import java.io.File

class LoadImageTaskCommon(val loadListener : LoadImageCacheTaskCommon.LoadImageCallBack) : AsyncTask<Any, Any, String>() {
    lateinit var url : String
    var position : Int = 0
    lateinit var context : Context
    lateinit var filePath : String

    override fun doInBackground(vararg params: Any?): String? {
        url = params[0] as String
        position = params[1] as Int
        context = params[2] as Context
        // Position 3 gives "cache_more_big_picture_path_3.jpg", so each position has its own cache
        // name.
        filePath = "cache_more_big_picture_path_$position.jpg"
        val file = NetRequest.getCachedFile(url, filePath)
        return if (file != null && file.exists()) file.absolutePath else null
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // A non-empty result means a cached file existed, so no download is needed.
        if (!result.isNullOrEmpty()) {
            LoadImageCacheTaskCommon(loadListener).execute(result, position)
        } else {
            NetRequest.download(context, url, object : NetRequest.ResponseListener<File>() {
                override fun onResponse(file: File?) {
                    filePath = file?.absolutePath.toString()
                    LoadImageCacheTaskCommon(loadListener).execute(filePath, position)
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // A download error reaches the listener as a failure for the same position,
                    // with no decode attempt.
                    loadListener.loadFailListener(position)
                }
            })
        }
    }
}
