/*
 * Describes an SQLite store by table, create statement, directory, name, file name and path, and
 * opens it as an SQLiteDatabase for a given Context.
 */
package com.lorradex.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHolder {
    String getTable();

    String getCreateStatement();

    String getDirectory();

    String getName();

    SQLiteDatabase open(Context context);

    String getFileName();

    String getPath();
}
