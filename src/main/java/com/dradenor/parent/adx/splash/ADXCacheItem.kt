/*
 * Wraps one ad-exchange list entry as a cached item whose media lives in a shared adx_screen
 * directory. Each constructor that takes an entry converts it if needed and calls init. Init
 * stores the entry, flags video items, collects the media URLs through cacheFileUrl and turns each
 * one into a cache file name with buildCacheFileName, so fileList keeps the same order as the
 * URLs. getCacheFile and cacheFileList resolve those names to files, equals and hashCode compare
 * items by the name list, and isInUseTime and isDiscard check the entry's validity windows against
 * a given time. Every method first lets a patch in changeQuickRedirect supply its result.
 */
package com.dradenor.parent.adx.splash

import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import json.JsonCodec
import com.baidu.homework.common.utils.StringUtils
import java.io.File

class ADXCacheItem : INoProguard {

    /**
     * Only init sets this, and init is private, so on an item built with the no-argument
     * constructor, cacheFileUrl, isInUseTime and isDiscard throw because the lateinit property was
     * never initialized.
     */
    internal lateinit var data: AdxAdExchange.ListItem

    /**
     * True only when the entry's ahjsonmoduleid equals "10012"; it decides whether cacheFileUrl
     * falls back to the video URL or the image URL.
     */
    var isVideo: Boolean = false
    /**
     * Holds cache file names, not paths, one per URL from cacheFileUrl and in the same order;
     * readers join them to the adx_screen directory.
     */
    var fileList: MutableList<String>? = null
    /**
     * Copied from a cache-list entry's spbottom; items built from a ListItem keep 0.
     */
    var spBottom: Int = 0

    /**
     * Picks URLs by priority: every img of a non-empty imglist, else the video URL for video
     * items, else the single img. For example, an entry with two imglist images yields two URLs
     * even when isVideo is true.
     */
    val cacheFileUrl: List<String>
        get() {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                27861,
                arrayOf<Class<*>>(),
                List::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as List<String>
            }

            val result = ArrayList<String>()

            if (data.imglist != null && !data.imglist!!.isEmpty()) {
                for (item in data.imglist!!) {
                    result.add(item.img)
                }
            } else if (isVideo) {
                result.add(data.video)
            } else {
                result.add(data.img)
            }

