package com.dradenor.imp.implog

import com.syronix.nlog.api.IDeprecatedNlogService
import locator.ServiceLocator

object NLogUtils {
    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String?) {
        ServiceLocator.getService(
            IDeprecatedNlogService::class.java
        )?.onNlogStatEvent(eventName, 100, *params)
    }

    @JvmStatic
    fun onNlogStatEvent(eventName: String, p: Int, vararg params: String?) {
        ServiceLocator.getService(IDeprecatedNlogService::class.java)?.onNlogStatEvent(
            eventName,
            p,
            *params
        )
    }

}
