/*
 * Records per-Activity page data through DataPoolTracker: createDataPool registers a page for an
 * Activity, and later calls look it up by that Activity and mutate it. Events go into a nested map
 * keyed by type then id, and network records into a map keyed by uri, each list keeping arrival
 * order. Event types pageIn/pageOut and network types reqStart/reqFail/reqSucc stamp the page's
 * start and end times. Calls for an Activity with no registered page are ignored, so
 * createDataPool must come first.
 */
package com.dradenor.doraemon.tracker.pool

import android.app.Activity
import com.dradenor.doraemon.common.data.ContextsDataPool
import com.dradenor.doraemon.common.data.DataPage
import com.dradenor.doraemon.common.data.EventData
import app.datapool.NetworkData
import com.dradenor.doraemon.tracker.listener.IEventData
import com.dradenor.doraemon.tracker.listener.INetworkData

/**
 * desc  : dataPage操作类
 */
object DataPageTracker : IEventData, INetworkData {

    //create
    fun createDataPool(activity: Activity, pid: String) {
        // Built with the pid, the current time, 0L and three nulls; the event and network maps are
        // created lazily by the assembly helpers.
        val dataPage = DataPage(
            pid,
            System.currentTimeMillis(),
            0L,
            null,
            null,
            null
        )

        DataPoolTracker.addDataPage(activity, dataPage)
    }

    //destroy
    fun destroyDataPool(activity: Activity) {
        // Does nothing when no page is registered for the activity.
        DataPoolTracker.getDataPage(activity)?.let {
            it.et = System.currentTimeMillis()
        }
    }

    //contexts
    fun setContextsDataPool(activity: Activity, key: String) {
        // Replaces any earlier contexts object instead of merging with it.
        DataPoolTracker.getDataPage(activity)?.let {
            it.contexts = ContextsDataPool(key)
        }
    }

    //event
    fun addEventData(activity: Activity, eventData: EventData) {
        val dataPage = DataPoolTracker.getDataPage(activity) ?: return
        // Only pageIn and pageOut touch timestamps; every type, these two included, is still filed
        // into events.
        when (eventData.ty) {
            "pageIn" -> {
                dataPage.st = System.currentTimeMillis()
                dataPage.events = assemblyDataMap(dataPage, eventData)
            }
            "pageOut" -> {
                dataPage.et = System.currentTimeMillis()
                dataPage.events = assemblyDataMap(dataPage, eventData)
            }
            else -> {
                dataPage.events = assemblyDataMap(dataPage, eventData)
            }
        }
        DataPoolTracker.addDataPage(activity, dataPage)
    }

    /**
     * Returns the map to store in events: a new one when events is null, otherwise the existing
     * map mutated in place. E.g. with {click:{a:[e1]}}, e2 of type click and id a gives
     * {click:{a:[e1,e2]}}, while id b instead adds b:[e2] beside a:[e1]. A null ty or id throws
     * NullPointerException.
     */
    private fun assemblyDataMap(
        dataPage: DataPage,
        eventData: EventData
    ): LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> {
        val old = dataPage.events
        if (old == null) {
            val dataMap = LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>()
            val uuidMap = LinkedHashMap<String, ArrayList<EventData>>()
            uuidMap[eventData.id!!] = arrayListOf(eventData)
            dataMap[eventData.ty!!] = uuidMap
            return dataMap
        }

        val oldByType = old[eventData.ty!!]
        if (oldByType == null) {
            val idMap = LinkedHashMap<String, ArrayList<EventData>>()
            idMap[eventData.id!!] = arrayListOf(eventData)
            old[eventData.ty!!] = idMap
        } else {
            val oldById = oldByType[eventData.id!!]
            if (oldById == null) {
                oldByType[eventData.id!!] = arrayListOf(eventData)
                old[eventData.ty!!] = oldByType
            } else {
                oldById.add(eventData)
            }
        }

        return old
    }

    //network
    fun addNetworkData(activity: Activity, type: String, netWorkData: NetworkData) {
        val dataPage = DataPoolTracker.getDataPage(activity) ?: return
        // Types other than these three change no timestamp but are still recorded.
        when (type) {
            "reqStart" -> {
                dataPage.st = System.currentTimeMillis()
            }
            "reqFail", "reqSucc" -> {
                dataPage.et = System.currentTimeMillis()
            }
        }

        dataPage.networks = assemblyNetDataMap(dataPage, netWorkData)
        DataPoolTracker.addDataPage(activity, dataPage)
    }

    /**
     * Groups records by uri and appends repeats; a null uri throws NullPointerException.
     */
    private fun assemblyNetDataMap(
        dataPage: DataPage,
        netWorkData: NetworkData
    ): LinkedHashMap<String, ArrayList<NetworkData>> {
        val old = dataPage.networks
        if (old == null) {
            val dataMap = LinkedHashMap<String, ArrayList<NetworkData>>()
            dataMap[netWorkData.uri!!] = arrayListOf(netWorkData)
            return dataMap
        }

        val oldByUri = old[netWorkData.uri!!]
        if (oldByUri == null) {
            old[netWorkData.uri!!] = arrayListOf(netWorkData)
        } else {
            oldByUri.add(netWorkData)
        }

        return old
    }
}
