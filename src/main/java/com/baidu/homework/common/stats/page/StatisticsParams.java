package com.baidu.homework.common.stats.page;

/** The sources a page was opened from (fr and lastfrom), reported with the page. */
public class StatisticsParams {
    public final String from;
    public final String lastFrom;

    public StatisticsParams(String from, String lastFrom) {
        this.from = from;
        this.lastFrom = lastFrom;
    }
}
