package com.dradenor.imp.implog

import com.syronix.nlog.api.IDeprecatedNlogService
import com.dradenor.router.ServiceRouter

object NLogUtils {
    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String?) {
        ServiceRouter.getService(
            IDeprecatedNlogService::class.java
        )?.onNlogStatEvent(eventName, 100, *params)
    }

    @JvmStatic
    fun onNlogStatEvent(eventName: String, p: Int, vararg params: String?) {
        ServiceRouter.getService(IDeprecatedNlogService::class.java)?.onNlogStatEvent(
            eventName,
            p,
            *params
        )
    }

}
