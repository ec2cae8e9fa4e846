package com.baidu.homework.base;

/**
 * Where the app's server requests go: the host for a server id (__pid of a request model).
 */
public class NetGateway {

    /** Host of the app's server; a setting (or a test) points it elsewhere, e.g. at this machine. */
    public static String host = "https://app.example";

    /** Host for the server id of a request; every id is served by the one host. */
    public static String getHost(String pid) {
        return host;
    }
}
