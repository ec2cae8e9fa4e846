/*
 * Reports database operation timings as analytics events named 'DATABASE', one method per
 * operation kind. Each call passes alternating key and value strings: 'type' names the operation
 * and 'tb' the table, followed by extras that depend on the kind. Counts and flags are converted
 * with String.valueOf before sending. DatabaseManager holds one instance per init and exposes it
 * through getPerformanceLogger.
 */
package com.baidu.android.db.core;

import analytics.Analytics;

/**
 * 数据库性能日志.
 */
public class PerformanceLogger {

    /**
     * All methods log only when Analytics is enabled; costTime is sent as a string under
     * key "d".
     */
    public void logQuery(String tableName, long costTime, String where, int resultCount) {
        // Queries report the row count under 'size' and the where text under 'q', with no success
        // flag.
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "query", "tb", tableName, "d", String.valueOf(costTime),
                    "size", String.valueOf(resultCount), "q", where);
        }
    }

    /**
     * Single-row writes report 'suc' but no 'size'.
     */
    public void logReplaceSingle(String tableName, long costTime, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "replaceSingle", "tb", tableName, "d",
                    String.valueOf(costTime), "suc", String.valueOf(success));
        }
    }

    /**
     * Batch writes report both the affected count under 'size' and 'suc'.
     */
    public void logReplace(String tableName, long costTime, int resultCount, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "replace",
                    "tb", tableName,
                    "d", String.valueOf(costTime),
                    "size", String.valueOf(resultCount),
                    "suc", String.valueOf(success));
        }
    }

    public void logInsertSingle(String tableName, long costTime, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "insertSingle", "tb", tableName, "d",
                    String.valueOf(costTime), "suc", String.valueOf(success));
        }
    }

    /**
     * Same keys as logInsertSingle; only the type value 'insertAndGetSingle' tells the two apart.
     */
    public void logInsertAndGetSingle(String tableName, long costTime, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "insertAndGetSingle", "tb", tableName, "d",
                    String.valueOf(costTime), "suc", String.valueOf(success));
        }
    }

    /**
     * Same keys as logReplace, under type 'insert'.
     */
    public void logInsert(String tableName, long costTime, int resultCount, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE",
                    "type", "insert",
                    "tb", tableName,
                    "d", String.valueOf(costTime),
                    "size", String.valueOf(resultCount),
                    "suc", String.valueOf(success));
        }
    }

    /**
     * Like logQuery, deletes by condition send 'size' and 'q' but no 'suc'.
     */
    public void logDelete(String tableName, long costTime, String where, int resultCount) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE",
                    "type", "delete",
                    "tb", tableName,
                    "d", String.valueOf(costTime),
                    "size", String.valueOf(resultCount),
                    "q", where);
        }
    }

    /**
     * Same keys as the other single-row methods, under type 'deleteSingle'.
     */
    public void logDeleteSingle(String tableName, long costTime, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "deleteSingle", "tb", tableName, "d",
                    String.valueOf(costTime), "suc", String.valueOf(success));
        }
    }

    /**
     * Only type, table and time are sent; no count or condition accompanies a full delete.
     */
    public void logDeleteAll(String tableName, long costTime) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "deleteAll", "tb", tableName, "d",
                    String.valueOf(costTime));
        }
    }

    /**
     * Single-row update, so 'suc' without 'size'.
     */
    public void logUpdateSingle(String tableName, long costTime, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE", "type", "updateSingle", "tb", tableName, "d",
                    String.valueOf(costTime), "suc", String.valueOf(success));
        }
    }

    /**
     * Batch update with 'size' and 'suc', like logReplace and logInsert.
     */
    public void logUpdate(String tableName, long costTime, int resultCount, boolean success) {
        if (Analytics.isEnabled()) {
            Analytics.logEvent("DATABASE",
                    "type", "update",
                    "tb", tableName,
                    "d", String.valueOf(costTime),
                    "size", String.valueOf(resultCount),
                    "suc", String.valueOf(success));
        }
    }
}
