/*
 * Reads the transition's source rectangle and image path from a Bundle. Every key is prefixed with
 * the APPLICATION_ID build-config value, for example appId + ".top". loadAppId must run first,
 * because each key is built from appId. Missing ints read as 0, and a missing path as null.
 */
package com.baidu.homework.livecommon.sharedelement;

import android.content.Context;
import android.os.Bundle;

import com.baidu.homework.livecommon.animation.AppConfig;

public class TransitionArgs {
    public final int top;
    public final int left;
    public final int width;
    public final int height;
    public final String imagePath;
    private String appId;

    public TransitionArgs(Context context, Bundle extras) {
        loadAppId(context);
        this.top = extras.getInt(appId + ".top");
        this.left = extras.getInt(appId + ".left");
        this.width = extras.getInt(appId + ".width");
        this.height = extras.getInt(appId + ".height");
        this.imagePath = extras.getString(appId + ".imageFilePath");
    }

    private void loadAppId(Context context) {
        appId = (String) AppConfig.getBuildConfigValue(context, "APPLICATION_ID");
    }
}
