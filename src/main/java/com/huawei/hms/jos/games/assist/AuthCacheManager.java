/*
 * Process-wide lazily created singleton that holds the most recently set AuthHuaweiId, or null
 * until one is set. The getter and setter are synchronized on the instance, so a value set on one
 * thread is seen by the next read on another.
 */
package com.huawei.hms.jos.games.assist;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class AuthCacheManager {
    private static AuthCacheManager instance;
    private AuthHuaweiId authHuaweiId;

    public static synchronized AuthCacheManager getInstance() {
        if (instance == null) {
            instance = new AuthCacheManager();
        }

        return instance;
    }

    public synchronized void setAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public synchronized AuthHuaweiId getAuthHuaweiId() {
        return this.authHuaweiId;
    }
}
