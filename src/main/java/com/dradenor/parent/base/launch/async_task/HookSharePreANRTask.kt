/*
 * Startup task that only calls SpWaitKillerHelper.hookSpQueueWork() once and adds no other logic
 * of its own.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.spwaitkiller.SpWaitKillerHelper

class HookSharePreANRTask : Task("HookSharePreANRTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27383, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        SpWaitKillerHelper.hookSpQueueWork()
    }

}
