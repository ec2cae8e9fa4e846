package com.dradenor.parent.liveeventbus.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * A typed message channel; the isChangedNotify flag defaults to false on every post.
 */
interface Observable<T> {
    /**
     * 发送消息
     * @param value 发送的消息
     */
    fun postValue(value: T, isChangedNotify: Boolean = false)

    /**
     * 延时发送消息
     * @param value 发送的消息
     * @param delay 延时的时间,ms
     */
    fun postDelayValue(value: T, delay: Long, isChangedNotify: Boolean = false)

    /**
     * 延时发送消息
     * @param sender 发消息的对象
     * @param value 发送的消息
     * @param delay 延时的时间,ms
     */
    fun postDelay(sender: LifecycleOwner?, value: T, delay: Long, isChangedNotify: Boolean = false)

    /**
     * 订阅一个消息,传一个Observer
     * @param owner 传入的订阅的类的生命周期
     * @param observer 处理消息的观察者
     */
    fun observe(owner: LifecycleOwner?, observer: Observer<T>)

    /**
     * 以single方式订阅消息
     * @param owner 传入的订阅的类的生命周期
     * @param observer 处理消息的观察者
     */
    fun observeSingle(owner: LifecycleOwner?, observer: Observer<T>)

    /**
     * 以sticky方式订阅消息
     * @param owner 传入的订阅的类的生命周期
     * @param observer 处理消息的观察者
     */
    fun observeSticky(owner: LifecycleOwner?, observer: Observer<T>)

    /**
     * 是否有观察者
     * @return Boolean
     */
    fun hasObservers(): Boolean
}
