/*
 * Startup task that finds the IQiyuService through ServiceLocator and calls configInit on it. The
 * launcher is told to wait for this task.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.qiyu.api.IQiyuService
import locator.ServiceLocator

class QiyuInitTask : Task("QiyuInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27390, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        initQiyu()
    }

    /**
     * Returning true tells the launch manager to wait for this task to finish.
     */
    override fun needWait(): Boolean {
        return true
    }

    private fun initQiyu() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27391, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // When no IQiyuService is registered, getService yields null and configInit is skipped
        // without an error.
        ServiceLocator.getService(IQiyuService::class.java)?.configInit()
    }
}
