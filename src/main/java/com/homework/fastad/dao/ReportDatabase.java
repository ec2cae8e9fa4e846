package com.homework.fastad.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.report.db.AdxLogRecord;
import app.report.db.ReportLogDao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Room database of the stored ad log reports.
 */
@Database(entities = {AdxLogRecord.class}, version = 1, exportSchema = false)
public abstract class ReportDatabase extends RoomDatabase {
    /**
     * The database once built; callers build it under HOLDER's lock and publish it here.
     */
    public static ReportDatabase instance;
    public static final DatabaseHolder HOLDER = new DatabaseHolder();

    /**
     * Lock and hot patch hook of the lazy build.
     */
    public static final class DatabaseHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public abstract ReportLogDao getReportLogDao();
}
