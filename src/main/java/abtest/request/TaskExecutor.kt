/*
 * Holds the shared threading pair for A/B work: a Handler on the main looper and a cached pool
 * that creates threads on demand and reuses idle ones.
 */
package abtest.request

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal object TaskExecutor {
    /** 主线程 Handler。 */
    val mainHandler = Handler(Looper.getMainLooper())

    /** 工作线程池，使用带编号的命名线程。 */
    val workerPool: ExecutorService = Executors.newCachedThreadPool(object : ThreadFactory {
        // Starts at 0, so threads are named AbTest-Worker-0, AbTest-Worker-1 and so on.
        private val threadCounter = AtomicInteger(0)
        override fun newThread(runnable: Runnable): Thread {
            val thread: Thread = Thread(
                runnable,
                "AbTest-Worker-" + threadCounter.getAndIncrement()
            )
            thread.setDaemon(true) // 守护线程，避免阻塞进程退出
            return thread
        }
    })
}
