/*
 * Runs a stored task on the executor from Environments.getGlobal() and can hand its return value
 * to a consumer on a second executor. run discards the result. then evaluates the task on the
 * global executor and posts acceptResult to the executor it is given, and thenOnMain passes
 * Environments.getMain() as that executor. No result is cached, so every run or then call
 * evaluates the task again. Each method first asks PatchProxy whether a patch replaces it, and
 * returns early if one does.
 */
package com.syronix.hybrid.util

import app.scheduler.Environments
import app.scheduler.CancelClickListener as TaskExecutor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TaskHelper<T>(
    private val task: () -> T
) {

    /**
     * Fetched once at construction; every run and then call queues its work on this same executor.
     */
    private val executor: TaskExecutor = Environments.getGlobal()

    /**
     * 执行任务
     */
    fun run() {
        // If a patch bound through changeQuickRedirect supports this method, the patched code runs
        // instead and the body is skipped; the same check opens every method in these files.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9277, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The task's return value is dropped here, so use then or thenOnMain when the result is
        // needed.
        executor.execute(Runnable { runPendingTask(this) })
    }

    /**
     * 执行结果传递
     */
    fun then(resultExecutor: TaskExecutor, consumer: TaskConsumer<T>) {
        if (PatchProxy.proxy(arrayOf(resultExecutor, consumer), this, changeQuickRedirect, false, 9278, arrayOf(TaskExecutor::class.java, TaskConsumer::class.java), Void.TYPE).isSupported) {
            return
        }
        executor.execute(Runnable {
            if (PatchProxy.proxy(arrayOf(this, resultExecutor, consumer), null, changeQuickRedirect, true, 9282, arrayOf(TaskHelper::class.java, TaskExecutor::class.java, TaskConsumer::class.java), Void.TYPE).isSupported) {
                return@Runnable
            }
            // Evaluated on the global executor, never on the caller's thread; the captured result
            // then takes a second hop to resultExecutor.
            val result = task()
            resultExecutor.execute(Runnable { acceptResult(consumer, result) })
        })
    }

    /**
     * 执行结果传递到主线程
     */
    fun thenOnMain(consumer: TaskConsumer<T>) {
        if (PatchProxy.proxy(arrayOf(consumer), this, changeQuickRedirect, false, 9279, arrayOf(TaskConsumer::class.java), Void.TYPE).isSupported) {
            return
        }
        val mainThread: TaskExecutor = Environments.getMain()
        then(mainThread, consumer)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private fun <T> acceptResult(consumer: TaskConsumer<T>, result: T) {
            if (PatchProxy.proxy(arrayOf(consumer, result), null, changeQuickRedirect, true, 9281, arrayOf(TaskConsumer::class.java, Any::class.java), Void.TYPE).isSupported) {
                return
            }
            consumer.accept(result)
        }

        @JvmStatic
        fun runPendingTask(helper: TaskHelper<*>) {
            if (PatchProxy.proxy(arrayOf(helper), null, changeQuickRedirect, true, 9280, arrayOf(TaskHelper::class.java), Void.TYPE).isSupported) {
                return
            }
            helper.task()
        }
    }
}
