/*
 * Base class for picture and preview size selectors, with static helpers its subclasses can share.
 * chooseAspectRatio picks a target ratio for a size in three steps: a patch redirect may answer
 * first, then a device check can force 16:9, then CameraFlags.paused decides between matching the
 * size against supportedRatios and returning a fixed 4:3. formatSizes turns a size list into text.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.camera3.CameraFlags;
import app.prefs.DeviceInfo;
import logging.Logger;
import app.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 规格选择器基类，子类用于做实际的分辨率和比例化选择逻辑
 */
public abstract class AspectRatioSelector {
    public static final Logger LOGGER = LoggerFactory.createLogger("ZybCameraViewDebug");
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Candidates are checked in list order. Because the comparison below is strict, an equal
     * distance keeps the earlier entry, 4:3.
     */
    public static final ArrayList<AspectRatio> supportedRatios = new ArrayList<>(Arrays.asList(AspectRatio.of(4, 3), AspectRatio.of(16, 9)));
    public int cameraId = -1;
    public int facing = -1;
    public int flashMode = -1;
    public int displayOrientation = -1;

    public abstract ExposureHelper selectPictureSize(ArrayList<ExposureHelper> arrayList, ExposureHelper exposureHelper);

    public abstract ExposureHelper selectPreviewSize(ArrayList<ExposureHelper> arrayList, ExposureHelper exposureHelper);

    public static AspectRatio chooseAspectRatio(ExposureHelper exposureHelper) {
        AspectRatio aspectRatio;
        int i = exposureHelper.width;
        Object[] objArr = {exposureHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = ExposureHelper.class;
        Class[] clsArr = {cls};
        Class cls2 = AspectRatio.class;
        // If a Robust patch redirect handles the call, its result replaces the body below. Each
        // method in these files starts with the same guard.
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 6763, clsArr, cls2);
        if (result.isSupported) {
            return (AspectRatio) result.result;
        }
        // 特定机型强制使用 16:9
        PatchProxyResult compatResult = PatchProxy.proxy(new Object[0], null, DeviceCompat.changeQuickRedirect, true,
                6750, new Class[0], Boolean.TYPE);
        // Without a redirect, 16:9 is forced for only one brand and model combination reported by
        // DeviceInfo.
        boolean forceWide = compatResult.isSupported ? ((Boolean) compatResult.result).booleanValue()
                : DeviceInfo.isBrand("ChinaTelecom") && DeviceInfo.isModel("TYP211C");
        if (forceWide) {
            return AspectRatio.of(16, 9);
        }
        // When paused is set, the ratio is matched to the size. Otherwise 4:3 is returned whatever
        // the size is.
        if (CameraFlags.paused) {
            Object[] objArr2 = {exposureHelper};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            Class[] clsArr2 = {cls};
            PatchProxyResult result2 = PatchProxy.proxy(objArr2, null, changeQuickRedirect3, true, 6761, clsArr2, cls2);
            if (result2.isSupported) {
                return (AspectRatio) result2.result;
            }
            int i2 = exposureHelper.height;
            int max = Math.max(i, i2);
            // Short side divided by long side, so orientation does not matter: 1920x1080 and
            // 1080x1920 both give 0.5625.
            double min = (Math.min(i, i2) * 1.0d) / max;
            double d = Double.MAX_VALUE;
            Iterator it = supportedRatios.iterator();
            // Stays null if supportedRatios has been emptied. A 0x0 size also leaves it null,
            // because 0/0 gives NaN and no distance compares below the start value.
            AspectRatio aspectRatio2 = null;
            while (it.hasNext()) {
                AspectRatio aspectRatio3 = (AspectRatio) it.next();
                // With 0.5625, a candidate whose y/x is 9/16 scores 0 and one whose y/x is 3/4
                // scores 0.1875, so the first one is kept.
                double abs = Math.abs(((aspectRatio3.y * 1.0d) / aspectRatio3.x) - min);
                if (abs < d) {
                    aspectRatio2 = aspectRatio3;
                    d = abs;
                }
            }
            aspectRatio = aspectRatio2;
        } else {
            aspectRatio = AspectRatio.of(4, 3);
        }
        return aspectRatio;
    }

    /**
     * Joins sizes as widthxheight separated by commas, so 640x480 then 1280x720 gives
     * "640x480,1280x720". An empty list gives an empty string.
     */
    public static String formatSizes(ArrayList<ExposureHelper> list) {
        String result;
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {List.class};
        Class cls2 = String.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 6762, clsArr, cls2);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Turned on after the first entry, so commas only go between entries.
        boolean z = false;
        for (ExposureHelper exposureHelper : list) {
            if (z) {
                sb.append(",");
            }
            sb.append(exposureHelper.width);
            sb.append("x");
            sb.append(exposureHelper.height);
            z = true;
        }
        result = sb.toString();
        return result;
    }
}
