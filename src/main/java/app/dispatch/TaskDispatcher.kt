package app.dispatch

import android.content.Context
import android.os.Process
import android.util.Log
import startup.StartupTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the start-up tasks: each task waits for the added tasks it depends on; background tasks go
 * to a worker pool, main-thread tasks run on the thread that calls [start], in the order added.
 * A failing task is logged and does not stop the others.
 */
class TaskDispatcher private constructor() {
    private val tasks = ArrayList<StartupTask>()

    fun addAppTask(task: StartupTask): TaskDispatcher {
        tasks.add(task)
        return this
    }

    fun start() {
        val latches = HashMap<Class<*>, CountDownLatch>()
        for (task in tasks) {
            latches[task.javaClass] = CountDownLatch(1)
        }
        for (task in tasks) {
            if (!task.runOnMainThread()) {
                executor.execute { runTask(task, latches, true) }
            }
        }
        for (task in tasks) {
            if (task.runOnMainThread()) {
                runTask(task, latches, false)
            }
        }
    }

    private fun runTask(task: StartupTask, latches: Map<Class<*>, CountDownLatch>, onWorker: Boolean) {
        try {
            task.getDependencies()?.forEach { dependency ->
                latches[dependency]?.await()
            }
            if (onWorker) {
                Process.setThreadPriority(task.getPriority())
            }
            val start = System.currentTimeMillis()
            task.run()
            if (showLog) {
                Log.d(TAG, task.name + " took " + (System.currentTimeMillis() - start) + " ms")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "start-up task " + task.name + " failed", e)
        } finally {
            latches[task.javaClass]?.countDown()
        }
    }

    companion object {
        private const val TAG = "TaskDispatcher"

        private val executor: ExecutorService by lazy {
            Executors.newCachedThreadPool()
        }

        @Volatile
        private var context: Context? = null

        @Volatile
        private var showLog = false

        @JvmStatic
        fun init(context: Context): Companion {
            this.context = context.applicationContext
            return this
        }

        /** Turns on the per-task timing log. */
        fun showLog(show: Boolean) {
            showLog = show
        }

        @JvmStatic
        fun createInstance(): TaskDispatcher {
            checkNotNull(context) { "TaskDispatcher.init has not run" }
            return TaskDispatcher()
        }
    }
}
