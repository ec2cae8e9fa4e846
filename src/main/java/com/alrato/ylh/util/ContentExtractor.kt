package com.alrato.ylh.util

import org.json.JSONArray
import org.json.JSONObject

/** The text of a structured value that MaterialFinder looks into: a JSON object, array or map, or JSON text. */
object ContentExtractor {
    fun extract(value: Any?): String? = when (value) {
        is JSONObject, is JSONArray -> value.toString()
        is Map<*, *> -> runCatching { JSONObject(value).toString() }.getOrNull()
        is CharSequence -> value.toString().trim().takeIf { it.isNotEmpty() }
        else -> null
    }
}
