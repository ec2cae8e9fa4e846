/*
 * Scans a root view's hierarchy for bitmaps held by backgrounds and ImageViews, and reports the
 * entries the filter keeps as a big-bitmap memory issue. Each global layout restarts a one-second
 * timer on the monitor looper. When the timer fires, collectBitmapInfo walks the tree and passes
 * each drawable through every resolver and then the filter, and reportBigBitmaps builds and
 * submits a JSON report. The root is held weakly, so a collected hierarchy simply stops producing
 * scans.
 */
package com.tencent.bugly.proguard;

import app.process.MonitorBootstrap;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.config3.ConfigHolder;
import app.listener.ListPool;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.reporter.data.ReportStrategy;
import com.tencent.bugly.common.thread.ThreadManager;
import com.tencent.bugly.common.util.ClassUtil;
import com.tencent.bugly.common.utils.ProcessUtil;

import logging.RMonitorLog;
import report.ReportCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public final class BigBitmapRootListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeakReference<View> rootView;
    public final String scene;
    public final BitmapFilter bitmapFilter;
    public final BigBitmapDeviceInfo deviceInfo;
    public final Handler handler;

    public BigBitmapRootListener(String scene, View rootView, BitmapFilter bitmapFilter, BigBitmapDeviceInfo deviceInfo) {
        // Runs on the monitor looper rather than the UI thread; each delivered message performs
        // one full scan of the current root.
        this.handler = new Handler(ThreadManager.Companion.getMonitorLooper()) {

            @Override
            public final void handleMessage(Message msg) {
                WeakReference<View> rootViewRef = BigBitmapRootListener.this.rootView;
                if (rootViewRef == null) {
                    return;
                }

                try {
                    // Scanning stops when the root was collected or is not a ViewGroup.
                    if (rootViewRef.get() == null || !(rootViewRef.get() instanceof ViewGroup)) {
                        return;
                    }
                    ArrayList arr = new ArrayList<>();
                    // The root's object name starts the path that child names are appended to.
                    collectBitmapInfo(arr, scene, ClassUtil.getObjectName(rootViewRef.get(), null), rootViewRef.get());
                    if (arr.size() > 0) {
                        reportBigBitmaps(BigBitmapRootListener.this, arr);
                    }

                } catch (Throwable e) {
                    RMonitorLog.logger.error("RMonitor_BigBitmap_RootViewDetectListener", e);
                }
            }
        };
        this.scene = scene;
        this.rootView = new WeakReference<>(rootView);
        this.bitmapFilter = bitmapFilter;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Builds the report from the collected entries, the device screen metrics and the current top
     * activity name, then hands it to the report center. An empty list sends nothing, and an
     * exception is logged rather than thrown.
     */
    public static void reportBigBitmaps(BigBitmapRootListener listener, ArrayList bitmapInfos) {
        BigBitmapDeviceInfo bigBitmapExtraInfo = listener.deviceInfo;

        try {
            if (!bitmapInfos.isEmpty()) {
                JSONObject attributes = ReportJsonBuilder.buildAttributes(ReportJsonBuilder.commonParams);

                attributes.put("process_name", ProcessUtil.Companion.getCurrentProcessName());
                attributes.put("stage", ActivityTracker.INSTANCE.getTopActivityName());
                // Process.is64Bit exists only from API 23, so older devices report false.
                attributes.put("is64bit", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Process.is64Bit());

                attributes.put("width_pixels", bigBitmapExtraInfo.widthPixels);
                attributes.put("height_pixels", bigBitmapExtraInfo.heightPixels);
                attributes.put("density_dpi", bigBitmapExtraInfo.densityDpi);

                // The configured threshold is divided by 100 and floored at 1.5: a setting of 120
                // gives 1.2 and is reported as 1.5, while 200 gives 2.0.
                float threshold = ConfigHolder.config.getConfig("big_bitmap").settings.threshold / 100f;
                attributes.put("threshold", threshold < 1.5f ? 1.5f : threshold);

                JSONObject body = new JSONObject();
                boolean hasImmediate = true;
                // Up to 100 entries go inline and upload on Wi-Fi. Above 100 they go to a file
                // object, the body names the file, and the upload waits for the next launch.
                if (bitmapInfos.size() <= 100) {
                    body.put("bitmap_over_decode", BigBitmapDeviceInfo.toJsonArray(bitmapInfos));
                } else {
                    attributes.put("fileObj", bigBitmapExtraInfo.buildFileObject(bitmapInfos));
                    body.put("json_file_path", "BitmapOverDecode.json");
                    hasImmediate = false;
                }
                UserMeta userMeta = MonitorBootstrap.userMeta;
                JSONObject jsonObj = ReportJsonBuilder.buildReportJson(MonitorBootstrap.application, "memory", "big_bitmap", userMeta);
                jsonObj.put("Attributes", attributes);
                jsonObj.put("Body", body);
                ReportData reportData = new ReportData(userMeta.userId, 1, "BigBitmap", jsonObj);
                reportData.getReportStrategy().uploadStrategy =
                        hasImmediate ? ReportStrategy.UploadStrategy.UPLOAD_WIFI :
                                ReportStrategy.UploadStrategy.UPLOAD_NEXT_LAUNCH;
                ReportDispatcher.fillBaseInfo(false, reportData);
                ReportDispatcher.fillExtraInfo(reportData);
                reportData.setCacheable(true);

                ReportCenter.reporter.report(reportData, null);
            }
        } catch (Throwable e) {
            RMonitorLog.logger.error("RMonitor_BigBitmap_Reporter", e);
        }
        ArrayList listeners = ListPool.listeners.snapshot();
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i);
        }
    }

    /**
     * Depth-first walk that appends the filter's accepted entries to bitmapInfoList; parentPath
     * grows with each level, so the filter receives the view's position in the tree.
     */
    public final void collectBitmapInfo(ArrayList bitmapInfoList, String scene, String parentPath, View view) {
        if (view == null) {
            return;
        }
        // A GONE view and its whole subtree are skipped; INVISIBLE views are still checked.
        boolean isVisible = view.getVisibility() != View.GONE;
        if (!isVisible) {
            return;
        }
        // Zero-sized views are skipped together with their children.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        Drawable background = view.getBackground();
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;

        // Both drawables go to every resolver, and each result, null included, is passed to the
        // filter with the view and the path.
        for (BitmapInfoResolver resolver : bitmapFilter.resolvers.values()) {
            bitmapFilter.check(bitmapInfoList, scene, parentPath, view, resolver.getBackgroundInfo(background));
            bitmapFilter.check(bitmapInfoList, scene, parentPath, view, resolver.getImageInfo(image));
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) view);
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView != null) {
                        // The child path is the parent path, then " \n ", then the child's object
                        // name built with its index i.
                        collectBitmapInfo(bitmapInfoList, scene, parentPath +
                                        " \n " + ClassUtil.getObjectName(childView, Integer.valueOf(i)),
                                childView);
                    }
                }
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        Handler h = this.handler;
        h.removeMessages(0);
        h.sendEmptyMessageDelayed(0, 1000L);
    }
}
