/*
 * Stores string key-value pairs in a concurrent map. getTFKv flattens them into a list of
 * alternating keys and values.
 */
package com.dradenor.doraemon.tracker.dot

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap

@Keep
@Suppress("unused")
internal object TFCommonKv {
    private val tfBodyFields = ConcurrentHashMap<String, String>()

    public fun setTFKv(key: String, value: String) {
        tfBodyFields[key] = value
    }

    public fun getTFKv(): ArrayList<String> {
        // Capacity is twice the entry count, one slot each for key and value. An empty map yields
        // an empty list.
        val list = ArrayList<String>(tfBodyFields.size * 2)
        if (tfBodyFields.size > 0) {
            val entrySet = tfBodyFields.entries
            // The order follows map iteration, not insertion order.
            for (entry in entrySet) {
                val key = entry.key
                val value = entry.value
                list.add(key)
                list.add(value.toString())
            }
        }
        return list
    }
}
