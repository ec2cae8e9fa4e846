package com.homework.launchmanager.task

/** A start-up task that runs on the main thread. */
abstract class MainTask(name: String) : Task(name) {
    override fun runOnMainThread(): Boolean = true
}
