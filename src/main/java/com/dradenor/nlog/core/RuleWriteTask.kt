/*
 * Runs on the storage handler, writes the rule bytes to the rule file, then applies them through
 * NLog.updateRule. Errors are logged and reported, not thrown.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import logger.ErrorReporter
import java.io.File

class RuleWriteTask internal constructor(private val bytes: ByteArray?) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 15849, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        try {
            // Null bytes end the task without writing or updating anything.
            val ruleBytes = bytes ?: return

            // A null rule filename throws here, and the catch below handles it.
            val ruleFile = NStorage.ruleFilename!!
            val file = File(ruleFile)
            file.writeBytes(ruleBytes)
            NLog.updateRule(String(ruleBytes))
        } catch (e: Exception) {
            NLog.l.error(e)
            ErrorReporter.report(e)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
