/*
 * Collects per-activity page records: a DataPage is registered with DataPoolTracker under its
 * activity, and later event and network callbacks look it up, stamp start or end times, and fold
 * each record into nested maps. Events are grouped by type and then by id, and network records by
 * URI. Callbacks for an activity with no registered page are ignored. Each callback writes the
 * page back through addDataPage.
 */
package com.dradenor.doraemon.tracker.pool;

import android.app.Activity;

import kotlin.collections.CollectionsKt;

import com.dradenor.doraemon.common.data.ContextsDataPool;
import com.dradenor.doraemon.common.data.DataPage;
import com.dradenor.doraemon.common.data.EventData;
import com.dradenor.doraemon.common.data.NetworkData;
import com.dradenor.doraemon.tracker.listener.IEventData;
import com.dradenor.doraemon.tracker.listener.INetworkData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DataPageTracker implements IEventData, INetworkData {

    /**
     * The private constructor keeps this the only instance.
     */
    public static final DataPageTracker INSTANCE = new DataPageTracker();

    private DataPageTracker() {

    }

    public final void createDataPool(Activity activity, String pid) {
        DataPage page = new DataPage(pid, System.currentTimeMillis(), 0L, null, null, null);
        DataPoolTracker.INSTANCE.addDataPage(activity, page);
    }

    public final void destroyDataPool(Activity activity) {
        DataPage dataPage = DataPoolTracker.INSTANCE.getDataPage(activity);
        // This only stamps the end time; the page stays in the pool.
        if (dataPage != null)
            dataPage.setEt(System.currentTimeMillis());
    }

    public final void setContextsDataPool(Activity activity, String key) {
        DataPage dataPage = DataPoolTracker.INSTANCE.getDataPage(activity);
        if (dataPage != null)
            dataPage.setContexts(new ContextsDataPool(key));
    }

    @Override
    public void addEventData(Activity activity, EventData eventData) {
        DataPage dataPage = DataPoolTracker.INSTANCE.getDataPage(activity);
        if (dataPage == null) {
            return;
        }
        String ty = eventData.getTy();
        // pageIn resets the start time and pageOut sets the end time, but every event type is
        // recorded.
        if ("pageIn".equals(ty)) {
            dataPage.setSt(System.currentTimeMillis());
            dataPage.setEvents(assemblyDataMap(dataPage, eventData));
        } else if ("pageOut".equals(ty)) {
            dataPage.setEt(System.currentTimeMillis());
            dataPage.setEvents(assemblyDataMap(dataPage, eventData));
        } else {
            dataPage.setEvents(assemblyDataMap(dataPage, eventData));
        }
        DataPoolTracker.INSTANCE.addDataPage(activity, dataPage);
    }


    /**
     * Returns the page's event map with the record appended, as type to id to list, in insertion
     * order. For example, a first pageIn with id "a" yields {pageIn:{a:[e1]}}, and a second pageIn
     * with id "a" appends to give {pageIn:{a:[e1,e2]}}.
     */
    private final LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> assemblyDataMap(DataPage page, EventData data) {
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> events = page.getEvents();
        if (events == null) {
            LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> map = new LinkedHashMap<>();
            LinkedHashMap<String, ArrayList<EventData>> idList = new LinkedHashMap<>();
            String id = data.getId();
            // A null id or type throws before anything is stored, so neither can become a key.
            if (id == null) throw new NullPointerException();
            idList.put(id, CollectionsKt.arrayListOf(new EventData[]{data}));
            String ty = data.getTy();
            if (ty == null) throw new NullPointerException();
            map.put(ty, idList);
            return map;
        } else {
            LinkedHashMap<String, ArrayList<EventData>> idList = events.get(data.getTy());
            // A fresh inner map for an unseen type is attached to events only in the else-branch
            // below, and that branch always runs here because the fresh map holds no list.
            if (idList == null) {
                idList = new LinkedHashMap<>();
            }
            ArrayList<EventData> dataList = idList.get(data.getId());
            if (dataList != null) {
                dataList.add(data);
            } else {
                String id = data.getId();
                if (id == null) throw new NullPointerException();
                idList.put(id, CollectionsKt.arrayListOf(new EventData[]{data}));
                String ty = data.getTy();
                if (ty == null) throw new NullPointerException();
                // Putting a type key again keeps its original position in the LinkedHashMap.
                events.put(ty, idList);
            }
            return events;
        }
    }

    @Override
    public void addNetworkData(Activity activity, String type, NetworkData netWorkData) {
        DataPage dataPage = DataPoolTracker.INSTANCE.getDataPage(activity);
        if (dataPage == null) {
            return;
        }
        // reqStart sets the start time, and reqSucc or reqFail sets the end time. Other types are
        // recorded without a timestamp, and a null type throws from the switch.
        switch (type) {
            case "reqSucc":
            case "reqFail":
                dataPage.setEt(System.currentTimeMillis());
                break;
            case "reqStart":
                dataPage.setSt(System.currentTimeMillis());
                break;
            default:
                break;
        }
        dataPage.setNetworks(assemblyNetDataMap(dataPage, netWorkData));
        DataPoolTracker.INSTANCE.addDataPage(activity, dataPage);
    }

    /**
     * Works like assemblyDataMap with a single level: URI to records in arrival order.
     */
    private final LinkedHashMap<String, ArrayList<NetworkData>> assemblyNetDataMap(DataPage page, NetworkData data) {
        LinkedHashMap<String, ArrayList<NetworkData>> networks = page.getNetworks();
        if (networks == null) {
            LinkedHashMap<String, ArrayList<NetworkData>> map = new LinkedHashMap<>();
            String uri = data.getUri();
            if (uri == null) throw new NullPointerException();
            map.put(uri, CollectionsKt.arrayListOf(new NetworkData[]{data}));
            return map;
        } else {
            ArrayList<NetworkData> list = networks.get(data.getUri());
            if (list != null) {
                list.add(data);
            } else {
                String uri = data.getUri();
                // A null URI misses the lookup above and then throws here.
                if (uri == null) throw new NullPointerException();
                networks.put(uri, CollectionsKt.arrayListOf(new NetworkData[]{data}));
            }
            return networks;
        }
    }
}
