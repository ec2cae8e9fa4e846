/*
 * Creates threads for an executor: each thread joins `group` and is named from a per-factory
 * prefix plus a running counter. Every method first calls PatchProxy.proxy, and returns early if
 * that call reports it as supported.
 */
package com.homework.launchmanager.executor

import com.meituan.robust.PatchProxy
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class DefaultThreadFactory : ThreadFactory {
    companion object {
        @kotlin.jvm.JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }
    /**
     * Read only once, when namePrefix is built, and it is per instance, so every factory's prefix
     * is "TaskDispatcherPool-1-Thread-".
     */
    private val poolNumber = AtomicInteger(1)
    /**
     * Atomic so concurrent newThread calls get distinct suffixes: the first thread ends in
     * "-Thread-1", the next in "-Thread-2".
     */
    private val threadNumber = AtomicInteger(1)
    /**
     * Defaults to the thread group of whichever thread constructs the factory.
     */
    var group: ThreadGroup = Thread.currentThread().threadGroup
           set(value) {
            var __unsafe_call_result__ = PatchProxy.proxy(arrayOf<Any>(value),this@DefaultThreadFactory,changeQuickRedirect,false, 2844, arrayOf<Class<*>>(ThreadGroup::class.java),Void.TYPE)
            if (__unsafe_call_result__.isSupported) {
                return
            }
            field = value
    }

    private val namePrefix: String = "TaskDispatcherPool-${poolNumber.getAndIncrement()}-Thread-"

    override fun newThread(r: Runnable): Thread {
        var __unsafe_call_result__ = PatchProxy.proxy(arrayOf<Any>(r),this@DefaultThreadFactory,changeQuickRedirect,false, 2845, arrayOf<Class<*>>(Runnable::class.java),Thread::class.java)
        if (__unsafe_call_result__.isSupported) { 
            return __unsafe_call_result__.result as Thread
        }
        // A stack size of 0 tells the Thread constructor to ignore the parameter.
        return Thread(group, r, (namePrefix + threadNumber.getAndIncrement()), 0L)
    }
}
