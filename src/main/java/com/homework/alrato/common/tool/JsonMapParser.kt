/*
 * Flattens ad material data of many shapes into one JSON summary, or into a map of every value
 * found for each category. walkJson recurses through JSON objects, arrays, maps, lists and strings
 * that look like JSON. At every object key it hands the key, its dotted path and its value to
 * collectField. collectField normalizes the key, flattens the value to strings with
 * collectStrings, and picks one category by matching the key against the alias sets, sometimes
 * helped by the path. One FieldCollector is shared through a walk: it keeps the first text for
 * single fields and an ordered, deduplicated set for URL lists, and is read only after the walk
 * ends.
 */
package com.homework.alrato.common.tool

import adconfig.DebugConfig
import com.homework.alrato.util.AdLogger
import helper.singletonList2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Walks nested ad material data (JSON objects, arrays, maps, lists and JSON strings) and sorts
 * the values into buckets by their normalized key names.
 */
object JsonMapParser {

    /**
     * Mutable sink for one extraction; each public entry point creates a fresh instance, so
     * results never carry over between calls.
     */
    class FieldCollector {
        /**
         * The single-value fields keep the first non-blank value seen in walk order, because
         * collectField assigns them through ifBlank.
         */
        var title: String = ""
        var desc: String = ""
        var adOwner: String = ""
        var appName: String = ""
        var packageName: String = ""
        var downloadUrl: String = ""
        /**
         * Linked sets drop repeated URLs while keeping the order in which they were first found.
         */
        val imgUrls = linkedSetOf<String>()
        val videoUrls = linkedSetOf<String>()
        val targetUrls = linkedSetOf<String>()
        val deeplinkUrls = linkedSetOf<String>()
        /**
         * Keyed by the same names toJson writes, and holds every value per category, not just the
         * first; toJson does not include it.
         */
        val fieldMap = linkedMapOf<String, LinkedHashSet<String>>()

        /**
         * Creates the bucket on first use, then merges, so a value repeated under one key is
         * stored once.
         */
        fun putValues(key: String, values: List<String>) {
            fieldMap.getOrPut(key) { linkedSetOf() }.addAll(values)
        }

        // Returns null when no field was collected
        fun toJson(): JSONObject? {
            val data = JSONObject()
            if (!title.isBlank()) data.put("title", title)
            if (!desc.isBlank()) data.put("desc", desc)
            if (imgUrls.isNotEmpty()) data.put("imgUrlList", JSONArray(imgUrls.toList()))
            if (videoUrls.isNotEmpty()) data.put("videoUrlList", JSONArray(videoUrls.toList()))
            if (targetUrls.isNotEmpty()) data.put("targetUrlList", JSONArray(targetUrls.toList()))
            if (deeplinkUrls.isNotEmpty()) data.put("deeplinkList", JSONArray(deeplinkUrls.toList()))
            if (!adOwner.isBlank()) data.put("adOwner", adOwner)
            if (!appName.isBlank()) data.put("appName", appName)
            if (!packageName.isBlank()) data.put("packageName", packageName)
            if (!downloadUrl.isBlank()) data.put("downLoadUrl", downloadUrl)
            // An object with no fields gives null, so callers see null instead of an empty object.
            return if (data.length() > 0) data else null
        }
    }

