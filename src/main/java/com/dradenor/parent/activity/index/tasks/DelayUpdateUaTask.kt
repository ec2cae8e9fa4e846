/*
 * Schedules a user-agent refresh as a delayed launch task with delay value 5000. Its run() starts
 * UserAgentUtil.updateUA() on the IO dispatcher inside the coroutine scope of the given Lifecycle.
 */
package com.dradenor.parent.activity.index.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.homework.launchmanager.task.DelayTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.UserAgentUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DelayUpdateUaTask(val lifecycle: Lifecycle) : DelayTask(5000, "DelayUpdateUaTask") {
    override fun run() {
        // When a Robust hot-fix patch covers this method, the patch runs instead and this body is
        // skipped.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19429, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The lifecycle's coroutine scope is cancelled on destroy, so an unfinished update stops
        // with it.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            UserAgentUtil.updateUA()
        }
    }

    companion object {
        // Hot-fix redirect consulted by PatchProxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
