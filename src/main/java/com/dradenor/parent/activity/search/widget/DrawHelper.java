/*
 * Draws markers over recognized exercise areas of a photo shown inside a given Rect. Areas with
 * expType 0 get a right icon; the others get a stroked rounded box, plus an unknown icon when they
 * have an error formula. calRectBound divides area coordinates by mImgScale, offsets them into the
 * Rect, widens them by a padding and reserves room on the right for the icon. setScale,
 * setAvgHeight and getAvgHeight all read mImgScale, so setImgScale has to come first. drawAll
 * shows nothing until setData supplies areas, and no icons until setAvgHeight has decoded them.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.baidu.homework.common.utils.BitmapUtils2;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.search.core.SearchResult;
import com.dradenor.parent.utils.photo.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawHelper {

    private static final float DEF_STROKE_WIDTH = 2f;
    private static final float DEF_ROUND_RADIUS = PhotoUtils.PHOTO_EXP_RADIUS;
    private static final float DEF_ICON_SCALE = 0.66f;
    private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStrokeWidth = DEF_STROKE_WIDTH;
    private float mRoundRadius = DEF_ROUND_RADIUS;

    /**
     * Owned copy filled by setData. getData hands out this same list, so changes made through it
     * affect the next drawAll.
     */
    private List<SearchResult.ExpAreasItem> mData = new ArrayList<>();

    /**
     * Reused scratch rects avoid allocating on each draw. getCalRectFBound returns mTmpRectF
     * itself, so the next drawAll or call overwrites its value.
     */
    private Rect mTmpRect = new Rect();
    private RectF mTmpRectF = new RectF();

    private int mImgScale = 1;

    /**
     * Computed once for scale 1 when the object is built. Only setScale recomputes it; setImgScale
     * alone does not.
     */
    private int mExpPadding = PhotoUtils.getScalePhotoExpPadding(mImgScale);

    private Bitmap mRightBitmap;
    private Bitmap mUnknownBitmap;

    private Context mContext;

    public DrawHelper(Context context) {
        mContext = context;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(ContextCompat.getColor(context, R.color.oral_red));

        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    public void setScale(float scale) {
        // For example, scale 1.5 with mImgScale 2 gives a stroke of 1.5. The radius and padding
        // also come from the current mImgScale, and the padding is truncated to an int.
        mStrokeWidth = DEF_STROKE_WIDTH * scale / mImgScale;
        mRoundRadius = DEF_ROUND_RADIUS / mImgScale;
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mExpPadding = (int) (PhotoUtils.getScalePhotoExpPadding(mImgScale) * scale);
    }

    public void drawAll(Canvas canvas, Rect rect) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        for (SearchResult.ExpAreasItem datum : mData) {
            if (datum.expType == 0) {
                // Right areas get the icon but no box. The bound is widened by the icon width so
                // the icon fits to the right of the area.
                mTmpRect = calRectBound(datum.areasRect, mTmpRect, rect, AreaUtil.getIconSize(mRightBitmap));
                drawBitmap(canvas, mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom, rect, mRightBitmap);
            } else {
                boolean isHasFormula = AreaUtil.isHasFormula(datum);
                mTmpRect = calRectBound(datum.areasRect, mTmpRect, rect, isHasFormula ? AreaUtil.getIconSize(mUnknownBitmap) : 0);
                drawRoundRect(canvas, mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom, rect);
                if (isHasFormula) {
                    drawBitmap(canvas, mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom, rect, mUnknownBitmap);
                }
            }
        }
    }

    private void drawBitmap(Canvas canvas, int left, int top, int right, int bottom, Rect rect, Bitmap bitmap) {
        // 图标
        if (bitmap != null) {
            // Right-aligns the icon inside the padded right edge and centres it vertically using
            // integer division. For example, top 36, bottom 64 and a 16 px icon give y 42.
            canvas.drawBitmap(bitmap, right - mExpPadding - bitmap.getWidth(), (bottom + top - bitmap.getHeight()) / 2, null);
        }
    }

    private void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, Rect rect) {
        // Clamps the box to the image Rect, because calRectBound clamps the left and top edges
        // only to 0, not to rect.left and rect.top.
        int tmp;
        if ((tmp = 0 + rect.left) > left) {
            left = tmp;
        }
        if ((tmp = 0 + rect.top) > top) {
            top = tmp;
        }
        if ((tmp = 0 + rect.right) < right) {
            right = tmp;
        }
        if ((tmp = 0 + rect.bottom) < bottom) {
            bottom = tmp;
        }
        mTmpRectF.set(left, top, right, bottom);
        canvas.drawRoundRect(mTmpRectF, mRoundRadius, mRoundRadius, mStrokePaint);
    }

    private int getImgScaleNum(long value) {
        return (int) (value / mImgScale);
    }

    private Rect calRectBound(SearchResult.AreasRect areasRect, Rect tmpRect, Rect rect, int iconSize) {
        int x1 = getImgScaleNum(areasRect.left);
        int y1 = getImgScaleNum(areasRect.top);
        int x2 = getImgScaleNum(areasRect.right);
        int y2 = getImgScaleNum(areasRect.bottom);
        // Example: area 100, 40, 300, 80 with mImgScale 2, rect 10, 20, 500, 400, padding 4 and
        // icon 16 gives extra 20 and the bound 56, 36, 184, 64. A null rect leaves the plain
        // scaled coordinates, with no padding or icon room.
        int extra = iconSize > 0 ? mExpPadding + iconSize : 0;
        if (rect != null) {
            x1 = x1 + rect.left - mExpPadding;
            x1 = x1 < 0 ? 0 : x1;
            y1 = y1 + rect.top - mExpPadding;
            y1 = y1 < 0 ? 0 : y1;
            x2 = x2 + rect.left + mExpPadding + extra;
            x2 = x2 > rect.right ? rect.right : x2;
            y2 = y2 + rect.top + mExpPadding;
            y2 = y2 > rect.bottom ? rect.bottom : y2;
        }
        if (tmpRect == null) {
            tmpRect = new Rect(x1, y1, x2, y2);
        } else {
            tmpRect.set(x1, y1, x2, y2);
        }
        return tmpRect;
    }

    public RectF getCalRectFBound(SearchResult.AreasRect item, Rect rect) {
        // Always reserves room for the unknown icon, whatever the area's type, so the bound
        // matches a box that carries that icon.
        mTmpRect = calRectBound(item, mTmpRect, rect, AreaUtil.getIconSize(mUnknownBitmap));
        mTmpRectF.set(mTmpRect);
        return mTmpRectF;
    }

    public void setImgScale(int imgScale) {
        // Ignores non-positive values, which keeps every division by mImgScale non-zero.
        if (imgScale > 0) {
            mImgScale = imgScale;
        }
    }

    public int getImgScale() {
        return mImgScale;
    }

    public void setData(List<SearchResult.ExpAreasItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public List<SearchResult.ExpAreasItem> getData() {
        return mData;
    }

    public void setAvgHeight(int avgHeight) {
        // For example, avgHeight 60 with mImgScale 2 becomes 30, giving an icon size of
        // round(19.8) = 20, which PHOTO_ICON_MAX_SIZE then caps.
        avgHeight = getAvgHeight(avgHeight);
        if (avgHeight > 0) {

            int size = Math.round(avgHeight * DEF_ICON_SCALE); // 大小不应该超过最大尺寸
            if (size > PhotoUtils.PHOTO_ICON_MAX_SIZE) {
                size = PhotoUtils.PHOTO_ICON_MAX_SIZE;
            }
            try {
                // An OutOfMemoryError leaves the previous bitmap, possibly null, in place, and
                // drawBitmap then skips that icon.
                mRightBitmap = BitmapUtils2.decodeResource(mContext, R.drawable.result_right_icon, size, size);
            } catch (OutOfMemoryError e) {
            }
            try {
                mUnknownBitmap = BitmapUtils2.decodeResource(mContext, R.drawable.result_unknown_icon, size, size);
            } catch (OutOfMemoryError e) {
            }
        }
    }

    public int getAvgHeight(int height) {
        return mImgScale > 0 ? (int) (height / mImgScale) : height;
    }
}
