// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.os.Handler;
import android.os.Message;

import com.tencent.bugly.common.meta.UserMeta;

/** The config fetcher: keeps the user meta and answers configs from the registry (no server here). */
public class gw_2 implements Handler.Callback {
    public Handler h0;
    public UserMeta userMeta;

    public static final class a_2 {
        public static final gw_2 a = new gw_2();
    }

    public void d(UserMeta meta) {
        userMeta = meta;
    }

    public hr_2 b(String name) {
        return hj_2.a_2.a.b(name);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
