/*
 * Searches an arbitrary object graph for an embedded ad-material JSON payload and returns the
 * string that ContentExtractor.extract produces for it. extractContent first replays a field path
 * cached for the element's class. If that yields nothing, it runs a breadth-first search over JSON
 * values, maps, iterables, arrays, JSON-looking strings and reflected fields. Each structured node
 * whose extracted content parses as a JSON object gets a score. A definitive hit returns at once;
 * otherwise the highest-scoring candidate is returned after the search, and its field path is
 * cached per root class so later calls on that class can skip the search.
 */
package com.alrato.ylh.util

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.ArrayDeque
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.lang.reflect.Array as ReflectArray

object MaterialFinder {

    /**
     * path is the chain of reflected fields from the root to value, or null once the node was
     * reached through a collection, map or array, which makes its result uncacheable.
     */
    data class SearchNode(
        val value: Any,
        val depth: Int,
        val path: List<Field>?
    )

    /**
     * definitive marks a hit strong enough to end the search immediately.
     */
    data class MaterialCandidate(
        val content: String,
        val score: Int,
        val path: List<Field>?,
        val definitive: Boolean
    )

    /**
     * Strings count only when trimmed to at least two characters and wrapped in matching braces or
     * brackets, so " {} " qualifies and "{" does not; objects of classes under the
     * com.qq.e.comm.plugin. prefix also qualify.
     */
    fun isStructured(obj: Any): Boolean {
        return obj is JSONObject || obj is JSONArray || obj is Map<*, *> || obj is Iterable<*> ||
            (obj is CharSequence && obj.trim().let {
                it.length >= 2 && ((it.first() == '{' && it.last() == '}') || (it.first() == '[' && it.last() == ']'))
            }) ||
            obj.javaClass.isArray ||
            obj.javaClass.name.startsWith("com.qq.e.comm.plugin.")
    }

    /**
     * Always queues with a null path, so nothing found beneath a collection element can be written
     * to fieldCache.
     */
    fun ArrayDeque<SearchNode>.enqueue(value: Any?, depth: Int) {
        if (value != null && isStructured(value)) {
            addLast(SearchNode(value, depth, path = null))
        }
    }

    // 运行时缓存，绕过外层逐层查找，直接提取素材
    val fieldCache = ConcurrentHashMap<Class<*>, List<Field>>()
    /**
     * Both caches are concurrent maps shared by all calls: fieldCache holds the field chain from a
     * root class to its material, arrayFieldCache the accessible instance fields collected per
     * class.
     */
    val arrayFieldCache = ConcurrentHashMap<Class<*>, Array<Field>>()

