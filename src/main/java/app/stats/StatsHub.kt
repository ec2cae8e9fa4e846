/*
 * Holds one shared instance that forwards events to an NlogStatListener. The listener is looked up
 * from ServiceLocator lazily, on the first report.
 */
package app.stats

import app.nlog.NlogEventListener
import app.nlog.NlogStatListener
import analytics.Analytics
import locator.ServiceLocator

class StatsHub private constructor() {
    companion object {
        val instance = StatsHub()
        private val eventListener = lazy { ServiceLocator.getService(NlogEventListener::class.java) }
        private val CoreServiceProvider = { ServiceLocator.getService(NlogStatListener::class.java) }
        val reporter = lazy(CoreServiceProvider)
    }

    fun reportEvent(eventName: String, params: Array<String>) {
        // If the locator returns no listener, the event is dropped without an error.
        reporter.value?.onNlogStatEvent(eventName, Analytics.DEFAULT_COUNT, *params)
    }

}
