package com.fm.openinstall.b;

/**
 * Stands in for the OpenInstall SDK's install data (not served): a() the channel code, b() the
 * bind data the install link carried.
 */
public class a_2 {

    private final String channel;
    private final String data;

    public a_2(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String a() {
        return channel;
    }

    public String b() {
        return data;
    }
}
