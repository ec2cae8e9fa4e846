package com.homework.abtest

import java.util.concurrent.ConcurrentHashMap

/**
 * Reads the values of AB experiments by key. The values come from the AB server's answer (the
 * request side, abtest.request); a key with no value reads its default.
 */
object AbTest {

    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun getStringValue(key: String, defaultValue: String): String {
        return values[key] ?: defaultValue
    }

    /** Takes the values of the AB server's answer (abtest.request.AdHolder), in place of the last ones. */
    @JvmStatic
    fun setValues(answer: Map<String, String>) {
        values.clear()
        values.putAll(answer)
    }
}
