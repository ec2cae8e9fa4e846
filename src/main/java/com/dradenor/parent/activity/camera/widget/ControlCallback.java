/*
 * Notifications for retake, reset, flash toggling, and a change of path tag.
 */
package com.dradenor.parent.activity.camera.widget;

public interface ControlCallback {
    void onRetake();

    void onReset();

    void onFlashToggled(boolean isOn);

    void onPathChanged(String tag);
}
