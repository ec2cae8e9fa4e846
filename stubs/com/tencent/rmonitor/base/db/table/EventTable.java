// Stand-in for the Tencent RMonitor SDK (not served by any registry): called members only.
package com.tencent.rmonitor.base.db.table;

/** Column names of the monitoring event table. */
public final class EventTable {
    public static final String COLUMN_APP_VERSION = "app_version";
    public static final String COLUMN_PARAM_4 = "param4";
    public static final String COLUMN_PARAM_5 = "param5";
    public static final String COLUMN_PARAM_6 = "param6";
    public static final String COLUMN_PARAM_7 = "param7";
    public static final String COLUMN_PARAM_8 = "param8";
    public static final String COLUMN_PARAM_9 = "param9";
    public static final String COLUMN_PARAM_10 = "param10";
    public static final String COLUMN_PARAM_11 = "param11";

    private EventTable() {
    }
}
