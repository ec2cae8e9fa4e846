package com.baidu.homework.base;

import com.baidu.homework.config.NetConfig;
import com.baidu.homework.init.NetConfigManager;

/**
 * Where the app's server requests go: the host for a server id (__pid of a request model).
 */
public class NetGateway {

    /** A host set in place of the app's own (a test points it at this machine); null: the app's network config. */
    public static String host;

    /** Host for the server id of a request: the one the app's network config (Config's environment) names. */
    public static String getHost(String pid) {
        if (host != null) {
            return host;
        }
        // before the app's start sets its config, the online host
        NetConfig config = NetConfigManager.getConfig();
        return config != null ? config.getHost(pid) : "https://app.example";
    }
}
