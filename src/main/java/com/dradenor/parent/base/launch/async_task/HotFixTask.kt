/*
 * Startup task that passes the application from AppEnvironment to HotfixUpdater.createSingleton
 * and does nothing else.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.hotfix.HotfixUpdater

class HotFixTask : Task("HotFixTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27384, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        val application = AppEnvironment.getApplication()
        HotfixUpdater.createSingleton(application)
    }
}
