/*
 * Looks up a cached large question image for one rotation angle and hands it to BitmapFuseTask;
 * when no cache file exists it downloads one first. execute takes the cache dir, the rotate angle,
 * the TouchImageView and the CalreVanResult. doInBackground stores these in fields that onSuccess
 * and both download listeners read later. Every path ends either in BitmapFuseTask or in
 * callback.onLoadFinished.
 */
package app.fuse

import android.os.AsyncTask
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult

/**
尝试读取缓存的题目大图，成功后通知进行切图
 */
class CachedPictureLoadTask : AsyncTask<Any?, Any?, Any?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var cacheDir: String? = null
    var imageView: TouchImageView? = null
    var searchResult: CalreVanResult? = null
    /**
     * Set by the caller before execute; when it is null, no one is told the outcome.
     */
    var callback: WrongListCallback? = null

    override fun doInBackground(vararg params: Any?): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 27415, arrayOf<Class<*>>(Array<Any?>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        val stringResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 27413, arrayOf<Class<*>>(Array<Any?>::class.java), String::class.java)
        return if (stringResult.isSupported) {
            stringResult.result as String?
        } else {
            // rotateAngle and searchResult are cast strictly, so a missing or mistyped value
            // throws; the dir and the view may be null.
            cacheDir = params[0] as? String
            val rotateAngle = params[1] as Int
            imageView = params[2] as? TouchImageView
            searchResult = params[3] as CalreVanResult
            searchResult!!.expAreas
            // The angle is part of the file name, so each rotation has its own cache entry. A
            // missing file yields null, which sends onSuccess to the download path.
            val file = NetRequest.getCacheFile(cacheDir, "cache_more_big_picture_path_$rotateAngle.jpg")
            if (file != null && file.exists()) file.absolutePath else null
        }
    }

    override fun onPostExecute(result: Any?) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 27416, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        onSuccess(result as String?)
    }

    /**
     * A non-null filename goes straight to cutting. With null, a missing view or context ends the
     * load; otherwise downloadFile gets cacheDir and listeners that hold this task.
     */
    fun onSuccess(filename: String?) {
        if (PatchProxy.proxy(arrayOf(filename), this, changeQuickRedirect, false, 27414, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (filename != null) {
            BitmapFuseTask(callback).execute(filename, imageView, searchResult)
        } else {
            if (imageView == null || imageView!!.context == null) {
                callback?.onLoadFinished()
                return
            }
            NetRequest.downloadFile(imageView!!.context, cacheDir, FileDownloadSuccessListener(this), FileDownloadErrorListener(this))
        }
    }
}
