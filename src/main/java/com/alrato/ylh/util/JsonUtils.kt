package com.alrato.ylh.util

import app.dispatch.CallbackDispatcher
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a parsed JSON value into plain values: an object into a map, an array into a list (each
 * element through app.dispatch.CallbackDispatcher's kind 1), JSONObject.NULL into null.
 */
object JsonUtils {
    @JvmStatic
    fun convert(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { convert(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { CallbackDispatcher(value, 1)(it) }
        else -> value
    }
}
