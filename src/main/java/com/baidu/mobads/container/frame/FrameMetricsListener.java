/*
 * Turns each frame reported by an Android window into an over-budget ratio and hands it to the
 * FrameSample that FrameTracker holds under this listener's key. Frames with an out-of-range
 * metric are ignored. The metrics are copied, and the expected frame duration comes from a refresh
 * rate fetched through FrameTracker whenever the window's preferred display mode changes.
 */
package com.baidu.mobads.container.frame;

import android.support.v4.media.session.d;
import android.view.FrameMetrics;
import android.view.Window;

import compat.FrameMetricsCompat;
import compat.FrameMetricsHelper;

/**
 * 监听 Window 的帧指标，计算丢帧比例并交给 key 对应的采样对象
 */
public class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    final FrameTracker tracker;
    final String key;
    /**
     * Read as frames per second: the expected frame duration below is one billion nanoseconds
     * divided by this value.
     */
    private float frameIntervalNs;

    private android.view.WindowManager.LayoutParams layoutParams;
    private int displayModeId;
    private int lastDisplayModeId;

    public FrameMetricsListener(FrameTracker tracker, String key) {
        this.tracker = tracker;
        this.key = key;
        // in case request window will be failed at first time, give a default value as the initial value.
        this.frameIntervalNs = FrameTracker.defaultRefreshRate;
        this.layoutParams = null;
        this.displayModeId = -1;
        this.lastDisplayModeId = -1;
    }

    /**
     * Fetches the window attributes only once and keeps that object. The rate is re-read from
     * FrameTracker on the first call and afterwards only when preferredDisplayModeId differs from
     * the last value seen.
     */
    private void updateRefreshRate(Window window) {
        if (layoutParams == null) {
            layoutParams = window.getAttributes();
        }
        if (layoutParams.preferredDisplayModeId == displayModeId && lastDisplayModeId == 0) {
            return;
        }
        displayModeId = layoutParams.preferredDisplayModeId;
        lastDisplayModeId = 0;
        this.frameIntervalNs = FrameTracker.refreshRate(tracker, window);
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        try {
            //检查指标是否存在异常值
            for (int i = 0; i <= 8; ++i) {
                long time = frameMetrics.getMetric(i);
                if (time < 0 || time >= 4611686018427387903L) {
                    return;
                }
            }
            FrameMetricsHelper.ensureSupported();
            FrameMetrics frameMetricsCompat = FrameMetricsCompat.copyOf(frameMetrics);
            updateRefreshRate(window);
            // 这一帧总的时间
            long totalDurationNs = d.b(frameMetricsCompat);
            float expectedDurationNs = 1000000000f / frameIntervalNs;
            // 总体丢帧率
            float ds = Math.max(0, (totalDurationNs - expectedDurationNs) / expectedDurationNs);
            if (ds < 0) {
                return;
            }
            // A key with no registered sample discards the frame.
            synchronized (FrameTracker.FrameSample.class) {
                FrameTracker.FrameSample frameSample = FrameTracker.frameSamples(tracker).get(key);
                if (frameSample != null) {
                    frameSample.addFrame(frameMetricsCompat, ds, frameIntervalNs, totalDurationNs);
                }
            }
        } catch (Throwable e) {
        }
    }
}
