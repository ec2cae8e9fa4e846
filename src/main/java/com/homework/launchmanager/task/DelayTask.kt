package com.homework.launchmanager.task

/** A main-thread task that DelayInitDispatcher runs delayMillis after start-up has finished. */
abstract class DelayTask(delayMillis: Long, name: String) : MainTask(name) {
    init {
        this.delayMillis = delayMillis
    }
}
