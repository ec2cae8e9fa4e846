package com.syronix.router;

import java.util.ArrayList;
import java.util.Map;

/**
 * Takes a route table that a sync fetched: a table newer than the loaded one (by timestamp)
 * becomes the router's table, and each module whose version changed is recorded as waiting for
 * its new resource, which the router then downloads.
 */
public final class RouteUpdateListener {
    public final RouteManager manager;
    public final String routeUrl;

    public RouteUpdateListener(RouteManager manager, String routeUrl) {
        this.manager = manager;
        this.routeUrl = routeUrl;
    }

    public void onRouteLoaded(CameraDialogHolder model) {
        if (model.timestamp <= manager.getRouteTimestamp()) {
            return;
        }
        ArrayList<FileProviderUtils> changed = new ArrayList<>();
        if (model.modules != null) {
            for (Map.Entry<String, CameraDialogHolder.CameraDialogListener> entry : model.modules.entrySet()) {
                CameraDialogHolder.CameraDialogListener module = entry.getValue();
                if (module == null) {
                    continue;
                }
                FileProviderUtils record = RouteModuleStore.update(entry.getKey(), module, model.staticDomain);
                if (record != null) {
                    changed.add(record);
                }
            }
        }
        RouteModuleStore.save();
        RouteDiskCache.write(model);
        manager.routeModelHolder.setConfig(model);
        HybridLogger.debug("%s route %s applied, %s modules to update", "RouteV3RouterManager", model.timestamp, changed.size());
        if (!changed.isEmpty()) {
            manager.triggerUpdate();
        }
    }
}
