/*
 * Callback set that ActivityNameTracker drives with activity name changes and
 * foreground/background switches.
 */
package com.tencent.bugly.proguard;

/**
 * Activity监听器
 *
 */
public interface ActivityNameListener2 {
    /**
     * Receives the simple class name of the latest resumed activity, or null after that activity
     * is destroyed.
     */
    void onActivityChanged(String name);
    void onForeground();
    void onBackground();
}
