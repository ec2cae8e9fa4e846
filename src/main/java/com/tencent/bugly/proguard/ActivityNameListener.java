/*
 * Receives the new top-activity name each time the tracked name changes.
 */
package com.tencent.bugly.proguard;

public interface ActivityNameListener {
    void onActivityNameChanged(String name);
}
