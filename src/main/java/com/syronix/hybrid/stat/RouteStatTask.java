package com.syronix.hybrid.stat;

import com.syronix.router.RouteManager;

/**
 * Statistics steps of the router run on its disk executor. Kind 1 reports the route table in use
 * (its timestamp and version code) with what asked for the report.
 */
public final class RouteStatTask implements Runnable {
    public final int kind;
    public final RouteManager manager;
    public final String from;

    public RouteStatTask(int kind, RouteManager manager, String from) {
        this.kind = kind;
        this.manager = manager;
        this.from = from;
    }

    @Override
    public void run() {
        if (kind == 1) {
            HybridStat.hundredPercentStat("Hybrid_RouteStat")
                    .put("from", from)
                    .put("routeVer", Long.toString(manager.getRouteTimestamp()))
                    .put("routeVersionCode", Integer.toString(manager.getRouteVersionCode()))
                    .send();
        }
    }
}