    fun extractContent(element: Any?): String? {
        if (element == null) return null

        // 1. 检查提取缓存，直接根据缓存的字段路径提取
        fieldCache[element.javaClass]?.let { fields ->
            var current: Any? = element
            // A null intermediate value or a failed Field.get ends the walk with null, which is
            // then passed to ContentExtractor.extract.
            for (field in fields) {
                val owner = current ?: break
                current = runCatching { field.get(owner) }.getOrNull()
            }
            val content = ContentExtractor.extract(current)
            if (!content.isNullOrBlank()) return content
            // 缓存路径无法提取素材，移除缓存
            fieldCache.remove(element.javaClass, fields)
        }

        // Nodes at depth 7 are scored but not expanded, and the loop stops once 256 distinct
        // objects have been visited.
        val maxDepth = 7
        val maxVisited = 256
        // Identity-based set, so cycles terminate and equal but distinct objects are each still
        // examined.
        val visited = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        val queue = ArrayDeque<SearchNode>().apply {
            // The root path starts empty rather than null so that field paths can be extended from
            // it.
            add(SearchNode(element, 0, emptyList()))
        }
        var fallback: MaterialCandidate? = null

        while (queue.isNotEmpty() && visited.size < maxVisited) {
            val node = queue.removeFirst()
            val current = node.value
            val pathSoFar = node.path
            val depth = node.depth
            if (!visited.add(current)) continue

            // JSON objects are scored but never descended into.
            val isJson = current is JSONObject
            val candidate = run {
                // 2. 尝试直接提取素材
                val structured = when (current) {
                    is JSONObject, is JSONArray, is Map<*, *> -> current
                    is CharSequence -> {
                        val text = current.toString().trim()
                        // A string that is not valid JSON yields no candidate; a string that
                        // parses is scored, but its parsed children are not queued, because
                        // expansion below works on the original string.
                        if (text.length < 2) return@run null
                        runCatching {
                            when {
                                text.startsWith("{") && text.endsWith("}") -> JSONObject(text)
                                text.startsWith("[") && text.endsWith("]") -> JSONArray(text)
                                else -> null
                            }
                        }.getOrNull() ?: return@run null
                    }
                    else -> return@run null
                }

                // 3. 检查是否是素材
                val content = ContentExtractor.extract(structured) ?: return@run null
                // The extracted content must itself parse as a JSON object, or the node is
                // rejected.
                val json = runCatching { JSONObject(content) }.getOrNull() ?: return@run null

                // Example: title, desc and a non-empty imgUrlList give 2+2+8 = 12, enough to
                // become a fallback; title and desc alone give 4 and are dropped by the threshold
                // of 8.
                var score = 0
                if (json.hasNonEmptyField("title")) score += 2
                if (json.hasNonEmptyField("desc")) score += 2
                if (json.hasNonEmptyField("imgUrlList")) score += 8
                if (json.hasNonEmptyField("videoUrlList")) score += 8
                if (json.hasNonEmptyField("targetUrlList")) score += 7
                if (json.hasNonEmptyField("deeplinkList")) score += 7
                if (json.hasNonEmptyField("adOwner")) score += 2
                if (json.hasNonEmptyField("appName")) score += 2
                if (json.hasNonEmptyField("packageName")) score += 3
                if (json.hasNonEmptyField("downLoadUrl")) score += 7
                // These bonuses check keys on the structured node itself, not on the extracted
                // content.
                if (structured is JSONObject) {
                    if (structured.has("request_id")) score += 2
                    if (structured.has("ad_info") || structured.optJSONObject("ext2")?.has("ad_info") == true) {
                        score += 2
                    }
                    if (structured.has("ext")) score += 4
                    if (structured.has("img2")) score += 4
                    if (structured.has("rl")) score += 3
                    if (structured.has("tpl_info_native")) score += 4
                    if (structured.has("customized_invoke_url")) score += 4
                    if (structured.has("pkgurl")) score += 4
                }

                if (score < 8) return@run null
                // definitive needs a JSONObject with ad_info at top level or inside ext2, and a
                // score of at least 16, e.g. ad_info 2 + request_id 2 + imgUrlList 8 + ext 4 = 16.
                MaterialCandidate(
                    content = content,
                    score = score,
                    path = pathSoFar,
                    definitive = structured is JSONObject &&
                        (structured.has("ad_info") || structured.optJSONObject("ext2")?.has("ad_info") == true) &&
                        score >= 16
                )
            }
            if (candidate != null) {
                if (candidate.definitive) {
                    // Only a non-empty path is cached; a hit at the root (empty path) or below a
                    // collection (null path) returns without caching.
                    candidate.path?.takeIf { it.isNotEmpty() }?.let { fieldCache[element.javaClass] = it }
                    return candidate.content
                }
                // Strict comparison keeps the earlier candidate on ties, which in breadth-first
                // order is the shallower one.
                if (fallback == null || candidate.score > fallback.score) {
                    fallback = candidate
                }
            }

            // 4. 继续查找下一层
            if (depth >= maxDepth || isJson) continue

            when (current) {
                is JSONArray -> {
                    // Each container contributes at most 24 children, keeping the queue bounded.
                    val limit = minOf(current.length(), 24)
                    for (index in 0 until limit) {
                        queue.enqueue(current.opt(index), depth + 1)
                    }
                }
                is Map<*, *> -> {
                    current.values.take(24).forEach { value ->
                        queue.enqueue(value, depth + 1)
                    }
                }
                is Iterable<*> -> {
                    current.take(24).forEach { value ->
                        queue.enqueue(value, depth + 1)
                    }
                }
                else -> {
                    if (current.javaClass.isArray) {
                        val length = runCatching { ReflectArray.getLength(current) }.getOrDefault(0)
                        val limit = minOf(length, 24)
                        for (index in 0 until limit) {
                            queue.enqueue(runCatching { ReflectArray.get(current, index) }.getOrNull(), depth + 1)
                        }
                        // Arrays are never reflected on as objects.
                        continue
                    }
                    // Field reflection runs only on the root and on plugin-prefixed classes; other
                    // objects are only scored, if they are structured.
                    if (depth == 0 || current.javaClass.name.startsWith("com.qq.e.comm.plugin.")) {
                        val fields = arrayFieldCache.getOrPut(current.javaClass) {
                            buildList {
                                var itemCls: Class<*>? = current.javaClass
                                // Stops at the first android., java. or kotlin. class, so
                                // framework internals are never read; static and synthetic fields
                                // are skipped, and fields that cannot be made accessible are left
                                // out.
                                while (itemCls != null && itemCls != Any::class.java) {
                                    val clsName = itemCls.name
                                    if (clsName.startsWith("android.")
                                        || clsName.startsWith("java.")
                                        || clsName.startsWith("kotlin.")
                                    ) break
                                    itemCls.runCatching { declaredFields }
                                        .getOrNull()
                                        ?.forEach { field ->
                                            val modifiers = field.modifiers
                                            if (Modifier.isStatic(modifiers) || field.isSynthetic) return@forEach
                                            if (runCatching { field.isAccessible = true }.isSuccess) {
                                                add(field)
                                            }
                                        }
                                    itemCls = itemCls.superclass
                                }
                            }.toTypedArray()
                        }
                        for (field in fields) {
                            val value = runCatching { field.get(current) }.getOrNull() ?: continue
                            if (!isStructured(value)) continue
                            // A child gets a path only if its parent has one, so the cacheable
                            // chain breaks once a collection lies in between.
                            val childPath = pathSoFar?.let { path -> path + field }
                            queue.addLast(SearchNode(value, depth + 1, childPath))
                        }
                    }
                }
            }
        }

        fallback?.let {
            // The fallback's path is cached under the same non-empty rule as a definitive hit.
            it.path?.takeIf { path -> path.isNotEmpty() }?.let { path -> fieldCache[element.javaClass] = path }
            return it.content
        }

        return null
    }

    /**
     * Missing keys, JSON null, blank strings and empty arrays count as empty; any other value,
     * including 0, false or an empty JSONObject, counts as present.
     */
    fun JSONObject.hasNonEmptyField(key: String): Boolean {
        val value = opt(key) ?: return false
        if (value == JSONObject.NULL) return false
        return when (value) {
            is String -> value.isNotBlank()
            is JSONArray -> value.length() > 0
            else -> true
        }
    }
}
