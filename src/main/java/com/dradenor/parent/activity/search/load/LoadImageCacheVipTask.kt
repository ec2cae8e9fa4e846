/*
 * Runs the same cache-then-download flow as LoadImageCacheTask, but takes only a URL and position
 * and chains to LoadImageVipTask with the local path and position. On a cache miss it downloads
 * through the application context with downloadFile, and a download error reaches the listener as
 * -1.
 */
package com.dradenor.parent.activity.search.load

import android.os.AsyncTask
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.base.BaseApplication
import java.io.File

class LoadImageCacheVipTask (mListener: ImageLoadVipListener?) : AsyncTask<Any, Void, String>() {
    internal var mListener: ImageLoadVipListener? = mListener
    internal var mUrl: String? = null
    /**
     * Stays -1 until doInBackground reads the second execute argument.
     */
    var position:Int=-1
    internal var originWidth: Int = 0
    internal var list: List<CalreVanResult.ExpAreasItem?>?=null


    override fun doInBackground(vararg params: Any?): String? {
        mUrl = params[0] as? String
        position=params[1] as Int
        // A missing cache entry or file returns null, which triggers the download in
        // onPostExecute.
        var cacheFile = ApiRequest.getCachedFile(mUrl, "cache_more_big_picture_path_" + position + ".jpg")
        return if (cacheFile != null && cacheFile.exists()) {
            cacheFile.absolutePath
        } else {
            null
        }
    }

    override fun onPostExecute(result: String?) {
        if (result != null) {
            LoadImageVipTask( mListener).execute(result,position)
        } else {
            ApiRequest.downloadFile(BaseApplication.getApplication(), mUrl,
                object : NetRequest.ResponseListener<File>() {
                    override fun onResponse(file: File) {
                        mUrl = file.absolutePath
                        LoadImageVipTask( mListener).execute(mUrl,position)
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(netError: NetError) {
                        mListener?.onLoadFail(-1)
                    }
                })
        }
    }

}
