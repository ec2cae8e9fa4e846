/*
 * Forwards the host page's resume and pause events to AdFreeController as visibility changes for
 * stateHolder's click timer, and destroys stateHolder when the page is destroyed. Resume and pause
 * share one firstEvent flag, so whichever of them arrives first is only recorded and dropped.
 * Later events are also dropped while stateHolder is suspended. The observer removes itself on
 * destroy, so it receives no further events.
 */
package com.homework.fastad.flow

import adfree.FreeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import callback.LambdaCallback
import com.homework.fastad.model.AdPos
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.reward.AdFreeController

/**
 * 广告页面生命周期观察者，处理前后台切换与销毁事件。
 *
 * @property adPos 广告位模型。
 * @property stateHolder 持有点击计时与暂停状态的宿主。
 */
internal class AdFreeLifecycleObserver(
    val adPos: AdPos,
    val sourceTag: String,
    val priority: Int,
    val stateHolder: FreeCompat
) : LifecycleObserver {

    /**
     * 首个生命周期事件只做标记，不做处理
     */
    private var firstEvent = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 3466, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: if ON_RESUME is the first event this observer receives, it only sets the flag
        // and returns; the next ON_PAUSE then reaches handleVisibilityChange(false).
        if (!firstEvent) {
            firstEvent = true
            return
        }

        if (stateHolder.isSuspended) {
            return
        }
        handleVisibilityChange(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 3467, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!firstEvent) {
            firstEvent = true
            return
        }

        if (stateHolder.isSuspended) {
            return
        }
        handleVisibilityChange(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any?>(owner), this, changeQuickRedirect, false, 3468, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        // The holder is destroyed before the observer unregisters, and both happen even while
        // stateHolder is suspended.
        stateHolder.destroy()
        owner.lifecycle.removeObserver(this)
    }

    /**
     * 根据前后台切换更新点击计时，并在需要时触发回调。
     *
     * @param isVisible true 表示页面可见，false 表示页面被挂起。
     */
    fun handleVisibilityChange(isVisible: Boolean) {
        if (PatchProxy.proxy(arrayOf(isVisible), this, changeQuickRedirect, false, 3469, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The click timer and the visibility flag are passed straight through, and the callback is
        // built with this observer and the holder.
        AdFreeController.onVisibilityChanged(stateHolder.clickTimer, isVisible, LambdaCallback(1, this, stateHolder))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
