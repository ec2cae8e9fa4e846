/*
 * Records events against a per-Activity page held in PageEventStore, stamping start and end times
 * on "pageIn" and "pageOut", then saving the page back. Events are grouped by type, then by id, in
 * insertion-ordered maps.
 */
package app.track

import android.app.Activity
import app.datapool.DataPage
import app.datapool.EventData

object PageEventTracker {
    fun trackPageEvent(activity: Activity, eventData: EventData) {
        val dataPage = PageEventStore.instance.getPage(activity)
        // An Activity with no stored page is ignored.
        dataPage?.let {
            when (eventData.ty) {
                "pageIn" -> {
                    it.st = System.currentTimeMillis()
                    it.events = buildEvents(dataPage, eventData)
                }
                "pageOut" -> {
                    it.et = System.currentTimeMillis()
                    it.events = buildEvents(dataPage, eventData)
                }
                else -> {
                    it.events = buildEvents(dataPage, eventData)
                }
            }
            PageEventStore.instance.savePage(activity, dataPage)
        }
    }

    /**
     * Example: with events {"click": {"b1": [e1]}}, a click e2 with id "b1" is appended to that
     * list, while id "b2" gets a new list under "click".
     */
    private fun buildEvents(page: DataPage, eventData: EventData): LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> {
        var events = page.events
        events?.let {
            var eventDataMap = it.get(eventData.ty)

            if (eventDataMap == null) {
                eventDataMap = LinkedHashMap()
            }
            var sameEvents = eventDataMap.get(eventData.id)
            if (sameEvents != null) {
                sameEvents.add(eventData)
            } else {
                // id and ty must be non-null here, or the !! throws.
                eventDataMap.put(eventData.id!!, arrayListOf(eventData))
                it.put(eventData.ty!!, eventDataMap)
            }
            return it
        }

        // page.events was null, so a fresh two-level map is started holding just this event.
        events = LinkedHashMap()
        // 初始
        val eventsGroup = LinkedHashMap<String, ArrayList<EventData>>()
        eventsGroup.put(eventData.id!!, arrayListOf(eventData))
        events.put(eventData.ty!!, eventsGroup)
        return events
    }
}
