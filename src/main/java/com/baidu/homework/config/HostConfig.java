package com.baidu.homework.config;

/** Host of the app's server for a request's server id. */
public class HostConfig {

    public static String getHost(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }
}
