/*
 * Coordinates home-screen dialog presenters for an IndexActivity and subscribes to its lifecycle
 * on construction. showTask hands a presenter the current active flag and a shared completion
 * callback. Each call of that callback counts one presenter down, and reaching zero while the
 * activity has not stopped resumes the activity's queued tasks. addTask only stores presenters, so
 * onDestroy can hide them all and empty the list.
 */
package com.dradenor.parent.activity.index.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import app.home.AbstractDialogPresenter

class DialogTaskManager(@JvmField val activity: IndexActivity) : DefaultLifecycleObserver {
    /**
     * Passed to presenters by showTask; it starts true, turns false at onStop, and nothing here
     * sets it back.
     */
    @JvmField
    var active = true
    @JvmField
    var stopped = false
    @JvmField
    val tasks = ArrayList<AbstractDialogPresenter>()
    @JvmField
    var taskCount = 0
    /**
     * Ignores its Boolean argument. Example: with taskCount 2, the first call leaves 1 and does
     * nothing, and the second reaches 0 and, unless onStop has run, calls executeQueuedTasks.
     */
    @JvmField
    val callback: (Boolean) -> Unit = {
        taskCount -= 1
        if (taskCount == 0 && !stopped) {
            activity.executeQueuedTasks()
        }
    }

    init {
        // Lifecycle observers must be added on the main thread, so the manager has to be built
        // there.
        activity.lifecycle.addObserver(this)
    }

    fun showTask(m: AbstractDialogPresenter) {
        if (PatchProxy.proxy(arrayOf<Any>(m), this, changeQuickRedirect, false, 20465, arrayOf<Class<*>>(AbstractDialogPresenter::class.java), Void.TYPE).isSupported) {
            return
        }
        m.show(active, callback)
    }

    fun addTask(m: AbstractDialogPresenter) {
        if (PatchProxy.proxy(arrayOf<Any>(m), this, changeQuickRedirect, false, 20467, arrayOf<Class<*>>(AbstractDialogPresenter::class.java), Void.TYPE).isSupported) {
            return
        }
        tasks.add(m)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20470, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        tasks.forEach {
            it.onHide()
        }
        clear()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20469, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        stopped = true
        active = false
    }

    private fun clear() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20468, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        tasks.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
