/*
 * Enumerates preset and custom event kinds, each with a numeric code.
 */
package com.dradenor.doraemon.common.constant

enum class EventType(name: String, private val value: Int) {
    /**
     * 预设事件类型
     */
    PRESET("preset", 1),

    /**
     * 自定义事件类型
     */
    CUSTOM("custom", 2);

    /**
     * Returns the code as text, so PRESET gives "1".
     */
    fun getValue(): String {
        return "" + value
    }
}
