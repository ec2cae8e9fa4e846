package com.baidu.homework.activity.live.search;

/** What the live search page tells its suggestion list: the keyword as typed, and a submitted search. */
public interface SearchCallback {
    void onKeywordChanged(String keyword);

    void onSearchSubmit(String keyword);
}
