package com.baidu.homework.init;

import android.app.Activity;

/** The app's set-up for the shared libraries. */
public final class AppInitHelper {

    private AppInitHelper() {
    }

    /** The facts about the app that the shared libraries ask the app for. */
    public abstract static class AppCallBack {
        public abstract String getVersionName();

        public abstract int getVersionCode();

        public abstract boolean isReleased();

        public abstract boolean isQaOrDebug();

        public abstract String getCuid();

        public abstract String getChannel();

        public abstract Activity getTopActivity();

        public abstract String getAppId();
    }
}
