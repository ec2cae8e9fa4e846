/*
 * Holds one cache row. url and hash together form its key in the cache table, range and st are
 * integers annotated with a default of 0, and ts is a long that getAllExpireCaches compares
 * against a bound.
 */
package com.syronix.hybrid.db;

import com.baidu.android.db.core.DatabaseCreator;

public class CacheModuleEntity {

    /**
     * Values stored in st; the DAO's unfinished query selects rows still at 0.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_ERROR = 2;


    private String url;
    private String hash;

    @DatabaseCreator.Default(intValue = 0)
    private int range;
    @DatabaseCreator.Default(intValue = 0)
    private int st;

    private long ts;

    public String getUrl() {
        return url;
    }

    public long getTs() {
        return ts;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    @Override
    public String toString() {
        return "CacheModuleEntity{" +
                ", url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                ", range=" + range +
                ", st=" + st +
                ", ts=" + ts +
                '}';
    }
}
