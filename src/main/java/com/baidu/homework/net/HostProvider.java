package com.baidu.homework.net;

/** Host of the app's server for a request's server id. */
public class HostProvider {

    public static String getHost(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }
}
