/*
 * Collects timing data for the camera and search flows on one shared instance that getInstance
 * creates on first use. Instance fields store timing points and the focus state set by their
 * setters. The static helpers send the search duration, measured from a static start time, and a
 * 10% sample of crop-size events to the analytics logger.
 */
package com.dradenor.camera.statics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import stats.Logger2;

public final class CameraStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getInstance call, which creates it; later calls return the same
     * object.
     */
    public static CameraStatistics instance = null;
    public static int pendingCount = 0;
    public static int sessionCount = 0;
    public static long searchStartTime = 0;
    /** When the camera preview opened (CameraEventListener sets it). */
    public static long cameraOpenTime = 0;

    public boolean enabled = true;
    public long startTime;
    public long endTime;
    /** The timing points the camera and search screens mark on the shared instance. */
    public long launchTime;
    public long searchClickTime;
    public long resultTime;
    public long retakeTime;
    /** The first preview frame's time; later frames keep it. */
    public long previewFrameTime;
    public long focusTime;
    public boolean touchFocused;

    public void setResultTime(long time) {
        resultTime = time;
    }

    public void setRetakeTime(long time) {
        retakeTime = time;
    }

    public void trackPreviewFrame(long time) {
        // Only a zero field is overwritten, so the first non-zero time wins, and a call passing 0
        // leaves the field free for the next one.
        if (previewFrameTime == 0) {
            previewFrameTime = time;
        }
    }

    public void recordTouchFocus(boolean touched) {
        touchFocused = touched;
    }

    public void recordFocusTime(long time) {
        focusTime = time;
    }

    /**
     * 上报从开始搜题到 endTime 的总耗时（秒），并重置开始时间
     * @param searchtype 搜题类型
     * @param endTime  搜题耗时的结束时间
     */
    public static void reportSearchTime(int searchtype, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Long(endTime), Integer.valueOf(searchtype)}, null, changeQuickRedirect, true, 12164, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both times must be positive; the gap is divided by 1000 with integer division, so a gap
        // of 4500 is reported as "4".
        if (endTime > 0 && searchStartTime > 0) {
            Logger2.logEvent("PS_N4_0_7", "totaltime", String.valueOf((endTime - searchStartTime) / 1000), "searchtype", String.valueOf(searchtype));
        }
        // The start time is cleared even when nothing was logged, so a second report needs a new
        // start time before it logs again.
        searchStartTime = 0;
    }

    public static CameraStatistics getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12156, new Class[0], CameraStatistics.class);
        if (result.isSupported) {
            return (CameraStatistics) result.result;
        }
        if (instance == null) {
            synchronized (CameraStatistics.class) {
                instance = new CameraStatistics();
            }
        }
        return instance;
    }

    /**
     * 按 10% 的概率上报裁切尺寸
     */
    public static void reportCropSize(String... varArg) {
        if (PatchProxy.proxy(new Object[]{varArg}, null, changeQuickRedirect, true, 12157, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Math.random()*100 lies in [0,100) and the cast truncates it to 0-99, so only the values
        // 0-9 pass, which is 10 in 100 calls on average.
        if (((int) (Math.random() * ((double) 100))) < 10) {
            Logger2.logEvent("PHOTO_CROP_SIZE", varArg);
        }
    }
}
