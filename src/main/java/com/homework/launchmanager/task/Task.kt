package com.homework.launchmanager.task

import startup.StartupTask

/**
 * One unit of start-up work for the launch manager, run by app.dispatch.TaskDispatcher as a
 * StartupTask. By default it runs off the main thread, in the main process only, with no tasks
 * before it and nobody waiting for it.
 */
abstract class Task(name: String) : StartupTask(name) {

    /** Tasks that must have finished before this one starts. */
    open fun dependsOn(): List<Class<out Task>> = emptyList()

    /** The dispatcher waits for the tasks of [dependsOn]. */
    override fun getDependencies(): MutableList<Class<out StartupTask>> = dependsOn().toMutableList()

    /** True when start-up waits for this task before it goes on. */
    open fun needWait(): Boolean = false

    /** True when this task is put ahead of the others that are ready. */
    open fun needRunAsSoon(): Boolean = false

    /** Which processes run this task: [PROCESS_ALL] or [PROCESS_MAIN]. */
    open fun runOnProcess(): Int = PROCESS_MAIN

    /** True when the task must run on the main thread. */
    override fun runOnMainThread(): Boolean = false

    companion object {
        const val PROCESS_ALL = 0
        const val PROCESS_MAIN = 1
    }
}
