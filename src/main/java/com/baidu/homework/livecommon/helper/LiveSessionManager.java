package com.baidu.homework.livecommon.helper;

public class LiveSessionManager {
    private static boolean sLoginChecked = false;
    private static boolean sInitialized = false;

    private static LiveSessionManager instance;

    private LiveSessionManager() {
    }

    /**
     * Lazy creation without synchronization, so it is meant to be called from a single thread.
     */
    public static LiveSessionManager getInstance() {
        if (null == instance) {
            instance = new LiveSessionManager();
        }
        return instance;
    }

    /**
     * Marks the live session as set up for this run. The live switches themselves come with the
     * course category data that the tab's container page loads (its webSwitch).
     */
    public void requestConfig() {
        sInitialized = true;
    }

}
