/*
 * Startup task that only calls DeviceIdUtil.initDeviceId(), unless a Robust patch replaces this
 * method.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.DeviceIdUtil

/**
 * Task for initialize deviceId.
 */
class DeviceIdTask : Task("DeviceIdTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27382, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        DeviceIdUtil.initDeviceId()
    }

}
