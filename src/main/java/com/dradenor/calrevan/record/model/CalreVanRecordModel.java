/*
 * Describes one stored record as a database table schema at version 2. It is keyed by a string sid
 * that the caller must set, since auto-increment is off, and its numeric columns default to 0 in
 * the table.
 */
package com.dradenor.calrevan.record.model;

import android.text.TextUtils;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

@DatabaseCreator.Version(2)
public class CalreVanRecordModel extends TableSchema {

    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String sid;
    public String url;
    public String titleBarContent;
    @DatabaseCreator.Default(longValue = 0)
    public long uid;
    @DatabaseCreator.Default(longValue = 0)
    public long recordTime;
    @DatabaseCreator.Default(intValue = 0)
    public int width;
    @DatabaseCreator.Default(intValue = 0)
    public int height;
    @DatabaseCreator.Default(intValue = 0)
    public int rotate;
    @DatabaseCreator.Default(intValue = 0)
    public int errorNum;
    @DatabaseCreator.Default(intValue = 0)
    public int totalNum;
    @DatabaseCreator.Default(intValue = 0)
    public int source;

    /**
     * Two records are equal when their sid strings match through TextUtils.equals, whatever their
     * other fields hold, so two null sids also match.
     */
    @Override
    public boolean equals(Object obj) {
        CalreVanRecordModel m = (CalreVanRecordModel) obj;
        return TextUtils.equals(m.sid, sid);
    }
}
