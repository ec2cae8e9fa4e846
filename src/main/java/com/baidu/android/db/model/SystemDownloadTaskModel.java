/*
 * Row model for the download-task table, built on TableSchema; SystemDownloadTaskTable copies its
 * public fields to and from ContentValues and cursor rows, and equality is decided by id alone.
 */
package com.baidu.android.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 * 用于处理系统自带下载启动存根
 *
 */
@DatabaseCreator.Version(1)
public class SystemDownloadTaskModel extends TableSchema {

    /**
     * 下载的ID
     */
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public long id;
    /**
     * 下载URL
     */
    public String url;
    /**
     * 下载任务类型
     */
    @DatabaseCreator.Default(intValue = 0)
    public int type;
    /**
     * 下载完成之后的处理逻辑相关信息
     */
    public String extra;
    /**
     * 下载这个记录插入的时间
     */
    @DatabaseCreator.Default(longValue = 0)
    public long time;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SystemDownloadTaskModel)) {
            return false;
        }
        // Two models are equal when their ids match, whatever their url, type, extra or time hold;
        // the leading true & leaves the comparison's result unchanged.
        return true & this.id == ((SystemDownloadTaskModel) o).id;
    }
}
