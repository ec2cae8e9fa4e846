/*
 * Keeps recommend poster images as .jpg files in a registered "recommend" directory and remembers
 * which poster address to share. Loading the object registers the directory and reads the last
 * saved address from preferences. cacheNetRecommendPoster downloads to the file that getIconFile
 * derives from the address, and RecommendIconSaver records the address once a file arrives.
 */
package com.dradenor.parent.utils

import android.graphics.Bitmap
import app.prefs.BitmapUtils
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.photo.BitmapUtil
import java.io.File
import java.io.FileOutputStream

object RecommendIconCache {

    private val directory = DirectoryManager.DirectoryType("recommend", -1)
    var imageUrl: String = ""
    private val defaultIconName = "share_default_icon"

    init {
        DirectoryManager.registerDirectory(directory)
        imageUrl = PreferenceHelper.getString(CommonPreference.RECOMMEND_APP_TO_FRIENDS_IMAGE_URL)
    }

    /**
     * The bitmap is recycled whether or not the write succeeds, so callers must not draw it after
     * this call.
     */
    fun saveBitmap(bitmap: Bitmap, name: String = defaultIconName): File {
        val iconFile = getIconFile(name)
        try {
            val data = BitmapUtils.compressToBytes(bitmap, 100)
            val fos = FileOutputStream(iconFile)
            fos.write(data)
            fos.flush()
            fos.close()
        } catch (e: Exception) { }
        BitmapUtil.recycleBitmap(bitmap)
        return iconFile
    }

    fun getIconFile(url: String): File {
        // Whatever name is given, a url or the default icon name, it passes through toFileName and
        // gets a .jpg suffix inside the registered directory.
        val iconName = StringUtils.toFileName(url)
        val directory = DirectoryManager.getDirectory(directory)
        return File("${directory.absolutePath}${File.separator}$iconName.jpg")
    }

    /**
     * Downloads the recommend poster into its icon file; once it is there RecommendIconSaver
     * records the address as the one to share.
     */
    fun cacheNetRecommendPoster(url: String?) {
        // A null or empty address starts no download and leaves imageUrl unchanged.
        if (url.isNullOrEmpty()) return
        NetRequest.getInstance().downloadFile(getIconFile(url).path, url, RecommendIconSaver(url))
    }
}
