/*
 * Startup task that sets up logging with two calls made in a fixed order.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.LogConfigurator
import com.dradenor.parent.base.LoggerInitializer

/**
 * 日志初始化Task
 */
class LoggerInitTask : Task("LoggerInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27385, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // LogConfigurator.configure() is called before LoggerInitializer.init(), and init receives
        // the application object from AppEnvironment.
        LogConfigurator.configure()
        LoggerInitializer.init(AppEnvironment.getApplication())
    }

}
