package com.baidu.homework.activity.live.data;

import java.util.ArrayList;
import java.util.List;

/** The cache keys (and failures) of the live pages' requests, the latest 50. */
public final class LiveCommonDataManager {

    private static final int MAX = 50;
    private static final List<String> requestCacheInfo = new ArrayList<>();

    private LiveCommonDataManager() {
    }

    public static synchronized void addRequestCacheInfo(String info) {
        if (requestCacheInfo.size() >= MAX) {
            requestCacheInfo.remove(0);
        }
        requestCacheInfo.add(info);
    }
}
