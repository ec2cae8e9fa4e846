/*
 * A base presenter that holds a nullable view and drops it when a bound lifecycle reaches destroy.
 * setView stores the view, bindLifecycle registers this as an observer, and onDestroy calls
 * clearView to null it. Each method first asks PatchProxy and returns early when it reports the
 * call handled.
 */
package com.dradenor.parent.activity.base.mvp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.base.mvp.BaseView

open class BasePresenter<V : BaseView?> : DefaultLifecycleObserver {
    /**
     * Null before setView and after clearView, so subclasses must allow for null.
     */
    @JvmField
    var view: V? = null

    fun setView(view: V) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 19355, arrayOf<Class<*>>(BaseView::class.java), Void.TYPE).isSupported) return
        this.view = view
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        // Registering this observer is what makes onDestroy run; without this call the view is
        // never cleared by the lifecycle.
        if (PatchProxy.proxy(arrayOf(lifecycle), this, changeQuickRedirect, false, 19356, arrayOf<Class<*>>(Lifecycle::class.java), Void.TYPE).isSupported) return
        lifecycle.addObserver(this)
    }

    open fun clearView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19359, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        view = null
    }

    /**
     * Final, so subclasses change teardown by overriding clearView; without bindLifecycle this
     * never runs.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 19358, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) return
        clearView()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
