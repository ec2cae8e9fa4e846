/*
 * Hands out increasing line numbers, starting from the value read from storage and saving the next
 * unused one after each call.
 */
package com.dradenor.nlog.line

import java.util.concurrent.atomic.AtomicLong

/**
 * 提供行号
 *
 */
class ProcessLineNumberProvider(
    private val storageProvider: ProcessLineNumStorageProvider
) {
    private var mLastUnusedLineNum: AtomicLong = AtomicLong(
        storageProvider.readLastUnusedLineNumToSp()
    )

    // 获取对应的行号
    fun useNumber(): Long {
        val number = mLastUnusedLineNum.getAndIncrement()
        // Saves number + 1, the next unused value, so a new provider reading storage resumes after
        // the number just returned.
        storageProvider.saveLastUnusedLineNumToSp(number + 1)
        return number
    }
}
