/*
 * Pooled record of one frame's monitoring data: init fills it for a new sample, reset clears all
 * fields before reuse, and isSameStackTrace checks a new stack against the stored one.
 */
package com.tencent.rmonitor.looper.meta

import androidx.annotation.Keep
import com.tencent.bugly.common.utils.RecyclablePool

/**
 * 表示一帧的监控数据。
 */
@Keep
class StackFrame @JvmOverloads constructor(): RecyclablePool.Recyclable() {

    companion object {
        private val poolProvider: PoolProvider<StackFrame> =
            PoolProvider(StackFrame::class.java, 50)
    }

    // 当前帧序号
    var frameIndex = 0

    // 当前帧开始时间
    var startTime: Long = 0

    // 当前帧结束时间
    var endTime: Long = 0

    // 采样到StackTrace的个数
    var frameCount: Int = 0

    // 采集到的堆栈
    var stack: Array<StackTraceElement>? = null;

    fun init(frameIndex: Int, stack: Array<StackTraceElement>?){
        this.frameIndex = frameIndex
        startTime = System.currentTimeMillis()
        // The time span starts at zero length, with one sampled stack counted.
        endTime = startTime
        frameCount = 1
        this.stack = stack
    }

    override fun reset() {
        startTime = 0L
        endTime = 0L
        frameCount = 0
        frameIndex = 0
        stack =  null
    }


    fun isSameStackTrace(elements: Array<StackTraceElement>): Boolean {
        this.stack?.let {
            // Compares element by element with equals: a stored [a, b] matches [a, b] but not [a]
            // or [b, a], and a null stored stack gives false.
            return it.size == elements.size && it.withIndex().all { it.value == elements[it.index] }
        }
        return false
    }
}
