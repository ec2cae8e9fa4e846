package com.homework.launchmanager.task

/** A main-thread task that runs before every other start-up task. */
abstract class HeadTask(name: String) : MainTask(name) {
    override fun needRunAsSoon(): Boolean = true
}
