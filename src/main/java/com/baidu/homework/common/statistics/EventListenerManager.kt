/*
 * Relays statistics events to registered listeners on the main thread. notifySendEvent may run on
 * any thread, so it snapshots both maps and posts the loop to the main executor. Add and remove
 * must run on the main thread, so the observer list is only touched there. The volatile
 * observerCount lets other threads skip dispatch when no listener is registered.
 */
package com.baidu.homework.common.statistics

import com.syronix.task.MainThreadExecutor
import com.syronix.task.TaskExecutors
import com.dradenor.base.ObserverList
import com.dradenor.doraemon.common.constant.EventType
import com.dradenor.infra.commoncore.InitApplication

object EventListenerManager {

    private val observers = ObserverList<EventListener>()

    private val uiTaskExecutor = TaskExecutors.getMain() as MainThreadExecutor

    fun notifySendEvent(
        name: String,
        type: EventType,
        queries: Map<String, Any>,
        kvs: Map<String, Any>
    ) {
        if (observerCount <= 0) return

        // Shallow copies keep later changes the caller makes to the maps out of the deferred
        // notification.
        val copyQueries = queries.toMap(HashMap())
        val copyKvs = kvs.toMap(HashMap())
        //统计可能发生在非UI线程，需要切换到UI线程通知监听器;
        uiTaskExecutor.post {
            for (ob in observers) {
                ob.onSendEvent(name, type, copyQueries, copyKvs)
            }
        }
    }

    @Volatile
    private var observerCount = 0

    fun addEventListener(listener: EventListener): Boolean {
        if (!uiTaskExecutor.isMainThread()) {
            // This throws only in QA or debug builds; elsewhere the call just returns false.
            throwNoInMainThread("addEventListener")
            return false
        }
        observers.addObserver(listener).also {
            // Refreshed after every change so the count read by other threads matches the list.
            observerCount = observers.size()
            return it
        }
    }

    fun removeEventListener(listener: EventListener): Boolean {
        if (!uiTaskExecutor.isMainThread()) {
            throwNoInMainThread("removeEventListener")
            return false
        }
        observers.removeObserver(listener).also {
            observerCount = observers.size()
            return it
        }
    }

    private fun throwNoInMainThread(funcName: String) {
        if (InitApplication.isQaOrDebug()) {
            throw IllegalStateException("$funcName must invoke in main thread to guarantee observer list thread safe")
        }
    }
}
