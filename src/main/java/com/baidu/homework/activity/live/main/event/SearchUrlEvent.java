/*
 * Holds one address string, set once in the constructor and read back through getUrl.
 */
package com.baidu.homework.activity.live.main.event;

/**
 * 事件：首页数据带来的搜索页地址，交给选课页的搜索入口
 */
public class SearchUrlEvent {

    private final String url;

    public SearchUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
