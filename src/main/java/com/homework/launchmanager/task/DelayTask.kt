package com.homework.launchmanager.task

/** A main-thread task that runs [delayMillis] after start-up has finished. */
abstract class DelayTask(val delayMillis: Long, name: String) : MainTask(name)
