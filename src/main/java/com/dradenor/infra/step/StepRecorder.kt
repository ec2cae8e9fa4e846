/*
 * Records an ordered trail of step identifiers in one comma-separated buffer, plus a key-value map
 * of global info, and renders both as one string. step appends an identifier, trims the buffer to
 * about maxLogLength and optionally logs it. toString joins the global entries, the "_|_"
 * separator and the trail, e.g. "user=7,env=qa_|_open,pay". clear empties only the trail, so
 * global info survives it.
 */
package com.dradenor.infra.step

import android.util.Log

class StepRecorder {
    private val mStringBuffer = StringBuffer()
    private val typeSplitter = "_|_"
    private val identifierSplitter = ','
    private val keyValueSplitter = "="
    private val deleteLock = Any()
    private var maxLogLength = 10_000

    private var enableLog = false

    fun getMaxLogLength(): Int {
        return maxLogLength
    }

    fun setMaxLogLength(maxLogLength: Int) {
        this.maxLogLength = maxLogLength
    }

    fun getEnableLog(): Boolean {
        return enableLog
    }

    fun setEnableLog(enableLog: Boolean) {
        this.enableLog = enableLog
    }

    // 超过最大长度时，删除中点之后第一个分隔符及其之前的内容
    private fun checkLength() {
        // A limit of zero or less turns trimming off. The check is repeated inside the lock so
        // that a caller who waited only trims if the buffer is still too long.
        if (maxLogLength > 0 && mStringBuffer.length > maxLogLength) {
            synchronized(deleteLock) {
                if (maxLogLength > 0 && mStringBuffer.length > maxLogLength) {
                    val endIndex = indexOfFirstAfterCenter(mStringBuffer) { it == identifierSplitter }
                    // If no comma lies in the back half, endIndex is -1 and nothing is cut.
                    // Example: with length 10,005 and a limit of 10,000, the scan starts at index
                    // 5,002 and deletes up to and including the first comma found, dropping
                    // roughly the oldest half.
                    if (endIndex > 0) {
                        mStringBuffer.delete(0, endIndex + 1)
                    }
                }
            }
        }
    }

    private inline fun indexOfFirstAfterCenter(
        text: CharSequence,
        predicate: (Char) -> Boolean
    ): Int {
        for (i in (text.length / 2 until text.length)) {
            if (predicate(text[i])) return i
        }
        return -1
    }

    fun logStep(key: String, alias: String) {
        if (enableLog) {
            Log.d("DebugStepAuto", "step: ${key}, $alias")
        }
    }

    @JvmOverloads
    fun step(identifier: String, alias: String = "") {
        // A comma goes only between entries, so the trail never starts with one.
        if (mStringBuffer.isNotEmpty()) {
            mStringBuffer.append(identifierSplitter)
        }
        mStringBuffer.append(identifier)
        checkLength()
        logStep(identifier, alias)
    }

    private val globalData = mutableMapOf<String, String>()

    fun putGlobalInfo(key: String, value: String) {
        globalData[key] = value
    }

    private fun globalInfo(): String {
        return globalData.entries.joinToString(identifierSplitter.toString()) {
            "${it.key}${keyValueSplitter}${it.value}"
        }
    }

    override fun toString(): String {
        return globalInfo() + typeSplitter + mStringBuffer
    }

    fun clear() {
        mStringBuffer.setLength(0)
    }
}
