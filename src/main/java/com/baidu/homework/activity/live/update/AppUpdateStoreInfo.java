package com.baidu.homework.activity.live.update;

import com.baidu.homework.common.net.model.v1.Indexappupdate;

/**
 * Keeps the last app update info that a live home page received (for this run only).
 */
public class AppUpdateStoreInfo {
    private static final AppUpdateStoreInfo INSTANCE = new AppUpdateStoreInfo();
    private Indexappupdate updateInfo;

    public static AppUpdateStoreInfo getInstance() {
        return INSTANCE;
    }

    public void storeUpdateInfo(Indexappupdate info) {
        updateInfo = info;
    }
}
