/*
 * Turns a picture URL into a local file and passes it to the local image loader. If NetRequest has
 * a cached file for this position, that file is used. Otherwise the picture is downloaded into the
 * cache directory. launchCacheImageLoad wraps the suspend function for callers outside coroutines.
 * Failures are reported through listener.onIndexSelected: -3 when the download fails, is cancelled
 * or yields no file, and -4 when the view has no context. Decoding and display then run in a
 * separate coroutine started by launchLocalImageLoad, so this function can return before the
 * bitmap appears.
 */
package com.dradenor.parent.activity.search.load

import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.baidu.homework.common.utils.StringUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts [loadCacheImage] on the main thread, for callers outside coroutines. */
fun launchCacheImageLoad(
    url: String, position: Int, touchImageView: TouchImageView?, rote: Int?, originWidth: Int?,
    list: MutableList<CalreVanResult.ExpAreasItem>?, listener: SearchLoadListener?
) = GlobalScope.launch(Dispatchers.Main) {
    loadCacheImage(url, position, touchImageView, rote, originWidth, list, listener)
}

internal suspend fun loadCacheImage(
    url:String,
    position:Int,
    touchImageView: TouchImageView?,
    rote: Int?,
    originWidth: Int?,
    list: MutableList<CalreVanResult.ExpAreasItem>?,
    listener: SearchLoadListener?
) {
    // The cache lookup name includes the position, so each position has its own lookup key.
    val cacheFile = NetRequest.getCachedFile(url, "cache_more_big_picture_path_$position.jpg")
    // getCachedFile may return a file that does not exist on disk; that case counts as not cached.
    val cachePath = if (cacheFile != null && cacheFile.exists()) cacheFile.absolutePath else null
    cachePath?.let { path ->
        withContext(Dispatchers.Main){
            launchLocalImageLoad(path, originWidth, list, rote, touchImageView, listener)
        }
        // Returning here skips the download branch below, so a cached picture is never fetched
        // again.
        return

    }

    withContext(Dispatchers.Main){
        // A view without a context gets no download at all; the listener receives -4 instead.
        if (touchImageView?.context != null) {
            // Not cached yet: download the picture into the cache directory first
            val easyPhotoPath = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE).absolutePath +
                File.separator + "cache_more_big_picture_path_" + StringUtils.md5(url) + ".jpg"
            NetRequest.getInstance().download(easyPhotoPath, url, object : l_2.a_2<File>(){

                override fun onResponse(file: File?) {
                    // A successful response that carries no file is handled like an error.
                    file?.let {
                        launchLocalImageLoad(it.absolutePath, originWidth, list, rote, touchImageView, listener)
                    } ?: listener?.onIndexSelected(-3)
                }

                // Errors and cancellation give the same -3 code, so the listener cannot tell them
                // apart.
                override fun onError(error: g0_2?) {
                    listener?.onIndexSelected(-3)
                }

                override fun onCancel() {
                    listener?.onIndexSelected(-3)
                }

            })
        } else {
            listener?.onIndexSelected(-4)
        }
    }

}
