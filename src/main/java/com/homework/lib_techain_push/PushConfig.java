/*
 * Carries the settings that PushManager.initialize reads: the app context, credentials, grade id,
 * and the handler and identity callbacks.
 */
package com.homework.lib_techain_push;

import android.app.Application;

public class PushConfig {
    /**
     * Fields are package-private; PushManager reads identity directly rather than through
     * getIdentity.
     */
    int gradeId;
    String appId;
    String appKey;
    Application application;
    PushMessageHandler handler;
    PushIdentity identity;

    public int getGradeId() {
        return gradeId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Application getApplication() {
        return application;
    }


    public PushMessageHandler getHandler() {
        return handler;
    }


    public PushIdentity getIdentity() {
        return identity;
    }

    /**
     * Arguments come in a different order from the fields; gradeId is the fourth argument.
     */
    public PushConfig(Application application, String appId, String appKey, int gradeId, PushMessageHandler handler, PushIdentity identity) {
        this.appId = appId;
        this.appKey = appKey;
        this.application = application;
        this.handler = handler;
        this.identity = identity;
        this.gradeId = gradeId;
    }
}
