/*
 * Receives foreground and background transitions from ForegroundDispatcher, plus the per-activity
 * start, resume, pause and stop events it forwards.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;

public interface ForegroundListener {

    void onForeground(Activity activity);

    void onBackground(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);
}
