/*
 * Builds the shared executors once, the first time ThreadPools is touched: a fixed-size pool sized
 * from the CPU count and a cached pool, both naming threads through one NamedThreadFactory.
 * defaultExecutor refers to the same object as boundedExecutor. On devices that isResourceLow
 * flags, the fixed pool drops to one thread.
 */
package executor

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPools {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val defaultExecutor: ThreadPoolExecutor
    val boundedExecutor: ThreadPoolExecutor
    val cachedExecutor: ExecutorService
    private val threadFactory: NamedThreadFactory

    init {
        var corePoolSize: Int
        val maxPoolSize: Int
        val keepAliveTime: Long
        val workQueue: BlockingQueue<Runnable>
        keepAliveTime = 5L
        workQueue = LinkedBlockingQueue()

        val cpuCounts = Runtime.getRuntime().availableProcessors()
        if (isResourceLow) {
            corePoolSize = 1
        } else {
            // Core size is the CPU count minus one, held between 2 and 5. For example, 8 CPUs give
            // 7, capped to 5; 2 CPUs give 1, raised to 2; 4 CPUs give 3.
            corePoolSize = cpuCounts - 1
            if (corePoolSize > 5) {
                corePoolSize = 5
            }
            if (corePoolSize <= 2) {
                corePoolSize = 2
            }
        }

        // Max equals core and the queue is unbounded, so tasks beyond the core threads wait in the
        // queue and no extra threads start.
        maxPoolSize = corePoolSize
        threadFactory = NamedThreadFactory()
        boundedExecutor = ThreadPoolExecutor(corePoolSize,
                maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                workQueue, threadFactory)
        try {
            // Lets even core threads exit after 5 idle seconds, so an idle pool holds no threads.
            boundedExecutor.allowCoreThreadTimeOut(true)
        } catch (ex: Exception) {
            //ignored
        }
        // Reuses the same factory, so threads of both pools draw from one counter and their names
        // never repeat.
        cachedExecutor = Executors.newCachedThreadPool(threadFactory)
        defaultExecutor = boundedExecutor
    }

    private val isResourceLow: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5093, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The Build.MODEL null checks guard the contains and startsWith calls.
            return Build.BRAND == "SPRD" || (Build.MODEL != null && Build.MODEL.contains("Watch", false)) || Build.BRAND == "ASR" || (Build.MODEL != null && Build.MODEL.startsWith("SU", false))
        }
}
