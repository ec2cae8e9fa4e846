package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity

import com.dradenor.parent.activity.index.dialog.DialogTaskListener

/**
 * isOnlyOnce defaults to true, so subclasses run only on the first start unless they pass false.
 */
abstract class DialogTask(val activity: Activity,
                          private val onlyOnce: Boolean = true) {
    /** Whether the task runs only on the first start. */
    fun isOnlyOnce(): Boolean = onlyOnce

    abstract fun doTask(isFirstStart: Boolean, listener: DialogTaskListener)
    open fun onDestroy() {
    }
}
