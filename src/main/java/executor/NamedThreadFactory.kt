/*
 * Creates named threads for the executors in ThreadPools, placing each in the thread group of the
 * thread that built the factory. newThread first lets a patch set in changeQuickRedirect supply
 * the thread, and otherwise builds one itself.
 */
package executor

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val group: ThreadGroup

    /**
     * Shared by every thread this factory makes, so names run TDP-1-Thread-1, TDP-1-Thread-2 and
     * on; getAndIncrement keeps the numbers unique even when threads are created concurrently.
     */
    private val threadCounter = AtomicInteger(1)

    private val namePrefix: String

    init {
        // the pool counter is local, so every factory uses the number 1 in its prefix
        val poolNumber = AtomicInteger(1)
        group = Thread.currentThread().threadGroup
        namePrefix = "TDP-" + poolNumber.getAndIncrement() + "-Thread-"
    }

    override fun newThread(r: Runnable): Thread {
        val result = PatchProxy.proxy(arrayOf<Any>(r), this, changeQuickRedirect, false, 5089, arrayOf<Class<*>>(Runnable::class.java), Thread::class.java)
        if (result.isSupported) {
            return result.result as Thread
        }
        // A stack size of 0 leaves the choice of stack size to the JVM.
        val t = Thread(group, r,
                namePrefix + threadCounter.getAndIncrement(),
                0)
        return t
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