            return result
        }

    /**
     * Joins each stored name to the adx_screen directory; a null fileList gives an empty list
     * rather than null.
     */
    val cacheFileList: List<File>
        get() {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                27862,
                arrayOf<Class<*>>(),
                List::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as List<File>
            }

            val result = ArrayList<File>()

            fileList?.let {
                for (url in it) {
                    result.add(File(DirectoryManager.getDirectory(DIR_ADX_SCREEN), url))
                }
            }

            return result
        }

    constructor() {
        this.fileList = ArrayList<String>()
    }

    constructor(realItem: AdxAdExchange.ListItem) {
        this.fileList = ArrayList<String>()
        init(realItem, 0)
    }

    /**
     * Converts the cache-list entry to a ListItem by writing it to JSON and parsing it back, so
     * fields carry over by matching JSON names; spbottom is passed in separately.
     */
    constructor(realItem: AdxAdExchange.CachelistItem) {
        this.fileList = ArrayList<String>()
        val parser = JsonCodec.getParser()
        val item = parser.fromJson(parser.toJson(realItem), AdxAdExchange.ListItem::class.java) as AdxAdExchange.ListItem
        init(item, realItem.spbottom)
    }

    private fun init(item: AdxAdExchange.ListItem, spBottom: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(item, spBottom),
                this,
                changeQuickRedirect,
                false,
                27863,
                arrayOf<Class<*>>(AdxAdExchange.ListItem::class.java, java.lang.Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return

        data = item
        isVideo = "10012" == data.ahjsonmoduleid
        // Must come after data and isVideo are set, because the getter reads both to choose the
        // URLs.
        val urlList = cacheFileUrl
        if (fileList == null) {
            fileList = ArrayList()
        }

        // Clearing first keeps fileList in step with the new entry even if the list already held
        // names.
        fileList!!.clear()
        for (url in urlList) {
            fileList!!.add(buildCacheFileName(url, isVideo))
        }

        this.spBottom = spBottom
    }

    /**
     * Returns null instead of throwing when fileList is null or the index is past its end.
     */
    fun getCacheFile(index: Int): File? {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(index),
            this,
            changeQuickRedirect,
            false,
            27868,
            arrayOf<Class<*>>(Integer.TYPE),
            File::class.java
        )
        if (patchResult.isSupported) return patchResult.result as File?

        if (fileList != null && fileList!!.size > index) {
            val file = DirectoryManager.getDirectory(DIR_ADX_SCREEN)
            val name = fileList!![index]
            return File(file, name)
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27864, arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE)
        if (patchResult.isSupported) return patchResult.result as Boolean

        // Items are equal only when both name lists are non-null, the same size and hold the same
        // names in the same order. Data, isVideo and spBottom are ignored, so the same media from
        // different entries compares equal.
        if (other !is ADXCacheItem || fileList == null || other.fileList == null || fileList!!.size != other.fileList!!.size) {
            return false
        }

        for (i in fileList!!.indices) {
            if (fileList!![i] != other.fileList!![i]) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27865, arrayOf<Class<*>>(),
            java.lang.Integer.TYPE)
        if (patchResult.isSupported) return patchResult.result as Int

        // Hashes the same list that equals compares, so equal items get equal hashes.
        return fileList!!.hashCode()
    }

    fun isInUseTime(nowTime: Long): Boolean {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(nowTime),
            this,
            changeQuickRedirect,
            false,
            27866,
            arrayOf<Class<*>>(java.lang.Long.TYPE),
            java.lang.Boolean.TYPE
        )
        if (patchResult.isSupported) return patchResult.result as Boolean

        // Both bounds are exclusive: for a window with start 100 and end 200, nowTime 150 returns
        // true, while 100 or 200 returns false. An empty validtime list gives false.
        for (item in data.validtime) {
            if (item.start < nowTime && item.end > nowTime) {
                return true
            }
        }

        return false
    }

    fun isDiscard(nowTime: Long): Boolean {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(nowTime),
            this,
            changeQuickRedirect,
            false,
            27867,
            arrayOf<Class<*>>(java.lang.Long.TYPE),
            java.lang.Boolean.TYPE
        )
        if (patchResult.isSupported) return patchResult.result as Boolean

        // The item is discarded only when no window ends after nowTime, so one later window keeps
        // it even if that window has not started yet. An empty validtime list means discard.
        for (item in data.validtime) {
            if (item.end > nowTime) {
                return false
            }
        }

        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Registers the adx_screen directory type once, when the companion is first loaded, so
         * every cache path built here shares that directory.
         */
        private val DIR_ADX_SCREEN: DirectoryManager.DirectoryType =
            object : DirectoryManager.DirectoryType("adx_screen", -1) {}.also { DirectoryManager.registerDirectory(it) }

        private fun getAdxScreenDir(): DirectoryManager.DirectoryType {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                27869,
                arrayOf<Class<*>>(),
                DirectoryManager.DirectoryType::class.java
            )
            if (patchResult.isSupported) return patchResult.result as DirectoryManager.DirectoryType

            return DIR_ADX_SCREEN
        }

        /**
         * Resolves a single URL to its cache file with the same naming init uses, without needing
         * an item.
         */
        fun getCacheFileForUrl(url: String): File {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(0, false, url),
                this,
                changeQuickRedirect,
                false,
                27872,
                arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE, String::class.java),
                File::class.java
            )
            if (patchResult.isSupported) return patchResult.result as File

            return File(DirectoryManager.getDirectory(getAdxScreenDir()), buildCacheFileName(url, false))
        }

        /**
         * Names a file by the MD5 of its URL, so a URL always maps to the same file name.
         */
        fun buildCacheFileName(url: String, isVideo: Boolean): String {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(isVideo, url),
                this,
                changeQuickRedirect,
                false,
                27870,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java),
                String::class.java
            )
            if (patchResult.isSupported) return patchResult.result as String

            // no file suffix is appended in either case
            return StringUtils.md5(url) + if (isGif(url)) "" else ""
        }

        private fun isGif(url: String): Boolean {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(url),
                this,
                changeQuickRedirect,
                false,
                27871,
                arrayOf<Class<*>>(String::class.java),
                java.lang.Boolean.TYPE
            )
            if (patchResult.isSupported) return patchResult.result as Boolean

            return url.endsWith("gif")
        }
    }
}
