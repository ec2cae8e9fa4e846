package com.dradenor.nlog.line

/** Keeps the next unused line number of a process across restarts. */
interface ProcessLineNumStorageProvider {
    fun readLastUnusedLineNumToSp(): Long

    fun saveLastUnusedLineNumToSp(number: Long)
}
