/*
 * Saves, updates and deletes ReportData rows in the report_data table of the database owned by
 * MonitorBootstrap.reporter, wrapping each report in a ShowEventTracker built from the bootstrap
 * user meta and current process name. The row id lives on the report itself: a successful insert
 * or update stores it with setDbId, a delete resets it to 0, and updateReport turns into an insert
 * while the id is 0. Each method returns false for a null report, a missing reporter or database,
 * or a failed write.
 */
package com.tencent.bugly.proguard;

import app.process.MonitorBootstrap;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.utils.ProcessUtil;
import com.tencent.rmonitor.base.db.table.ShowEventTracker;

import kotlin.jvm.functions.Function0;

import storage.MonitorReporter;
import storage.ReportDatabase;
import storage.ReportStatus;
import util.ValuePair;

public final class ReportDataStore {
    /**
     * Handed to every insert and always yields 0.
     */
    public final Function0<Integer> defaultSupplier = new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return 0;
        }
    };

    /**
     * MonitorBootstrap.userMeta is read without a null check, so it must be set before any save,
     * update or delete.
     */
    public static ShowEventTracker createRecord(@NonNull ReportData report) {
        UserMeta userMeta2 = MonitorBootstrap.userMeta;
        ContextHolder.getContext();
        return new ShowEventTracker(userMeta2.appId, ProcessUtil.Companion.getProcessName(), userMeta2.appVersion, report);
    }

    /**
     * state becomes the record's status before the insert; updateReport passes TO_SEND for reports
     * that have no id yet.
     */
    public final boolean saveReport(ReportData report, ReportStatus state) {
        ReportDatabase rmonitorDatabase;
        if (report != null) {
            MonitorReporter rMonitorReporter = MonitorBootstrap.reporter;
            int id;
            if (rMonitorReporter == null) {
                rmonitorDatabase = null;
            } else {
                rmonitorDatabase = rMonitorReporter.database;
            }

            if (rmonitorDatabase != null) {
                ShowEventTracker record = createRecord(report);
                record.status = state;
                id = rmonitorDatabase.insert(record, this.defaultSupplier);
                // Insert results -1 and -2 count as failure and leave the report's id unchanged;
                // any other value becomes its id.
                if (!(id == -1 || id == -2)) {
                    report.setDbId(id);
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean updateReport(ReportData report) {
        ReportDatabase rmonitorDatabase;
        if (report != null) {
            // Id 0 means the report was never stored or has been deleted, so the update becomes an
            // insert with status TO_SEND.
            if (report.getDbId() == 0) {
                return saveReport(report, ReportStatus.TO_SEND);
            }
            ShowEventTracker record = createRecord(report);
            MonitorReporter rMonitorReporter = MonitorBootstrap.reporter;
            int id;
            if (rMonitorReporter == null) {
                rmonitorDatabase = null;
            } else {
                rmonitorDatabase = rMonitorReporter.database;
            }

            if (rmonitorDatabase != null) {
                ContentValues cv = record.toContentValues();
                // The row is identified only through this _id entry in the values.
                cv.put("_id", Integer.valueOf(report.getDbId()));
                id = rmonitorDatabase.update("report_data", cv);
                // The update's return value replaces the report's id unless it is -1 or -2, which
                // report failure.
                if (!(id == -1 || id == -2)) {
                    report.setDbId(id);
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean deleteReport(ReportData report) {
        ReportDatabase rmonitorDatabase;
        if (report != null) {
            ShowEventTracker record = createRecord(report);
            MonitorReporter rMonitorReporter = MonitorBootstrap.reporter;
            String selection = null;
            if (rMonitorReporter == null) {
                rmonitorDatabase = null;
            } else {
                rmonitorDatabase = rMonitorReporter.database;
            }

            if (rmonitorDatabase != null) {
                ReportData recordData = record.reportData;
                String[] selectionArgs;
                // When the record carries report data the row is matched by that data's id;
                // otherwise selection and arguments both stay null.
                if (recordData != null) {
                    selectionArgs = new String[]{String.valueOf(recordData.getDbId())};
                    selection = "_id = ?";
                } else {
                    selectionArgs = null;
                }
                ValuePair<String, String[]> remove = new ValuePair<>(selection, selectionArgs);
                int deletedRows = rmonitorDatabase.delete("report_data", remove.getFirst(), remove.getSecond());
                // Only a positive count of deleted rows is success; the id then resets to 0 so a
                // later updateReport inserts the report again.
                if (deletedRows > 0) {
                    report.setDbId(0);
                    return true;
                }
            }
        }

        return false;
    }
}
