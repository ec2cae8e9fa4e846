/*
 * Forwards a stat event and its key/value strings, with the fixed value 100, to the registered
 * NlogStatListener, if there is one.
 */
package app.adtrack

import app.nlog.NlogStatListener
import locator.ServiceLocator

object StatLogger {
    @JvmStatic
    fun logStatEvent(eventName: String, vararg kvs: String) {
        val b = ServiceLocator.getService(NlogStatListener::class.java)
        b?.onNlogStatEvent(eventName, 100 ,*kvs)
    }
}
