/*
 * Records methods that run longer than a threshold during app startup. init registers
 * methodCostListener with TracerEventNotifier, loads the previous run's timings and stamps the
 * start time. Each reported method then goes through methodCost, which filters by duration and
 * optionally by thread, and then through saveSlowMethod, which logs it with its difference from
 * the last run and stores it in SlowMethodStorage.storageMap. stopSlowMethod ends recording and
 * hands the map to storage, so init must run first and stopSlowMethod last.
 */
package com.homework.launchmanager.slowmethod

import android.app.Activity
import android.os.Looper
import com.homework.launchmanager.utils.DispatcherLog
import com.meituan.robust.PatchProxy

class SlowMethod {
    companion object {
        @kotlin.jvm.JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }
    /**
     * The comparison is strict, so a 10 ms method is skipped and an 11 ms one is recorded.
     */
    var slowMethodPeriodMs: Long = 10

    /**
     * Stays 0 until init; log lines measure elapsed time from it.
     */
    var applicationStartTime: Long = 0

    /**
     * judge whether only check MethodCosts in main thread
     */
    var onlyCheckMainThreadSlowMethod: Boolean = true

    /**
     * whether compare the slowMethod with lastSlowMethod
     */
    var compareSlowMethod = true

    /**
     * Checked at every entry point; turning it off after init keeps the listener registered, but
     * the listener then returns at once.
     */
    var isEnableSlowMethod = true

    /**
     * whether recording of slow methods has been stopped
     */
    private var isStopSlowMethod = false

    /**
     * cost time for every method from the last saved slowMethod record
     */
    private var lastSlowMethodMap: Map<String, Int>? = null

    private val methodCostListener = object : TracerEventNotifier.MethodCostEvent {
        override fun methodCost(method: String, startTime: Long, endTime: Long) {
            var __unsafe_call_result__ = PatchProxy.proxy(arrayOf<Any>(method, startTime, endTime),this,changeQuickRedirect,false, 2857, arrayOf<Class<*>>(String::class.java, Long::class.javaPrimitiveType!!,Long::class.javaPrimitiveType!!),Void.TYPE)
            if (__unsafe_call_result__.isSupported) {
                return
            }
            if (!isEnableSlowMethod) return
            // With onlyCheckMainThreadSlowMethod set, only calls running on the main looper's
            // thread pass.
            val checkMainThread =
                    if (onlyCheckMainThreadSlowMethod) Looper.getMainLooper().thread === Thread.currentThread()
                    else true
            // Example: startTime 100 and endTime 115 give 15, which is above 10, so the method is
            // saved with 15.
            if (endTime - startTime > slowMethodPeriodMs && checkMainThread) {
                saveSlowMethod(method, endTime - startTime)
            }
        }       
    }

    fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false, 2851, arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            return
        }
        if (!isEnableSlowMethod) return
        TracerEventNotifier.methodCostNotifier = methodCostListener
        // Loaded before any recording starts, so comparisons use the previously saved file rather
        // than this run's data.
        lastSlowMethodMap = SlowMethodStorage.getSlowMethodInfo()
        applicationStartTime = System.currentTimeMillis()
    }

    fun stopSlowMethod(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity),this,changeQuickRedirect,false, 2852, arrayOf<Class<*>>(Activity::class.java),Void.TYPE).isSupported) {
            return
        }
        if (!isEnableSlowMethod) return
        // Set before saving, so events arriving afterwards are dropped by saveSlowMethod.
        isStopSlowMethod = true
        // Whether anything is written depends on SlowMethodStorage's own conditions.
        SlowMethodStorage.saveSlowMethodInfo(activity)

        DispatcherLog.i("TotalEndTime: ${System.currentTimeMillis() - applicationStartTime}")
    }

    private fun saveSlowMethod(methodStr: String, time: Long) {
        if (PatchProxy.proxy(arrayOf<Any>(methodStr, time),this,changeQuickRedirect,false, 2853, arrayOf<Class<*>>(String::class.java, Long::class.javaPrimitiveType!!),Void.TYPE).isSupported) {
            return
        }
        // Once stopped, no further entries reach storageMap, so the map that stopSlowMethod passed
        // to storage is not added to.
        if (isStopSlowMethod) {
            return
        }

        // methodStr has the form "<package>.<class>&<method>"
        val splitStr = methodStr.split("&")
        val method = splitStr.firstOrNull() ?: ""
        // Requires at least one "&" in methodStr; without one, this index throws.
        val functionName = splitStr[1]

        // Splits at the first dot: "com.foo.Bar" gives packageName "com" and className "foo.Bar".
        // A name with no dot, or one that starts with a dot, is neither logged nor stored.
        val index = method.indexOf(".")
        val currentTime = System.currentTimeMillis()
        if (index > 0) {
            val className = method.substring(index + 1)
            val packageName = method.substring(0, index)
            // Example: last run 30 ms and now 45 ms gives "15". A key that is missing or 0 in the
            // old map gets the new-method label, and an empty old map gives "noCompare".
            val difTime: String = when {
                !compareSlowMethod -> "noCompare" // Do not compare
                lastSlowMethodMap?.size ?: 0 > 0 -> {
                    val lastSlowTime = lastSlowMethodMap?.get(methodStr) ?: 0
                    if (lastSlowTime > 0) {
                        (time.toInt() - lastSlowTime).toString()
                    } else "新增方法" // 后续新增的慢方法
                } // first slow method
                else -> "noCompare"
            }
            // The call stack is taken here, so it includes the frames of this class and the
            // listener before traceToString skips them.
            DispatcherLog.i("pkgName: $packageName  className: $className  methodName: $functionName\n costTimeMs: $time \n difTime: $difTime \n startTime:${applicationStartTime} \n currentTime: $currentTime  \n DifferenceTime: ${currentTime - applicationStartTime}\n callStack: ${traceToString(3, Throwable().stackTrace, 15)} ")
            // A repeated method overwrites its earlier entry, so the latest duration wins; toInt
            // keeps only the low 32 bits of the Long.
            SlowMethodStorage.storageMap[methodStr] = time.toInt()
        }
    }

    /**
     * Only indices above skipStackCount and below size minus skipStackCount are appended, and the
     * loop stops after appending an index above maxLineCount. With skip 3, max 15 and a long
     * stack, indices 4 to 16 give 13 lines. An empty array yields "[]", while a stack too short to
     * pass the skip yields "".
     */
    fun traceToString(skipStackCount: Int, stackArray: Array<StackTraceElement>, maxLineCount: Int = 20): String {
        var __unsafe_call_result__ = PatchProxy.proxy(arrayOf<Any>(skipStackCount, stackArray, maxLineCount),this@SlowMethod,changeQuickRedirect,false, 2854, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Array<StackTraceElement>::class.java,Int::class.javaPrimitiveType!!),String::class.java)
        if (__unsafe_call_result__.isSupported) { 
            return __unsafe_call_result__.result as String
        }
        if (stackArray.isEmpty()) return "[]"
        val buffer = StringBuilder()
        for (i in 0 until stackArray.size - skipStackCount) {
            if (i > skipStackCount) {
                buffer.append(stackArray[i])
                buffer.append("\n")
                if (i > maxLineCount) break
            }
        }
        return buffer.toString()
    }
}
