/*
 * Removes from a JSON object every top-level value that names a field found in an HTML template by
 * AdMaterialParser.extractFieldMap. Arrays lose their matching elements and are dropped once
 * empty. Other values are dropped whole when their trimmed text matches, and nested objects are
 * compared only by their full JSON text.
 */
package com.homework.fastad.common.tool

import org.json.JSONArray
import org.json.JSONObject

object JsonFieldFilter {

    @JvmStatic
    fun removeMatchingKeys(html: String?, json: String?): String? {
        // Null or blank input returns json unchanged, or an empty string when json is null.
        if (json.isNullOrBlank() || html.isNullOrBlank()) return json ?: ""
        // Any failure, such as json that is not an object, returns the original json.
        return runCatching {
            val fieldNames = AdMaterialParser.extractFieldMap(html)
                .values
                .flatten()
                .toSet()
            if (fieldNames.isEmpty()) return json
            
            val root = JSONObject(json)
            val chainedKeys = root.keys().asSequence().toList() // 先复制键列表，遍历中会删除键
            chainedKeys.forEach { key ->
                val value = root.opt(key)
                if (value is JSONArray) {
                    val filtered = filterArray(value, fieldNames)
                    if (filtered.length() == 0) {
                        root.remove(key)
                    } else {
                        root.put(key, filtered)
                    }
                } else {
                    val scalar = toTrimmedString(value)
                    if (scalar != null && fieldNames.contains(scalar)) {
                        root.remove(key)
                    }
                }
            }
            (if (root.length() > 0) root else null)?.toString() ?: ""
        }.getOrDefault(json)
    }

    // 字符串去除首尾空白，null 与 JSONObject.NULL 返回 null
    fun toTrimmedString(value: Any?): String? {
        if (value == null || value == JSONObject.NULL) return null
        if (value is String) return value.trim()
        return value.toString()
    }

    // returns a copy of the array without the elements whose string form is in fieldNames
    fun filterArray(source: JSONArray, fieldNames: Set<String>): JSONArray {
        val out = JSONArray()
        for (i in 0 until source.length()) {
            val item = source.opt(i)
            val token = toTrimmedString(item)
            // Null and JSON null elements are always kept.
            if (token == null || !fieldNames.contains(token)) {
                out.put(item)
            }
        }
        return out
    }
}
