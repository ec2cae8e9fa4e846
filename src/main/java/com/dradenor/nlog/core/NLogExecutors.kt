package com.dradenor.nlog.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The one background thread on which NLog's rule and log files are read and written. */
object NLogExecutors {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
