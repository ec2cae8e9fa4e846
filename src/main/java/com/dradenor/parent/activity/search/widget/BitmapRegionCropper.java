/*
 * Cuts marked areas out of a captured bitmap and packages them for analysis. buildAnalysisData
 * keeps only areas that needsAnalysis accepts, a non-zero expType with a non-empty errorFormula,
 * and for each builds a JPEG data URI through cropBitmapRegion, paired with the area's error and
 * correct formulas. Cropping re-encodes the whole bitmap, then decodes a padded rectangle scaled
 * down by the given factor and clamped to the bitmap. A failed crop yields null and then an empty
 * string, so that area still produces an entry with no image.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.search.AnalysisData;

import app.search.image.CorrectionResult.ExpArea;
import app.prefs.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待分析图片截取器
 */
public final class BitmapRegionCropper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分析数据
     *
     * @param areas      待分析区域
     * @param bitmap     原始图片
     * @param finalScale 压缩量
     */
    public static List<AnalysisData> buildAnalysisData(List<ExpArea> areas, Bitmap bitmap, int finalScale) {
        // areas must be non-null; entries follow the order of the areas that pass, and skipped
        // areas leave no gap.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areas, bitmap, new Integer(finalScale)}, null, changeQuickRedirect, true, 24491,
                new Class[]{List.class, Bitmap.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List<AnalysisData>) result.result;
        }
        ArrayList<AnalysisData> analysisList = new ArrayList<>();
        for (int index = 0; index < areas.size(); index++) {
            ExpArea area = areas.get(index);
            if (!needsAnalysis(area)) {
                continue;
            }
            // An area whose crop fails still gets an entry, with an empty image string.
            String encodedCropImage = buildCropImageFor(bitmap, finalScale, area);
            analysisList.add(
                    new AnalysisData(encodedCropImage, area.errorFormula, area.correctFormula)
            );
        }
        return analysisList;
    }

    private static String buildCropImageFor(Bitmap bitmap, int finalScale, ExpArea area) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(finalScale), area}, null, changeQuickRedirect, true, 24492,
                new Class[]{Bitmap.class, Integer.TYPE, ExpArea.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returned unchanged when the crop is null or throws.
        String encodedCropImage = "";
        try {
            Bitmap imageBitmap = BitmapRegionCropper.cropBitmapRegion(bitmap, finalScale, area);
            if (imageBitmap != null) {
                // Base64.DEFAULT inserts line breaks into the encoded text; the prefix marks the
                // payload as JPEG.
                encodedCropImage = "data:image/jpeg;base64," + Base64.encodeToString(
                        BitmapUtils.bitmapToBytes(imageBitmap, 100),
                        Base64.DEFAULT
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedCropImage;
    }

    /**
     * 是否需要分析
     */
    public static boolean needsAnalysis(ExpArea area) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, null, changeQuickRedirect, true, 24488,
                new Class[]{ExpArea.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Type 0 areas are never analysed, matching the icon-only branch in AreaDrawer.
        return (area.expType != 0) && hasErrorFormula(area);
    }

    /**
     * 是否存在错误公式
     */
    public static boolean hasErrorFormula(ExpArea area) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, null, changeQuickRedirect, true, 24489,
                new Class[]{ExpArea.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty treats both null and "" as empty; a null area throws.
        return !TextUtils.isEmpty(area.errorFormula);
    }

    /**
     * 截取待分析图片
     *
     * @param bitmap 原始图片
     * @param scale  压缩量
     * @param area   待分析区域
     */
    public static Bitmap cropBitmapRegion(Bitmap bitmap, final int scale, final ExpArea area) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(scale), area}, null, changeQuickRedirect, true, 24490,
                new Class[]{Bitmap.class, Integer.TYPE, ExpArea.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The whole bitmap is compressed on every call, so each analysed area costs a full-image
        // encode.
        try {
            // bitmap转换成jpeg
            byte[] jpegData = BitmapUtils.bitmapToBytes(bitmap, 100);
            // 图片为空、待分析区域为空
            if (jpegData == null || area == null || area.areasRect == null) {
                // Any missing input gives null rather than an exception.
                return null;
            }
            // 区域解码器
            BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(jpegData, 0, jpegData.length, false);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Coordinates are divided by the scale so they match the bitmap's pixels.
            int left = (int) (area.areasRect.left / scale);
            int top = (int) (area.areasRect.top / scale);
            int right = (int) (area.areasRect.right / scale);
            int bottom = (int) (area.areasRect.bottom / scale);

            // 按压缩量换算的边距
            int padding = 6 / scale;

            // The margin is 6 / scale in integer math: 6 at scale 1, 3 at scale 2, 0 from scale 7
            // up; scale 0 throws here or earlier and is caught below, giving null.
            int finalLeft = left - padding;
            int finalTop = top - padding;
            int finalRight = right + padding;
            int finalBottom = bottom + padding;

            // Edges are clamped to the bitmap: a left of 2 minus a margin of 6 becomes 0, and a
            // right past the width becomes the width.
            finalLeft = finalLeft < 0 ? 0 : finalLeft;
            finalTop = finalTop < 0 ? 0 : finalTop;
            finalRight = finalRight > width ? width : finalRight;
            finalBottom = finalBottom > height ? height : finalBottom;
            // 解码区域
            Bitmap decodeBitmap = regionDecoder.decodeRegion(new Rect(finalLeft, finalTop, finalRight, finalBottom), null);
            // 如果解码器未回收，则回收掉
            if (!regionDecoder.isRecycled()) {
                // Recycling frees the decoder's native memory once the region has been decoded.
                regionDecoder.recycle();
            }
            return decodeBitmap;
        } catch (Throwable e) {
            // Catches Throwable, so out-of-memory errors also end in null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 图片为空时返回0
     *
     * @param bitmap 图片
     * @return 宽度
     */
    public static int getBitmapWidth(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 24487,
                new Class[]{Bitmap.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null bitmap counts as width 0, letting AreaDrawer reserve no icon space.
        return bitmap == null ? 0 : bitmap.getWidth();
    }
}
