package com.baidu.homework.host;

/** Host of the app's server for a request's server id. */
public class HostConfig {

    public static String getHost(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }

    /** The host of requests that name no server id. */
    public static String getDefaultHost() {
        return com.baidu.homework.base.NetGateway.getHost(null);
    }
}
