/*
 * Describes one stored writing record as a table schema at version 1, keyed by a string sid that
 * the caller sets, with a float score and numeric columns that default to zero.
 */
package com.dradenor.calrevan.record.model;

import android.text.TextUtils;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

@DatabaseCreator.Version(1)
public class WritingRecordModel extends TableSchema {

    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String sid;
    public String url;
    @DatabaseCreator.Default(longValue = 0)
    public long uid;
    @DatabaseCreator.Default(longValue = 0)
    public long recordTime;
    @DatabaseCreator.Default(intValue = 0)
    public int width;
    @DatabaseCreator.Default(intValue = 0)
    public int height;
    @DatabaseCreator.Default(intValue = 0)
    public int errorNum;
    @DatabaseCreator.Default(intValue = 0)
    public int totalNum;
    @DatabaseCreator.Default(floatValue = 0.0f)
    public float score;

    /**
     * Equality rests on sid alone, compared with TextUtils.equals, so records with duplicate sids
     * count as the same record.
     */
    @Override
    public boolean equals(Object obj) {
        WritingRecordModel m = (WritingRecordModel) obj;
        return TextUtils.equals(m.sid, sid);
    }
}
