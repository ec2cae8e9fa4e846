package com.baidu.homework.activity.live.search;

/** Told of a search the user submits on the live search page. */
public interface KeywordListener {
    void onSearch(String keyword);
}
