/*
 * Receives loaded rule bytes and posts a RuleWriteTask to the storage handler, so the write runs
 * on that handler rather than the caller's thread.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object RuleLoadCallback : (ByteArray?) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(bytes: ByteArray?) {
        if (!PatchProxy.proxy(arrayOf(bytes), this, changeQuickRedirect, false, 15848, arrayOf<Class<*>>(ByteArray::class.java), Void.TYPE).isSupported) {
            // If there is no storage handler, the bytes are dropped.
            NStorage.storageHandler?.post(RuleWriteTask(bytes))
        }
    }
}
