package com.baidu.homework.b;

/** Host of the app's server for a request's server id. */
public class g {

    public static String a(String pid) {
        return com.baidu.homework.base.NetGateway.getHost(pid);
    }
}
