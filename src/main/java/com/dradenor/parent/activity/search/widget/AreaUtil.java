/*
 * Turns recognized exercise areas of a photo into analysis entries. getAnalysisData keeps only
 * areas with a non-zero expType and a non-empty errorFormula. For each kept area, cropBitmap cuts
 * it out of the bitmap after scaling it down by imgScale and widening it by a padding.
 * getBitmapToBase64 then returns the crop as a string behind a JPEG data URL prefix. When cropping
 * or encoding fails, the error is printed and the image becomes an empty string, but the entry is
 * still added.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.common.utils.BitmapUtils2;
import com.dradenor.parent.activity.search.AnalysisData;
import com.dradenor.parent.activity.search.core.SearchResult;
import com.dradenor.parent.utils.photo.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaUtil {
    private final static String DATA_URL_SCHEME = "data:image/jpeg;base64,";

    public static int getIconSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    /**
     * Integer division truncates, so value 251 with scale 2 gives 125. The scale must be non-zero,
     * or the division throws ArithmeticException.
     */
    public static int getImgScaleNum(long value, int scale) {
        return (int) (value / scale);
    }

    /**
     * Expects a non-null item. An area with a non-zero expType but no error formula is not
     * analysed.
     */
    public static boolean isAnalysisArea(SearchResult.ExpAreasItem item) {
        return item.expType != 0 && isHasFormula(item);
    }

    public static boolean isHasFormula(SearchResult.ExpAreasItem item) {
        return !TextUtils.isEmpty(item.errorFormula);
    }

    private static Bitmap cropBitmap(Bitmap bitmap, int imgScale, SearchResult.ExpAreasItem item) {
        try {
            final int quality = 100;
            // Re-encodes the whole bitmap to bytes because BitmapRegionDecoder reads encoded data;
            // this lets it decode just one region.
            final byte[] data = BitmapUtils2.bitmapToBytes(bitmap, quality);
            if (data != null && item != null && item.areasRect != null) {
                final BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(data, 0,
                        data.length, false);
                final int bitmapW = bitmap.getWidth();
                final int bitmapH = bitmap.getHeight();
                // Area coordinates belong to the unscaled image, so each is divided by imgScale,
                // widened by the padding and clamped to the bitmap. For example, left 40, top 60,
                // right 200, bottom 120 with imgScale 2 and padding 5 give the rect 15, 25, 105,
                // 65.
                int x1 = getImgScaleNum(item.areasRect.left, imgScale);
                int y1 = getImgScaleNum(item.areasRect.top, imgScale);
                int x2 = getImgScaleNum(item.areasRect.right, imgScale);
                int y2 = getImgScaleNum(item.areasRect.bottom, imgScale);
                final int padding = PhotoUtils.getScalePhotoExpPadding(imgScale);
                x1 = x1 - padding < 0 ? 0 : x1 - padding;
                y1 = y1 - padding < 0 ? 0 : y1 - padding;
                x2 = x2 + padding > bitmapW ? bitmapW : x2 + padding;
                y2 = y2 + padding > bitmapH ? bitmapH : y2 + padding;
                final Bitmap decodeBitmap = regionDecoder.decodeRegion(new Rect(x1, y1, x2, y2), null);
                if (!regionDecoder.isRecycled()) {
                    regionDecoder.recycle();
                }
                return decodeBitmap;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AnalysisData> getAnalysisData(List<SearchResult.ExpAreasItem> data, Bitmap bitmap, int imgScale) {
        final List<AnalysisData> analysisDataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SearchResult.ExpAreasItem item = data.get(i);
            if (isAnalysisArea(item)) {
                final String base64Src = getBitmapToBase64(bitmap, imgScale, item);
                analysisDataList.add(new AnalysisData(
                        base64Src,
                        item.errorFormula,
                        item.correctFormula
                ));
            }
        }
        return analysisDataList;
    }

    public static String getBitmapToBase64(Bitmap bitmap, int imgScale, SearchResult.ExpAreasItem item) {
        try {
            final Bitmap decodeBitmap = cropBitmap(bitmap, imgScale, item);
            if (decodeBitmap != null) {
                // Base64.DEFAULT wraps its output with line breaks, so the text after the prefix
                // contains newlines.
                return DATA_URL_SCHEME + Base64.encodeToString(BitmapUtils2.bitmapToBytes(decodeBitmap, 100), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
