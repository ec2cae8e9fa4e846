package com.homework.fastad.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.report.db.AdxLogRecord;
import app.report.db.ReportLogDao;

/**
 * Room database of the stored ad log reports.
 */
@Database(entities = {AdxLogRecord.class}, version = 1, exportSchema = false)
public abstract class ReportDatabase extends RoomDatabase {
    public abstract ReportLogDao getReportLogDao();
}
