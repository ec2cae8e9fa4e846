package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.base.ProxyApplication

/**
 * Registers crash reporting against the application context.
 */
class ApmCrashInitTask : Task("ApmCrashInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27372, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // Crashes before this task runs are not captured by this reporter.
        BuglyInitializer.initBugly(AppEnvironment.getApplication() as ProxyApplication)
    }

}
