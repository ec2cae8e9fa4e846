package com.homework.abtest

import java.util.concurrent.ConcurrentHashMap

/**
 * Reads the values of AB experiments by key. The values come from the AB server's answer (the
 * request side, abtest.request, comes in with the start); a key with no value reads its default.
 */
object AbTest {

    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun getStringValue(key: String, defaultValue: String): String {
        return values[key] ?: defaultValue
    }
}
