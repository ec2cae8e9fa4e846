/*
 * Loads images into a TouchImageView in coroutines on GlobalScope and reports the outcome through
 * a listener as a success or a negative failure code. loadCacheImage looks for a cached file on
 * the default dispatcher, then switches to Main. A cache hit goes straight to loadLocalImage; a
 * miss downloads the url into the cache directory and sends the downloaded file down the same
 * path. loadOriginImage and loadLocalImage only launch closure objects that hold the real work.
 * getAreasAvgHeight averages the heights of the area boxes.
 */
package com.dradenor.parent.activity.search.load

import com.android.volley.VolleyError
import com.android.volley.i
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.FileDownloader
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoadImageUtils {

    /**
     * Only items whose expType is not 10 and that have a coordinate are counted, and the sum is
     * kept in a Long so adding many heights cannot overflow Int. For example, heights 30 and 41
     * give 71 / 2 = 35, because the division drops the remainder. An empty list, or one with no
     * qualifying item, returns the fallback 36.
     */
    internal fun getAreasAvgHeight(item: MutableList<CalreVanResult.ExpAreasItem>): Int {
        var height = 0L
        var size = 0
        item.forEach {
            if (it.expType != 10) {
                val coordinate = it.coordinate
                if (coordinate != null) {
                    height += coordinate.height
                    size++
                }
            }
        }
        if (size > 0) {
            return (height / size).toInt()
        }
        return 36
    }

    /**
     * 加载原图
     */
    fun loadOriginImage(
        picPath: String,
        imageView: TouchImageView?,
        listener: Callback<Int>
    ) = GlobalScope.launch(block = LoadImageUtilsLoadOriginImageClosure(picPath, imageView, listener))

    /**
     * 加载缓存的图片
     */
    fun loadCacheImage(
        url: String,
        position: Int,
        touchImageView: TouchImageView?,
        rote: Int?,
        originWidth: Int?,
        list: MutableList<CalreVanResult.ExpAreasItem>,
        listener: ImageLoadListener? = null
    ) = GlobalScope.launch {
        // The cache name checked here includes position, so the same url at two positions is
        // looked up under two different names.
        val cacheFile =
            FileDownloader.getCacheFile(url, "cache_more_big_picture_path_$position" + ".jpg")
        val path = if (cacheFile != null && cacheFile.exists()) cacheFile.absolutePath else null
        // The rest runs on the main thread, so the -4 callback and the start of the download
        // happen there.
        withContext(Dispatchers.Main) {
            if (path != null) {
                loadLocalImage(
                    path, touchImageView, rote, originWidth, list, listener
                )
            } else {
                if (touchImageView?.context != null) {
                    // The download target is named from a hash of url, not from position.
                    val toFile = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE)
                        .absolutePath + File.separator + "cache_more_big_picture_path_" + StringUtil
                        .hash(url
                        ) + ".jpg"
                    // A null file, a cancel and an error all report the same code -3. A delivered
                    // file goes through loadLocalImage exactly as a cache hit does.
                    val callback: i.a = object : i.a() {
                        override fun onResponse(file: File?) {
                            if (file == null) {
                                listener?.onLoadFail(-3)
                            } else {
                                loadLocalImage(
                                    file.absolutePath,
                                    touchImageView,
                                    rote,
                                    originWidth,
                                    list,
                                    listener
                                )
                            }
                        }

                        override fun onCancel() {
                            listener?.onLoadFail(-3)
                        }

                        override fun onError(volleyError: VolleyError) {
                            listener?.onLoadFail(-3)
                        }
                    }
                    FileDownloader.getInstance().download(toFile, url, callback)
                } else {
                    // With no view or no context, nothing is downloaded.
                    listener?.onLoadFail(-4)
                }
            }
        }
    }

    /**
     * 加载本地的图片
     */
    fun loadLocalImage(
        originPath: String,
        touchImageView: TouchImageView?,
        rote: Int?,
        originWidth: Int?,
        list: MutableList<CalreVanResult.ExpAreasItem>,
        listener: ImageLoadListener? = null
    ): Job {
        // The returned Job lets callers cancel the load.
        return GlobalScope.launch(
            block = LoadImageUtilsLoadLocalImageClosure(
                originPath, originWidth, list, rote, touchImageView, listener
            )
        )
    }
}
