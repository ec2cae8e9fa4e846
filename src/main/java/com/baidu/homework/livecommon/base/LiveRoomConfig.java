package com.baidu.homework.livecommon.base;

/**
 * Groups an app bridge, a room host and extras; the constructor stores each reference as given,
 * null included.
 */
public class LiveRoomConfig {
    public LiveAppBridge appHost;
    public LiveRoomHost roomHost;
    public LiveExtras extras;


    public LiveRoomConfig(LiveAppBridge appHost, LiveRoomHost roomHost, LiveExtras extras) {
        this.appHost = appHost;
        this.roomHost = roomHost;
        this.extras = extras;
    }
}
