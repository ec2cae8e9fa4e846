/*
 * Base class for table definitions: create and upgrade both hand the runtime subclass to
 * DatabaseCreator, so the table is built from the concrete subclass, not from TableSchema itself.
 */
package com.baidu.android.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 所有表都对应一个TableModel 用于定义表的SCHEMA
 */
public abstract class TableSchema {

    /**
     * 用于升级
     */
    protected void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseCreator.upgradeTable(db, getClass());
    }

    /**
     * 按子类的定义创建表
     */
    protected final void create(SQLiteDatabase db) {
        DatabaseCreator.createTable(db, getClass(), null);
    }
}
