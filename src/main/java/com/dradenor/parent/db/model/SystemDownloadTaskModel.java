/*
 * Defines a version-1 database table of download tasks, keyed by a caller-supplied long id, with
 * type and time defaulting to zero. Two models are equal when their ids match, whatever their
 * other columns hold.
 */
package com.dradenor.parent.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

@DatabaseCreator.Version(1)
public class SystemDownloadTaskModel extends TableSchema {
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public long id;
    public String url;
    public String extra;
    @DatabaseCreator.Default(intValue = 0)
    public int type;
    @DatabaseCreator.Default(longValue = 0)
    public long time;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SystemDownloadTaskModel obj = (SystemDownloadTaskModel) o;
        return obj.id == this.id;
    }
}
