/*
 * Finds a local copy of the image for a position and hands it to LoadImageTask. The background
 * step looks the URL up in the request cache. The main-thread step either passes the cached path
 * on, or downloads the URL into a position-named file in the image directory and then chains with
 * that path. Arguments are kept in fields so both steps and the download callbacks share them.
 * Failures reach the listener as -4 when the view has no context and -3 when the download fails.
 */
package com.dradenor.parent.activity.search.load

import android.content.Context
import android.os.AsyncTask
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import java.io.File

class LoadImageCacheTask(mListener: ImageLoadListener?) : AsyncTask<Any, Void, String>() {
    internal var mListener: ImageLoadListener? = mListener
    internal var mUrl: String? = null
    internal var mPosition: Int = 0
    internal var mTouchImageView: TouchImageView? = null
    internal var rote: Int = 0
    internal var originWidth: Int = 0
    internal var list: List<CalreVanResult.ExpAreasItem?>?=null


    /**
     * execute expects URL, position, view, rotation, original width and area list in that order;
     * position, rotation and width must be Ints.
     */
    override fun doInBackground(vararg params: Any?): String? {
        mUrl = params[0] as? String
        mPosition = params[1] as Int
        mTouchImageView = params[2] as? TouchImageView
        rote = params[3] as Int
        originWidth = params[4] as Int
        list = params[5] as? MutableList<CalreVanResult.ExpAreasItem?>
        // The key embeds the position, e.g. position 2 gives cache_more_big_picture_path_2.jpg,
        // the same name the download below writes to.
        var cacheFile = ApiRequest.getCachedFile(mUrl, "cache_more_big_picture_path_" + mPosition + ".jpg")
        return if (cacheFile != null && cacheFile.exists()) {
            cacheFile.absolutePath
        } else {
            null
        }
    }

    override fun onPostExecute(result: String?) {
        if (result != null) {
           LoadImageTask( mListener).execute(result,mTouchImageView,rote,originWidth,list)
        } else {
            // A download needs the view's context, so without a view or context the task reports
            // -4 and stops.
            val context: Context = mTouchImageView?.context?:let{
                mListener?.onLoadFail(-4)
                return
            }
            val tmpDir = FileUtils.getDirectory(FileUtils.PathType.IMAGE)
            val tempFilePath = tmpDir.absolutePath + File.separator + "cache_more_big_picture_path_" +  mPosition + ".jpg"
            ApiRequest.download(context, mUrl, File(tempFilePath),
                object : NetRequest.ResponseListener<File>() {
                    override fun onResponse(file: File) {
                        // mUrl now holds the local path, not the remote URL.
                        mUrl = file.absolutePath
                        LoadImageTask( mListener).execute(mUrl,mTouchImageView,rote,originWidth,list)
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(netError: NetError) {
                        mListener?.onLoadFail(-3)
                    }
                })
        }
    }

}
