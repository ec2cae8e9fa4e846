/*
 * Unless PatchProxy handles the call, this asks NStorage to scan the directory when a scan is
 * needed, then starts the send timer, passing false to both.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object StartSendTimeTask : Runnable {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun run() {
        if (!PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 15852, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            if (NStorage.needScanDir()) {
                NStorage.sendMessage_scanDir(false)
            }
            NStorage.startSendTime(false)
        }
    }
}
