// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The app and device facts of the crash reports. */
public class dn_2 {
    private static dn_2 instance;
    public final Object f0 = new Object();
    public final Object c0 = new Object();
    public final Map<String, String> E = new HashMap<>();
    public String u;
    public String l;
    public String P;
    public String i;
    public String deviceId;
    public String channel;
    public boolean X;
    public boolean Y;

    public static synchronized dn_2 y(Context context) {
        if (instance == null) {
            instance = new dn_2();
            instance.i = Build.MODEL;
        }
        return instance;
    }

    public static synchronized dn_2 o() {
        return instance;
    }

    public String w() {
        synchronized (f0) {
            return l;
        }
    }

    public void C(String id) {
        deviceId = id;
    }

    public void B(String appChannel) {
        channel = appChannel;
    }

    /** The count of user data entries. */
    public int i() {
        synchronized (c0) {
            return E.size();
        }
    }
}
