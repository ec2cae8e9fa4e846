/*
 * Runs ZpmDownload.downloadOaidCert() as a delayed launch task named zpmDownload with delay value
 * 3000, unless a hot-fix patch takes over run().
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.ZpmDownload

class DelayZpmDownloadTask: DelayTask(3000, "zpmDownload") {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19434, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Any Throwable from the download is swallowed, so a failure ends the task quietly instead
        // of propagating to the launcher.
        try {
            ZpmDownload.downloadOaidCert()
        } catch (_: Throwable) {}
    }

    companion object {
        // Hot-fix redirect consulted by PatchProxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
