/*
 * Declares a database table through DatabaseCreator annotations, at schema version 3. Each column
 * is one public field. Numeric columns default to 0, while url and query have no default. sid is
 * the primary key, and autoIncrement is false.
 */
package com.dradenor.parent.whole.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

@DatabaseCreator.Version(3)
public class SearchRecordModel extends TableSchema {
    /**
     * The key is not generated, so each record's sid value identifies its row.
     */
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String sid;
    public String url;
    @DatabaseCreator.Default(longValue = 0)
    public long time;
    @DatabaseCreator.Default(intValue = 0)
    public int colorId;
    @DatabaseCreator.Default(intValue = 0)
    public int resultCnt;
    @DatabaseCreator.Default(intValue = 0)
    public int type;
    @DatabaseCreator.Default(intValue = 0)
    public int width;
    @DatabaseCreator.Default(intValue = 0)
    public int height;
    @DatabaseCreator.Default(intValue = 0)
    public int subjectId;
    @DatabaseCreator.Default(intValue = 0)
    public int tagId1;
    @DatabaseCreator.Default(intValue = 0)
    public int tagId2;
    @DatabaseCreator.Default(intValue = 0)
    public int tagId3;
    @DatabaseCreator.Default(intValue = 0)
    public int videoTag;
    public String query;
    @DatabaseCreator.Default(longValue = 0)
    public long uid;

    @Override
    public boolean equals(Object o) {
        SearchRecordModel object = (SearchRecordModel)o;
        // Equality uses only sid. Two records with the same sid are equal even if time, url or
        // other columns differ, and two records whose sid is null are also equal.
        return object.sid == null ? this.sid == null : object.sid.equals(this.sid);
    }
}
