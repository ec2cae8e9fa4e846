/*
 * Picks camera preview and picture sizes that match an aspect ratio chosen at construction. Each
 * method sorts the offered sizes, defaults to the last one, and filters to the sizes matching the
 * ratio. It then narrows that choice with bounds: inherited fields for preview, and a height cap
 * plus the screen size for pictures.
 */
package com.syronix.camel.cameraview;

import util.CompositeKeyUtils;
import app.camera3.CameraFlags;
import device.DensityUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class SizeSelector extends AspectRatioSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed from the constructor's target size; both selectors filter against it.
     */
    public final AspectRatio aspectRatio;

    public SizeSelector(ExposureHelper targetSize) {
        this.aspectRatio = AspectRatioSelector.chooseAspectRatio(targetSize);
    }

    /**
     * Sorts the caller's list in place. An empty list throws IndexOutOfBoundsException at the get
     * call, and a single entry is returned as is.
     */
    @Override
    public final ExposureHelper selectPreviewSize(ArrayList<ExposureHelper> sizes, ExposureHelper targetSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sizes, targetSize}, this, changeQuickRedirect, false, 6783, new Class[]{ArrayList.class, ExposureHelper.class}, ExposureHelper.class);
        if (proxy.isSupported) {
            return (ExposureHelper) proxy.result;
        }
        Collections.sort(sizes);
        Logger2.logger.log("picSizes", AspectRatioSelector.formatSizes(sizes));
        ExposureHelper chosen = sizes.get(sizes.size() - 1);
        if (sizes.size() == 1) {
            return chosen;
        }
        Iterator sizeIterator = sizes.iterator();
        ArrayList matching = new ArrayList();
        while (true) {
            boolean matches = false;
            if (!sizeIterator.hasNext()) {
                break;
            }
            ExposureHelper size = (ExposureHelper) sizeIterator.next();
            if (aspectRatio.matches(size)) {
                matches = true;
            }
            if (matches) {
                matching.add(size);
            }
        }
        if (matching.size() >= 1) {
            // Replaces the default only when at least one size matched the aspect ratio.
            chosen = (ExposureHelper) CompositeKeyUtils.pick(matching, 1);
        }
        // If either minimum (flashMode, displayOrientation) is unset, cameraId and facing act as
        // width and height ceilings, scanned from the end. Otherwise the scan starts at the front
        // and takes the first size meeting both minimums. Example: with minimums 1280x720 and
        // sorted matches 960x540, 1280x720, 1920x1080, it returns 1280x720.
        if (this.flashMode <= 0 || this.displayOrientation <= 0) {
            int maxWidth = this.cameraId;
            if (maxWidth > 0 && this.facing > 0) {
                int maxHeight = this.facing;
                int index = matching.size() - 1;
                while (true) {
                    if (index < 0) {
                        break;
                    }
                    ExposureHelper size = (ExposureHelper) matching.get(index);
                    if (size.width <= maxWidth && size.height <= maxHeight) {
                        chosen = size;
                        break;
                    }
                    index--;
                }
            }
        } else {
            int minWidth = this.flashMode;
            int minHeight = this.displayOrientation;
            for (int index = 0; index < matching.size(); index++) {
                ExposureHelper size = (ExposureHelper) matching.get(index);
                if (size.width >= minWidth && size.height >= minHeight) {
                    chosen = size;
                    break;
                }
            }
        }
        // With logging on, the first match covering targetSize overrides everything above. When
        // patch 6782 is absent the condition is true, so that first size always wins.
        if (CameraFlags.logging) {
            Iterator matchIterator = matching.iterator();
            while (true) {
                if (matchIterator.hasNext()) {
                    ExposureHelper size = (ExposureHelper) matchIterator.next();
                    if (size.width >= targetSize.width && size.height >= targetSize.height) {
                        PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 6782, new Class[]{ExposureHelper.class}, Boolean.TYPE);
                        if (sizeProxy.isSupported ? !((Boolean) sizeProxy.result).booleanValue() : true) {
                            chosen = size;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return chosen;
    }

    /**
     * Same sort, default and ratio filter as preview selection, but afterwards sizes are capped by
     * height and by the display.
     */
    @Override
    public final ExposureHelper selectPictureSize(ArrayList<ExposureHelper> sizes, ExposureHelper targetSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sizes, targetSize}, this, changeQuickRedirect, false, 6780, new Class[]{ArrayList.class, ExposureHelper.class}, ExposureHelper.class);
        if (proxy.isSupported) {
            return (ExposureHelper) proxy.result;
        }
        Collections.sort(sizes);
        Logger2.logger.log("preSizes", AspectRatioSelector.formatSizes(sizes));
        ExposureHelper chosen = sizes.get(sizes.size() - 1);
        if (sizes.size() == 1) {
            return chosen;
        }
        Iterator sizeIterator = sizes.iterator();
        ArrayList matching = new ArrayList();
        while (true) {
            boolean matches = false;
            if (!sizeIterator.hasNext()) {
                break;
            }
            ExposureHelper size = (ExposureHelper) sizeIterator.next();
            if (aspectRatio.matches(size)) {
                matches = true;
            }
            if (matches) {
                matching.add(size);
            }
        }
        if (matching.size() >= 1) {
            chosen = (ExposureHelper) CompositeKeyUtils.pick(matching, 1);
        }
        int maxHeight = DingTalkClickTask.getMaxHeight();
        // Integer.MAX_VALUE means no cap. Removal goes through the iterator, so the list changes
        // without a ConcurrentModificationException.
        if (maxHeight != Integer.MAX_VALUE) {
            Iterator matchIterator = matching.iterator();
            while (matchIterator.hasNext()) {
                if (((ExposureHelper) matchIterator.next()).height > maxHeight) {
                    matchIterator.remove();
                }
            }
        }
        // If the cap removed every match, chosen keeps the earlier pick.
        if (matching.size() >= 1) {
            chosen = (ExposureHelper) CompositeKeyUtils.pick(matching, 1);
        }
        // With zero or one match left there is nothing to choose between.
        if (matching.size() <= 1) {
            return chosen;
        }
        // Largest size that fits the screen, capped at 1920x1080
        int max = Math.max(DensityUtils.getDisplayMetrics().widthPixels, DensityUtils.getDisplayMetrics().heightPixels);
        // Example: a 1080x2340 display gives widthLimit min(1920, 2340) = 1920 and heightLimit
        // min(1080, 1080) = 1080.
        int heightLimit = Math.min(1080, Math.min(DensityUtils.getDisplayMetrics().widthPixels, DensityUtils.getDisplayMetrics().heightPixels));
        int widthLimit = Math.min(1920, max);
        // Scans from the end for the last size within both limits; if none fits, chosen stays the
        // pick from above.
        int index = matching.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            }
            ExposureHelper size = (ExposureHelper) matching.get(index);
            if (size.width <= widthLimit && size.height <= heightLimit) {
                chosen = size;
                break;
            }
            index--;
        }
        return chosen;
    }
}