    /**
     * Every alias here and in the sets below is lowercase with no separators, because keys are
     * compared only after normalizeKey.
     */
    private val titleKeys = setOf(
        "title", "tit", "txt", "adtitle", "headline", "headlinetext", "materialtitle", "creativetitle", "producttitle"
    )
    private val descKeys = setOf(
        "desc", "description", "addescription", "subtitle", "brief", "summary", "materialdesc", "materialdescription",
        "creativedesc", "creativedescription", "bodytext"
    )
    private val imageKeys = setOf(
        "image", "images", "imageurl", "imageurls", "imageurlarray", "imgurl", "imgurls", "img", "imgs", "img2",
        "wpicurl", "picurl", "picurls", "pictureurl", "pictureurls", "pictureurllist", "icon", "iconurl", "coverurl",
        "posterurl", "thumbnailurl", "imageurllist", "imgurllist", "imagelist", "imglist", "mediaurllist", "morepics",
        "mainimageurl", "mainpicurl", "smallimageurl", "bigimageurl", "creativeimageurl", "iconimageurlstring",
        "mainimageurlstring", "adlogourl", "adlogourlstring", "baidulogourlstring", "appiconurl", "coverimageurl",
        "videocoverimage", "videocoverurl", "firstframe", "previewimageurl", "screenshoturl"
    )
    private val videoKeys = setOf(
        "video", "videos", "videoinfo", "videourl", "videourls", "videourlarray", "vurl", "playurl", "videopath",
        "videosourceurl", "videourllist", "videolist", "videourlstring"
    )
    private val targetUrlKeys = setOf(
        "targeturl", "targeturllist", "landingpage", "landingpageurl", "h5url", "fallbackurl", "kwailandingpageurl",
        "weburl", "clickurl", "clickthroughurl", "destinationurl", "destinationurllist", "actionurl",
        "redirecturl", "landurl"
    )
    private val deeplinkKeys = setOf(
        "deeplink", "deeplinks", "deeplinkurl", "deeplinkuri", "deeplinkuris", "deeplinklist", "marketurl",
        "scheme", "schemeurl", "openurl", "applink", "applinkurl", "universallink", "intenturl", "customizedinvokeurl", "invokeurl"
    )
    private val downloadUrlKeys = setOf(
        "downloadurl", "appdownloadurl", "pkgurl", "apkurl", "apkdownloadurl", "packageurl", "installurl",
        "downloadlink", "downloaduri", "directdownloadurl"
    )
    private val adOwnerKeys = setOf(
        "adowner", "publisher", "corporationname", "advertiser", "advertisername", "developername", "authorname",
        "companyname", "corpname", "sponsorname", "clientname", "advertisercompany", "brandowner", "source"
    )
    private val appNameKeys = setOf(
        "appname", "realappname", "productname", "applicationname", "advertisedappname", "downloadappname", "applabel"
    )
    private val packageNameKeys = setOf(
        "packagename", "pkgname", "adpackagename", "apppackagename", "apppackage", "applicationpackage", "bundleid",
        "bundlename", "apkpackagename", "downloadpackagename", "pk"
    )
    /**
     * Keys in this set carry no type of their own; classifyUrlValues decides from file extension
     * and path whether the values are video or image URLs.
     */
    private val materialUrlKeys = setOf("materialurl", "mediaurl", "resourceurl", "fileurl")


    @JvmStatic
    fun collectStrings(list: MutableList<String>, value: Any?, depth: Int) {
        // Depth starts at 0 and stops past 3, so three levels of nested arrays are read: in
        // [[["a"]]] the "a" sits at depth 3 and is kept, while one more level is dropped. Numbers,
        // booleans, JSON objects and maps match no branch and add nothing.
        if (value == null || value == JSONObject.NULL || depth > 3) return
        when (value) {
            is CharSequence -> {
                val text = value.toString().trim()
                if (text.isNotEmpty()) list.add(text)
            }
            is JSONArray -> {
                // Only the first 24 elements of each array or list are read, which bounds the work
                // on large inputs.
                for (i in 0 until value.length().coerceAtMost(24)) {
                    collectStrings(list, value.opt(i), depth + 1)
                }
            }
            is Iterable<*> -> {
                value.take(24).forEach { collectStrings(list, it, depth + 1) }
            }
        }
    }

    @JvmStatic
    fun logContent(
        content: Any?,
        tag: String,
        content2: String?
    ): String? {

        // Logging happens only when DebugConfig.isDebug is set; in every case the method returns
        // content2 unchanged, and content is used only for its class name in the log prefix.
        if (DebugConfig.isDebug) {
            val keyClass = "素材审核扩展[$tag][${content?.javaClass?.simpleName ?: "null"}]"
            // Null or blank text is logged as having no fields.
            if (content2 != null && !content2.isBlank()) {
                try {
                    // 这里如果解析失败会跳到catch
                    val root = JSONObject(content2)
                    // Keys are copied out first so the whole key list is logged on one line before
                    // each key and its value are logged separately.
                    val keys = mutableListOf<String>()
                    val iterator = root.keys()
                    while (iterator.hasNext()) {
                        keys.add(iterator.next())
                    }
                    if (DebugConfig.isDebug) {
                        AdLogger.info("$keyClass 获取字段=${keys.joinToString()}")
                    }
                    keys.forEach { key ->
                        if (DebugConfig.isDebug) {
                            AdLogger.info("$keyClass $key=${root.opt(key)}")
                        }
                    }
                } catch (e: Throwable) {
                    if (DebugConfig.isDebug) {
                        AdLogger.error("$keyClass 解析失败，content2=$content2")
                    }
                }
            } else {
                if (DebugConfig.isDebug) {
                    AdLogger.error("$keyClass 未获取到字段")
                }
            }
        }
        return content2
    }

    @JvmStatic
    fun extractToJson(kwaiContent: Any?): String? {
        // One collector is shared by all items, so first-wins fields take their value from the
        // earliest item that has one.
        if (kwaiContent == null) return null
        val list = kwaiContent.singletonList2()
        val collector = FieldCollector()
        for (item in list) {
            walkJson(item, "", collector, 0)
        }
        // Null when nothing was recognized, otherwise the summary as a JSON string.
        return collector.toJson()?.toString()
    }

