package com.baidu.homework.common.statistics.page;

/** Where a page was opened from: its source (fr) and the source before that (lastfrom). */
public class PageSourceInfo {
    public final String from;
    public final String lastFrom;

    public PageSourceInfo(String from, String lastFrom) {
        this.from = from;
        this.lastFrom = lastFrom;
    }
}
