package com.dradenor.parent.base;

/** Host of the parent app's own server (requests with no server id). */
public class ServerHost {

    public static String getHost() {
        return com.baidu.homework.base.NetGateway.getHost("");
    }
}