    fun extractFieldMap(content: String?): Map<String, Set<String>> {
        if (content == null) return emptyMap()
        val collector = FieldCollector()
        // The string is walked only if it is JSON text wrapped in braces or brackets; anything
        // else yields an empty map.
        walkJson(content, "", collector, 0)
        // toSet copies each bucket, so the returned map does not change if the collector is
        // changed later.
        return collector.fieldMap.mapValues { it.value.toSet() }
    }

    fun walkJson(node: Any?, parentPath: String, collector: FieldCollector, depth: Int) {
        // The depth cap of 12 stops runaway recursion on deeply nested data or JSON strings nested
        // inside JSON strings; JSONObject.NULL is treated like null.
        if (node == null || node == JSONObject.NULL || depth > 12) return
        when (node) {
            is JSONObject -> {
                val keys = node.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = node.opt(key)
                    // Paths join keys with dots and skip array indexes, so in "a":[{"b":1}] the
                    // path of b is a.b.
                    val fullPath = if (parentPath.isEmpty()) key else "$parentPath.$key"
                    // The key is classified before its value is descended into, so a value under a
                    // known key is recorded and its children are still walked for their own keys.
                    collector.collectField(key, fullPath, value)
                    walkJson(value, fullPath, collector, depth + 1)
                }
            }
            is JSONArray -> {
                for (i in 0 until node.length().coerceAtMost(24)) {
                    walkJson(node.opt(i), parentPath, collector, depth + 1)
                }
            }
            is Map<*, *> -> {
                // Maps are converted to JSONObject and walked; if the conversion throws, the map
                // is skipped silently.
                runCatching { JSONObject(node) }.getOrNull()?.let { walkJson(it, parentPath, collector, depth + 1) }
            }
            is Iterable<*> -> {
                node.take(24).forEach { walkJson(it, parentPath, collector, depth + 1) }
            }
            is CharSequence -> {
                val text = node.toString().trim()
                // Strings shorter than two characters cannot be a bracketed JSON text.
                if (text.length < 2) return
                // Strings that hold JSON are parsed and walked as well
                val nested = runCatching {
                    when {
                        text.startsWith("{") && text.endsWith("}") -> JSONObject(text)
                        text.startsWith("[") && text.endsWith("]") -> JSONArray(text)
                        else -> null
                    }
                }.getOrNull()
                // The parsed text keeps the parent path, so keys inside a JSON string behave as if
                // the object were inline. The caller already handed the raw string to
                // collectField, so a title key whose value is a JSON string stores that whole text
                // as the title.
                nested?.let { walkJson(it, parentPath, collector, depth + 1) }
            }
        }
    }

    private fun FieldCollector.collectField(key: String, path: String, value: Any?) {
        val normalizedKey = normalizeKey(key)
        val normalizedPath = normalizeKey(path)
        // An empty list means the value was not a string or a list of strings (for example a
        // nested object), so nothing is recorded for this key.
        val values = value.toFlatStringList()
        if (values.isEmpty()) return

        // Only the first matching branch runs, so branch order sets priority: a url key at path
        // deeplink.video goes to deeplinkList, because that check comes before the video one.
        when {
            normalizedKey in titleKeys -> {
                putValues("title", values)
                title = title.ifBlank { values.first() }
            }
            normalizedKey in descKeys -> {
                putValues("desc", values)
                desc = desc.ifBlank { values.first() }
            }
            // Both path checks use the normalized full path, which includes the key itself and all
            // its ancestors, so "APO.fallback" becomes "apofallback".
            normalizedKey == "fallback" && normalizedPath.contains("apo") -> {
                putValues("targetUrlList", values)
                targetUrls += values
            }
            normalizedKey in targetUrlKeys -> {
                putValues("targetUrlList", values)
                targetUrls += values
            }
            normalizedKey == "page" && normalizedPath.contains("apo") -> {
                putValues("deeplinkList", values)
                deeplinkUrls += values
            }
            normalizedKey in deeplinkKeys -> {
                putValues("deeplinkList", values)
                deeplinkUrls += values
            }
            normalizedKey == "url" && normalizedPath.contains("deeplink") -> {
                putValues("deeplinkList", values)
                deeplinkUrls += values
            }
            normalizedKey in downloadUrlKeys -> {
                putValues("downLoadUrl", values)
                downloadUrl = downloadUrl.ifBlank { values.first() }
            }
            normalizedKey in adOwnerKeys -> {
                putValues("adOwner", values)
                adOwner = adOwner.ifBlank { values.first() }
            }
            normalizedKey in appNameKeys -> {
                putValues("appName", values)
                appName = appName.ifBlank { values.first() }
            }
            normalizedKey in packageNameKeys -> {
                putValues("packageName", values)
                packageName = packageName.ifBlank { values.first() }
            }
            // Here the category comes from the values rather than from the key name.
            normalizedKey in materialUrlKeys -> {
                classifyUrlValues(values, normalizedPath, this)
            }
            // For a bare url key the path decides: "VideoInfo.url" normalizes to "videoinfourl",
            // which contains "video".
            normalizedKey in videoKeys || (normalizedKey == "url" && normalizedPath.contains("video")) -> {
                putValues("videoUrlList", values)
                videoUrls += values
            }
            // isImageLikeKey is a substring test, so any ancestor name containing img, pic, logo
            // and so on makes a url key count as an image.
            normalizedKey in imageKeys || (normalizedKey == "url" && normalizedPath.isImageLikeKey()) -> {
                putValues("imgUrlList", values)
                imgUrls += values
            }
        }
    }

    private fun classifyUrlValues(values: List<String>, normalizedPath: String, collector: FieldCollector) {
        // When at least one value has a video extension, only those values are kept: for
        // ["a.jpg","b.mp4"] just "b.mp4" is stored and "a.jpg" is recorded nowhere.
        val videos = values.filter { it.isVideoUrl() }
        val images = values.filter { it.isImageUrl() }
        when {
            videos.isNotEmpty() -> {
                collector.putValues("videoUrlList", videos)
                collector.videoUrls += videos
            }
            normalizedPath.contains("video") || normalizedPath.contains("play") || normalizedPath.contains("movie") -> {
                // videos is always empty in this branch, because the first branch took every
                // non-empty case, so all values are stored as video.
                val target = videos.ifEmpty { values }
                collector.putValues("videoUrlList", target)
                collector.videoUrls += target
            }
            // Values with known image extensions are preferred; if none match but the path looks
            // image-like, all values are stored.
            images.isNotEmpty() || normalizedPath.isImageLikeKey() -> {
                val target = images.ifEmpty { values }
                collector.putValues("imgUrlList", target)
                collector.imgUrls += target
            }
            else -> {
                collector.putValues("imgUrlList", values)
                collector.imgUrls += values
            }
        }
    }

    private fun String.isVideoUrl(): Boolean {
        // Query and fragment are cut off and case is ignored before the extension check:
        // "clip.MP4?t=1#s" becomes "clip.mp4" and matches.
        val value = this.substringBefore("?").substringBefore("#").lowercase()
        return value.endsWith(".mp4") ||
            value.endsWith(".m3u8") ||
            value.endsWith(".mov") ||
            value.endsWith(".webm") ||
            value.endsWith(".flv") ||
            value.endsWith(".avi") ||
            value.endsWith(".3gp") ||
            value.endsWith(".mkv")
    }

    private fun String.isImageUrl(): Boolean {
        val value = this.substringBefore("?").substringBefore("#").lowercase()
        return value.endsWith(".jpg") ||
            value.endsWith(".jpeg") ||
            value.endsWith(".png") ||
            value.endsWith(".webp") ||
            value.endsWith(".gif") ||
            value.endsWith(".bmp") ||
            value.endsWith(".heic") ||
            value.endsWith(".avif") ||
            value.endsWith(".svg")
    }

    /**
     * Shares collectStrings, so the same depth and 24-element limits apply when a field value is
     * flattened.
     */
    private fun Any?.toFlatStringList(): List<String> {
        val list = mutableListOf<String>()
        collectStrings(list, this, 0)
        return list
    }

    // Keeps only letters and digits, lowercased
    fun normalizeKey(key: String): String {
        // Separators, spaces and punctuation are dropped: "Ad_Title" and "ad-title" both become
        // "adtitle". isLetterOrDigit also keeps non-ASCII letters, and lowercaseChar lowercases
        // them too.
        val capacity = key.length
        val sb = StringBuilder(capacity)
        for (i in key.indices) {
            val ch = key[i]
            if (ch.isLetterOrDigit()) sb.append(ch.lowercaseChar())
        }
        return sb.toString()
    }

    /**
     * Applied to normalized paths, which are already lowercase and free of separators, so the
     * plain contains checks need no case handling.
     */
    fun String.isImageLikeKey(): Boolean {
        return contains("image") ||
            contains("img") ||
            contains("pic") ||
            contains("icon") ||
            contains("logo") ||
            contains("cover") ||
            contains("poster") ||
            contains("thumbnail")
    }
}
