/*
 * Forwards stat events to the NlogEventListener that ServiceLocator provides and does nothing if
 * none is registered; the shorter overload passes a fixed 100 as the second argument.
 */
package com.dradenor.imp.implog

import app.nlog.NlogEventListener
import locator.ServiceLocator

object NLogUtils {
    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String?) {
        ServiceLocator.getService(
            NlogEventListener::class.java
        )?.onNlogStatEvent(eventName, 100, *params)
    }

    @JvmStatic
    fun onNlogStatEvent(eventName: String, p: Int, vararg params: String?) {
        ServiceLocator.getService(NlogEventListener::class.java)?.onNlogStatEvent(
            eventName,
            p,
            *params
        )
    }

}
