/*
 * Mutable holder for one frame's timing values, which FrameMetricsWatcher overwrites in place for
 * each frame.
 */
package com.tencent.bugly.proguard;

/**
 * @see android.view.FrameMetrics
 *
 */
public final class FrameMetricsSnapshot {
    public boolean valid = true;
    public long frameDurationNs;
    public long inputDurationNs;
    public long animationDurationNs;
}
