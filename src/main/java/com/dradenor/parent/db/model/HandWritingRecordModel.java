/*
 * Defines a version-1 database table of handwriting records, keyed by a string sid that the caller
 * supplies rather than auto-generating. The numeric columns default to zero, and equality compares
 * only sid.
 */
package com.dradenor.parent.db.model;

import android.text.TextUtils;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

@DatabaseCreator.Version(1)
public class HandWritingRecordModel extends TableSchema {
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String sid;
    @DatabaseCreator.Default(longValue = 0)
    public long uid;
    @DatabaseCreator.Default(longValue = 0)
    public long recordTime;
    public String url;
    public String pid;
    @DatabaseCreator.Default(floatValue = 0)
    public float score;
    @DatabaseCreator.Default(intValue = 0)
    public int totalNum;  // 总共字数
    @DatabaseCreator.Default(intValue = 0)
    public int errorNum;  // 错字个数
    @DatabaseCreator.Default(intValue = 0)
    public int width;
    @DatabaseCreator.Default(intValue = 0)
    public int height;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HandWritingRecordModel obj = (HandWritingRecordModel) o;
        // Two records whose sid values are both null count as equal, because TextUtils.equals
        // treats two nulls as equal.
        return TextUtils.equals(obj.sid, this.sid);
    }
}
