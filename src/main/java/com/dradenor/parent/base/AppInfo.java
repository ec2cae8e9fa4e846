package com.dradenor.parent.base;

/**
 * The app's version, channel and device id, read through AppInitializer2. The application creates
 * the single instance early in its attach step.
 */
public final class AppInfo {
    public static final class Holder {
        public static final AppInfo INSTANCE = new AppInfo();
    }

    public static String getVersionName() {
        return AppInitializer2.getVersionName();
    }

    public static int getVersionCode() {
        return AppInitializer2.getVersionCode();
    }

    public static String getChannel() {
        return AppInitializer2.getChannel();
    }

    public static String getCuid() {
        return AppInitializer2.getCuid();
    }

    public static boolean isQaVersion() {
        return AppInitializer2.isQaVersion();
    }
}
