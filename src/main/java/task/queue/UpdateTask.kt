/*
 * Runs download tasks one at a time. submit hands new work to the subclass's process and, when
 * nothing is running, starts the next task chosen by createTask. runNext stores that task in
 * currentTask, notifies record listeners, sends a start statistic, then passes the task to
 * executor. Each PrioritizedFuture calls its DownloadTask at most once and always posts a result
 * through mainExecutor, even when the task threw. Every method first lets a PatchProxy patch
 * replace it.
 */
package task.queue

import androidx.annotation.GuardedBy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.zpm.bean.Record
import cache.download.CacheDownloader
import cache.download.CacheDownloader.DownloadTask
import record.RecordManager
import app.scheduler.CancelClickListener
import app.scheduler.LifecycleExecutor
import app.stats.StatEvent
import app.task.BackgroundTask
import java.util.concurrent.atomic.AtomicInteger

/**
 *  下载任务调度的基类，记录当前正在执行的任务
 */
abstract class UpdateTask<N : PrioritizedTask<N, Result>, Result> constructor(
    @JvmField val executor: CancelClickListener, @JvmField val mainExecutor: LifecycleExecutor) {
    /**
     * submit treats null as idle. runNext overwrites this field, setting it to null when
     * createTask returns none.
     */
    @GuardedBy("mLock")
    @JvmField
    var currentTask: PrioritizedFuture<N>? = null

    /**
     * A task that matches the running one, by identity or by record primary key, is not passed to
     * process. In either case runNext starts only when currentTask is null, so a busy queue keeps
     * its running task.
     */
    fun submit(task: DownloadTask) {
        if (PatchProxy.proxy(arrayOf<Any>(task), this, changeQuickRedirect, false, 10807, arrayOf<Class<*>>(PrioritizedTask::class.java), Void.TYPE).isSupported) {
            return
        }
        val futureTask = PrioritizedFuture<N>(task)
        if (!futureTask.isSameTask(currentTask)) {
            process(task)
        }
        if (currentTask == null) {
            runNext()
        }
    }

    fun runNext() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 10806, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val next = createTask()
        currentTask = next
        if (next != null) {
            val task = next.task
            val record = task.record
            // 通知监听者并上报开始下载
            if (!PatchProxy.proxy(emptyArray<Any>(), task, CacheDownloader.changeQuickRedirect, false, 10751, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                val manager = RecordManager.getInstance()
                if (!PatchProxy.proxy(arrayOf<Any>(record), manager, RecordManager.changeQuickRedirect, false, 10851,
                        arrayOf<Class<*>>(Record::class.java), Void.TYPE).isSupported) {
                    if (!manager.getListeners().isEmpty()) {
                        manager.getHandler().post { for (listener in manager.getListeners()) listener.onModuleDownloadStart(record) }
                    }
                }
                StatEvent.create("UpcDownRatio").addParam("module", record.name).addParam("url", task.currentUrl).addParam("status", "start")
                    .addParam("autoUpdate", "" + record.autoUpdate).addParam("err", "0").addParam("errMsg", "").send()
            }
            // The executor calls PrioritizedFuture.run, which calls the task and delivers its
            // result.
            executor.execute(next)
        }
    }

    /**
     * Called from submit with each new task that does not match the running one.
     */
    abstract fun process(task: DownloadTask?)

    /**
     * Returns the next future to run, or null, which leaves currentTask null.
     */
    abstract fun createTask(): PrioritizedFuture<N>?

    inner class PrioritizedFuture<M : PrioritizedTask<M, Result>>(@JvmField val task: DownloadTask) : Runnable, Comparable<Any> {
        // Stays 0 until a run call claims the future; compareAndSet lets only one run call the
        // task.
        @JvmField
        val started = AtomicInteger(0)

        /** The queue the future runs in; its completion step starts the queue's next task. */
        val queue: UpdateTask<N, Result>
            get() = this@UpdateTask

        // Matches the same instance, or another future whose task is the same object or has a
        // record with an equal primary key. Null and other types never match.
        fun isSameTask(obj: Any?): Boolean {
            val redirect = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 10817, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
            if (redirect.isSupported) {
                return redirect.result as Boolean
            }
            if (obj == null) {
                return false
            }
            if (this !== obj) {
                if (obj !is UpdateTask<*, *>.PrioritizedFuture<*>) {
                    return false
                }
                val otherTask = obj.task
                val sameRedirect = PatchProxy.proxy(arrayOf<Any>(otherTask), task, CacheDownloader.changeQuickRedirect, false, 10754,
                    arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
                val same = if (sameRedirect.isSupported) {
                    sameRedirect.result as Boolean
                } else {
                    task === otherTask || task.record.primaryKey.equals(otherTask.record.primaryKey)
                }
                if (!same) {
                    return false
                }
            }
            return true
        }

        fun deliverResult(value: Result?) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 10815, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                return
            }
            // The result, which may be null, is wrapped in a BackgroundTask together with this
            // future and posted to mainExecutor instead of being handled on the worker thread.
            mainExecutor.execute(BackgroundTask(4, this, value))
        }

        // Ordering is delegated to the DownloadTask's compareTo. other must be a
        // PrioritizedFuture, otherwise the cast throws ClassCastException.
        override fun compareTo(other: Any): Int {
            return PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 10819, arrayOf<Class<*>>(Any::class.java), Int::class.javaPrimitiveType).let {
                if (it.isSupported) {
                    it.result as Int
                } else {
                    PatchProxy.proxy(
                        arrayOf(other as PrioritizedFuture<N>),
                        this,
                        changeQuickRedirect,
                        false,
                        10818,
                        arrayOf<Class<*>>(PrioritizedFuture::class.java),
                        Int::class.javaPrimitiveType
                    ).let {
                        if (it.isSupported) {
                            it.result as Int
                        } else {
                            task.compareTo(other.task)
                        }
                    }

                }
            }
        }

        // Unlike isSameTask, this uses only the tasks' equals and does not compare record primary
        // keys.
        override fun equals(other: Any?): Boolean {
            return PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 10816, arrayOf<Class<*>>(Any::class.java), Boolean::class.java).let {
                if (it.isSupported) {
                    it.result as Boolean
                } else {
                    if (other == null) {
                        return false
                    }
                    if (this !== other) {
                        if (other !is UpdateTask<*, *>.PrioritizedFuture<*>) {
                            return false
                        }
                        if (task != other.task) {
                            return false
                        }
                    }
                    true
                }
            }
        }

        override fun run() {
            if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 10813, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                return
            }

            var result: Result? = null
            try {
                // A repeated run call skips the task and delivers null.
                if (started.compareAndSet(0, 1)) {
                    try {
                        result = task.call() as Result?
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            } finally {
                // Placed in finally so that a result is delivered on every path, with null after a
                // failure or a repeat call.
                deliverResult(result)
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
