package com.baidu.homework.livecommon.animation;

import android.content.Context;

/**
 * 读取应用 BuildConfig 里的字段（如 APPLICATION_ID）；没有该类或字段时返回 null
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            // Looks the class up under the app's package name, so BuildConfig must sit in that
            // package. get(null) reads only static fields, and any other case ends in null.
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            return buildConfig.getField(fieldName).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
