/*
 * Keeps one process-wide observer list and relays route-update and module-download events to it.
 * Callers register through addObserver and removeObserver on the single instance returned by
 * instance(). Each notify method returns at once when no observer is registered. Otherwise it
 * posts a task to a main-thread Handler that loops over the list and calls the matching
 * IZPMObserver method. Delivery is asynchronous, so the list is read when the posted task runs,
 * not when notify is called.
 */
package com.syronix.zpm.router.observer

import android.os.Handler
import android.os.Looper

import com.syronix.zpm.bean.Record
import com.syronix.zpm.bean.ZPMBean
import com.dradenor.base.ObserverList

/**
 * @description: 全局路由观察者，用于观察路由状态以及下载状态
 */
class ZPMGlobalObserverManager private constructor(){

    private val observersLazy = lazy { ObserverList<IZPMObserver>() }

    /**
     * The main-thread Handler is only built on the first notification that finds an observer
     * registered.
     */
    private val mHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    private val observers: ObserverList<IZPMObserver> by observersLazy

    private val mHandler: Handler  by mHandlerLazy

    object Holder {
        val instance = ZPMGlobalObserverManager()
    }

    companion object {
        @JvmStatic
        fun  instance(): ZPMGlobalObserverManager {
            return Holder.instance
        }
    }

    fun addObserver(obs: IZPMObserver) {
        observers.addObserver(obs)
    }

    fun removeObserver(obs: IZPMObserver) {
        observers.removeObserver(obs)
    }

    /**
     * 通知路由更新
     */
    fun notifyRouteUpdateSuccess(model: ZPMBean, entities: List<Record>) {
        // Returning here queues no main-thread task when there is no one to notify, so an observer
        // added just after this check misses this event.
        if (observers.isEmpty()) {
            return
        }
        mHandler.post {
            for (observer in observers) {
                observer.onRouteUpdateSuccess(model, entities)
            }
        }
    }

    /**
     * 通知模块下载完成
     */
    fun notifyModuleDownloadSuccess(record: Record) {
        if (observers.isEmpty()) {
            return
        }
        mHandler.post {
            for (observer in observers) {
                observer.onModuleDownloadSuccess(record)
            }
        }
    }

    /**
     * 通知模块开始下载
     */
    fun notifyModuleDownloadStart(record: Record) {
        if (observers.isEmpty()) {
            return
        }
        mHandler.post {
            for (observer in observers) {
                observer.onModuleDownloadStart(record)
            }
        }
    }

    /**
     * 通知模块下载失败
     */
    fun notifyModuleDownloadFail(record: Record, errorCode: Int) {
        if (observers.isEmpty()) {
            return
        }
        mHandler.post {
            for (observer in observers) {
                observer.onModuleDownloadFail(record, errorCode)
            }
        }
    }

    /**
     * onRouteUpdateSuccess takes a nullable list, although notifyRouteUpdateSuccess always passes
     * a non-null one.
     */
    interface IZPMObserver {
        /**
         * 路由更新成功
         */
        fun onRouteUpdateSuccess(model: ZPMBean, entities: List<Record>?)

        /**
         * 模块下载成功
         */
        fun onModuleDownloadSuccess(record: Record)

        /**
         * 模块开始下载
         */
        fun onModuleDownloadStart(record: Record)
        /**
         * 模块下载失败
         */
        fun onModuleDownloadFail(record: Record, errorCode: Int)
    }
}
