/*
 * Helpers for choosing a camera preview size and querying zoom support. getOptimalPreviewSize
 * sorts the supplied sizes with widthComparator so the widest comes first. It then walks them
 * looking for the aspect ratio nearest to that of a reference point, preferring sizes at or above
 * that ratio over those below it. heightComparator orders by ascending height instead, and the
 * shared logger records each candidate examined.
 */
package com.dradenor.parent.activity.camera.widget;

import android.graphics.Point;
import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.task.Logger2;

public final class CameraUtils {
    public static final WidthComparator widthComparator = new WidthComparator();
    public static final HeightComparator heightComparator = new HeightComparator();
    public static final Logger2 logger = Logger2.getLogger("CameraSetting");

    /**
     * Orders sizes by descending width: a wider first argument gives -1, so Collections.sort puts
     * the widest size first. Both arguments must be Camera.Size or the casts throw
     * ClassCastException.
     */
    public final static class WidthComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final int compare(Object first, Object second) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 19757, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            Camera.Size size1 = (Camera.Size) first;
            Camera.Size size2 = (Camera.Size) second;
            int firstWidth = size1.width;
            int secondWidth = size2.width;

            if (firstWidth == secondWidth)
                return 0;
            else if (firstWidth > secondWidth)
                return -1;
            return 1;
        }
    }

    /**
     * Unlike WidthComparator this orders by ascending height: a taller first argument gives 1.
     */
    public final static class HeightComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final int compare(Object first, Object second) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 19756, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            Camera.Size size1 = (Camera.Size) first;
            Camera.Size size2 = (Camera.Size) second;
            int firstHeight = size1.height;
            int secondHeight = size2.height;

            if (firstHeight == secondHeight)
                return 0;
            else if (firstHeight > secondHeight)
                return 1;
            else
                return -1;
        }
    }


    /**
     * Throws IndexOutOfBoundsException on an empty list and sorts the caller's list in place; a
     * non-positive widthUpBound means no width limit.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizeList, Point standardPoint, int widthUpBound) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizeList, standardPoint, new Integer(widthUpBound)}, null, changeQuickRedirect, true, 19755, new Class[]{List.class, Point.class, Integer.TYPE}, Camera.Size.class);
        if (proxyResult.isSupported) {
            return (Camera.Size) proxyResult.result;
        }
        Camera.Size closestSize = null;
        Camera.Size excludeMinSizeClosestSize = null;

        if (widthUpBound <= 0) {
            widthUpBound = Integer.MAX_VALUE;
        }
        Collections.sort(sizeList, CameraUtils.widthComparator);

        double standardRatio = 0;
        double closestRatio = Double.MAX_VALUE;
        double excludeMinSizeClosestRatio = -Double.MAX_VALUE;

        // The reference ratio is longer side over shorter side, so it is at least 1 whichever way
        // standardPoint is oriented; for 1080×1920 it is about 1.778.
        int standardLongerLength = Math.max(standardPoint.x, standardPoint.y);
        int standardShorterLength = Math.min(standardPoint.x, standardPoint.y);

        standardRatio = ((double) standardLongerLength) / standardShorterLength;//标准宽高比
        // The widest size seeds one of the two candidates before the loop, so a single-element
        // list returns that element, and a non-empty list never yields null.
        Camera.Size currentSize = sizeList.get(0);
        double currentRatio = ((double) currentSize.width) / currentSize.height; //当前比率 (宽/高)
        if ((currentRatio - standardRatio) < 0) { //该尺寸宽高比小于标准宽高比时
            excludeMinSizeClosestRatio = currentRatio - standardRatio;
            excludeMinSizeClosestSize = currentSize;
        } else {
            closestRatio = currentRatio - standardRatio;
            closestSize = currentSize;
        }

        // Example with reference 1920×1080 and sizes 1920×1440, 1280×720, 640×480: 1920×1440
        // (ratio 1.333, difference -0.444) seeds the below-ratio candidate; 1280×720 has
        // difference 0 and becomes closestSize; 640 is under 960, so the loop stops and 1280×720
        // is returned.
        for (int i = 1; i < sizeList.size(); i++) {
            currentSize = sizeList.get(i);
            currentRatio = ((double) currentSize.width) / currentSize.height;
            logger.debug("findTheClosestSize in Loop 2, currentSize, ratio:" + currentRatio + ",width=" + currentSize.width + ",height=" + currentSize.height);
            if (currentSize.width > widthUpBound)
                continue;

            // Because the list is sorted widest first, once a width drops below half the
            // reference's longer side every later size is narrower too, so the loop stops instead
            // of skipping.
            if (currentSize.width < standardLongerLength * 0.5f)
                break;

            if ((currentRatio - standardRatio) < 0) {
                // Below-ratio sizes count only while closestRatio still holds its Double.MAX_VALUE
                // start, that is while no size at or above the reference ratio has been found;
                // among them the ratio closest from below wins.
                if (Math.abs(Double.MAX_VALUE - closestRatio) <= Double.MIN_VALUE && excludeMinSizeClosestRatio < (currentRatio - standardRatio)) {
                    excludeMinSizeClosestSize = sizeList.get(i);
                    excludeMinSizeClosestRatio = currentRatio - standardRatio;
                }
            } else if ((currentRatio - standardRatio) < closestRatio) {
                closestSize = sizeList.get(i);
                closestRatio = currentRatio - standardRatio;
            }
        }

        // A size at or above the reference ratio always wins over the below-ratio fallback.
        if (closestSize != null) {
            return closestSize;
        } else {
            return excludeMinSizeClosestSize;
        }
    }

    public static boolean supportsZoom(Camera.Parameters parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 19748, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return parameters.isZoomSupported();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
