package com.homework.launchmanager.task

/**
 * One unit of start-up work for the launch manager. By default it runs off the main thread, in the
 * main process only, with no tasks before it and nobody waiting for it.
 */
abstract class Task(val name: String) : Runnable {

    /** Tasks that must have finished before this one starts. */
    open fun dependsOn(): List<Class<out Task>> = emptyList()

    /** True when start-up waits for this task before it goes on. */
    open fun needWait(): Boolean = false

    /** True when this task is put ahead of the others that are ready. */
    open fun needRunAsSoon(): Boolean = false

    /** Which processes run this task: [PROCESS_ALL] or [PROCESS_MAIN]. */
    open fun runOnProcess(): Int = PROCESS_MAIN

    /** True when the task must run on the main thread. */
    open fun runOnMainThread(): Boolean = false

    companion object {
        const val PROCESS_ALL = 0
        const val PROCESS_MAIN = 1
    }
}
