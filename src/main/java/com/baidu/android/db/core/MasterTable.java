/*
 * Schema for the bookkeeping table recording each managed table's name and stored version.
 */
package com.baidu.android.db.core;

/**
 * 维护所有数据表的表.
 */
public class MasterTable extends TableSchema {
    @DatabaseCreator.Default(intValue = 1)
    @DatabaseCreator.NotNull
    public int version;

    /**
     * 表名.
     */
    @DatabaseCreator.NotNull
    public String tableName;
}
