package com.baidu.homework.init;

import com.baidu.homework.config.NetConfig;

/** Holds the app's network config that the network library reads. */
public final class NetConfigManager {
    private static volatile NetConfig config;

    private NetConfigManager() {
    }

    public static void setConfig(NetConfig netConfig) {
        config = netConfig;
    }

    public static NetConfig getConfig() {
        return config;
    }
}
