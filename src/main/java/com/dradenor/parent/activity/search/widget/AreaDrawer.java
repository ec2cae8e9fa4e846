/*
 * Draws the areas of a checked image onto a canvas zoomed by the image's matrix. drawAreas walks
 * the list given to setAreas, and for each ExpArea computeAreaRect divides its rectangle by scale,
 * shifts it by the image bounds, pads it and caps it at those bounds. Areas of expType 0 then get
 * only rightIcon; other areas get a rounded border and, when BitmapRegionCropper.hasErrorFormula
 * holds, leftIcon at the right edge. changeScale must follow each zoom change so stroke and
 * corners keep their size on screen. Every area reuses one Rect, currentRect, so it holds only the
 * latest area's box.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import app.search.image.CorrectionResult;
import app.search.image.CorrectionResult.ExpArea;

public final class AreaDrawer {
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * create casts this to int, so any fraction of the spacing is dropped from padding.
     */
    public static final float defaultSpacing = BitmapUtil.DEFAULT_SPACING;

    /**
     * Handed to computeAreaRect as the Rect to overwrite; while null that method allocates one,
     * and drawAreas stores the result back here.
     */
    public Rect currentRect;
    /**
     * Untyped list; drawAreas casts each element to ExpArea when reading it.
     */
    public ArrayList areas;

    /**
     * Pixels added on every side of an area's box, and also kept between an icon and the box's
     * right edge.
     */
    public int padding;
    /**
     * Base corner radius before zoom; changeScale derives cornerRadius from it, so this value must
     * stay undivided.
     */
    public float cornerRadiusX;
    public float cornerRadius;
    public Context context;
    /**
     * Divisor for an area's coordinates in computeAreaRect; 1 leaves them unchanged.
     */
    public int scale;
    public Paint paint;
    /**
     * Drawn beside areas that have an error formula, and its width is the room reserved for it;
     * while null nothing is drawn and no room is kept.
     */
    public Bitmap leftIcon;
    /**
     * Drawn inside expType 0 areas, with room reserved by its width in the same way.
     */
    public Bitmap rightIcon;
    /**
     * Reused by every border draw, so drawing allocates no RectF per area.
     */
    public RectF roundRect;

    /** The largest side, in pixels, of the right and wrong icons drawn beside an area. */
    public static final int maxSize = ScreenUtil.dpToPxOfApp(80.0f);

    /**
     * A drawer for the context's screen: answer areas get a rounded border of BitmapUtil's stroke
     * width and corner radius, padded by the default spacing, at scale 1 until the image's scale is
     * set.
     */
    public static AreaDrawer create(Context context) {
        AreaDrawer drawer = new AreaDrawer();
        drawer.context = context;
        drawer.scale = 1;
        drawer.padding = (int) defaultSpacing;
        drawer.cornerRadiusX = BitmapUtil.cornerRadiusPx;
        drawer.cornerRadius = BitmapUtil.cornerRadiusPx;
        drawer.areas = new ArrayList();
        drawer.roundRect = new RectF();
        drawer.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawer.paint.setStyle(Paint.Style.STROKE);
        drawer.paint.setStrokeWidth(BitmapUtil.strokeWidthPx);
        drawer.paint.setColor(0xFFFF6F61);
        return drawer;
    }

    /** The areas drawn from now on; the reused rectangle starts again. */
    public final void setAreas(List<ExpArea> list) {
        // Copies the list, so later changes to the caller's list do not alter what is drawn; a
        // null list throws.
        areas = new ArrayList(list);
        // Clearing it makes the next computeAreaRect allocate a fresh Rect.
        currentRect = null;
    }

    /**
     * The canvas is zoomed by the image's matrix scale before drawing; the border and its corners
     * are divided by it so that they keep their size on screen.
     */
    public final void changeScale(float matrixScale) {
        // A zero or negative scale is ignored, which keeps the divisions below from giving an
        // infinite or negative size.
        if (matrixScale <= 0f) {
            return;
        }
        // With a base radius of 12 px and a scale of 2 the radius becomes 6, which the 2x canvas
        // shows as 12 px again.
        cornerRadius = cornerRadiusX / matrixScale;
        paint.setStrokeWidth(BitmapUtil.strokeWidthPx / matrixScale);
    }

    /**
     * 绘制区域
     */
    public final void drawAreas(Canvas canvas, Rect boundRect) {
        // Returns with nothing drawn when the proxy handles the call or no areas are set.
        if (PatchProxy.proxy(new Object[]{canvas, boundRect}, this, changeQuickRedirect, false, 24526,
                new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported || areas == null || areas.isEmpty()) {
            return;
        }

        int size = areas.size();
        for (int index = 0; index < size; index++) {
            ExpArea area = (ExpArea) areas.get(index);

            Rect rect;
            // Type 0 areas reserve room for rightIcon and draw only that icon, with no border.
            if (area.expType == 0) {
                // 单独计算矩形框
                rect = computeAreaRect(
                        area.areasRect,
                        currentRect,
                        boundRect,
                        BitmapRegionCropper.getBitmapWidth(rightIcon)
                );
                // Saved so the next area overwrites this same Rect; the icon below reads its edges
                // before that happens.
                currentRect = rect;
                // 绘制图标
                drawIconBitmap(
                        canvas,
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom,
                        boundRect,
                        rightIcon
                );
            } else {
                // Only areas with a non-empty error formula show leftIcon; others pass spacing 0,
                // so their box ends one padding past the area.
                boolean isShowError = BitmapRegionCropper.hasErrorFormula(area);
                // 计算矩形框（如果需要显示错误则需要留出空间，否则紧凑显示）
                rect = computeAreaRect(
                        area.areasRect,
                        currentRect,
                        boundRect,
                        isShowError ? BitmapRegionCropper.getBitmapWidth(leftIcon) : 0
                );
                currentRect = rect;
                // 绘制边框
                drawAreaBorder(
                        canvas,
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom,
                        boundRect
                );
                // 绘制错误图标
                if (isShowError) {
                    drawIconBitmap(
                            canvas,
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom,
                            boundRect,
                            leftIcon
                    );
                }
            }
        }
    }

    /**
     * 绘制区域边框
     *
     * @param canvas       画布
     * @param areaLeft     区域左边
     * @param areaTop      区域上边
     * @param areaRight    区域右边
     * @param areaBottom   区域下边
     * @param boundaryRect 绘制边界
     */
    private void drawAreaBorder(Canvas canvas, int areaLeft, int areaTop, int areaRight, int areaBottom, Rect boundaryRect) {
        // A null boundary draws nothing.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(areaLeft), new Integer(areaTop), new Integer(areaRight), new Integer(areaBottom), boundaryRect}, this, changeQuickRedirect, false, 24528,
                new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported || boundaryRect == null) {
            return;
        }
        // 设置圆角矩形
        float startX = areaLeft < boundaryRect.left ? boundaryRect.left : areaLeft;
        // Each edge is pulled inside the boundary: an area left of 5 with a boundary left of 20
        // starts at 20.
        float startY = areaTop < boundaryRect.top ? boundaryRect.top : areaTop;
        float endX = areaRight > boundaryRect.right ? boundaryRect.right : areaRight;
        float endY = areaBottom > boundaryRect.bottom ? boundaryRect.bottom : areaBottom;
        roundRect.set(startX, startY, endX, endY);
        // 绘制区域
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
    }

    /**
     * 绘制icon图标
     *
     * @param canvas       画布
     * @param areaLeft     区域左边
     * @param areaTop      区域上边
     * @param areaRight    区域右边
     * @param areaBottom   区域下边
     * @param boundaryRect 绘制边界
     * @param iconBitmap   图标
     */
    public final void drawIconBitmap(Canvas canvas, int areaLeft, int areaTop, int areaRight, int areaBottom, Rect boundaryRect, Bitmap iconBitmap) {
        // Returns when the proxy handles the call or the icon is null. Otherwise the icon's right
        // edge sits padding pixels inside the area's right edge and it is centred vertically with
        // integer division: top 100, bottom 160 and an icon 20 high put its top at 120. The
        // boundary is not read here.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(areaLeft), new Integer(areaTop), new Integer(areaRight), new Integer(areaBottom), boundaryRect, iconBitmap}, this, changeQuickRedirect, false, 24527,
                new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Rect.class, Bitmap.class}, Void.TYPE).isSupported || iconBitmap == null) {
            return;
        }
        // 绘制图标
        canvas.drawBitmap(
                iconBitmap,
                areaRight - padding - iconBitmap.getWidth(),
                (areaTop + areaBottom - iconBitmap.getHeight()) / 2,
                null
        );
    }

    /**
     * 计算区域矩形框
     *
     * @param area      区域
     * @param rect      可复用的
     * @param boundRect 绘制边界
     * @param spacing   间距
     */
    public final Rect computeAreaRect(CorrectionResult.Rect2 area, Rect rect, Rect boundRect, int spacing) {
        // When the proxy handles the call its Rect is returned and the given rect is left
        // untouched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{area, rect, boundRect, new Integer(spacing)}, this, changeQuickRedirect, false, 24529,
                new Class[]{CorrectionResult.Rect2.class, Rect.class, Rect.class, Integer.TYPE}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        // 矩形框
        int startX = (int) (area.left / scale);
        // Area coordinates are divided by scale into the drawn image's pixel space; at scale 1
        // they stay as they are.
        int startY = (int) (area.top / scale);
        int endX = (int) (area.right / scale);
        int endY = (int) (area.bottom / scale);
        // 需要间距时，右侧额外留出图标的空间
        int extraSpacing = spacing > 0 ? (padding + spacing) : 0;
        // 如果存在范围，需要将范围的边界设置为绘制区域
        if (boundRect != null) {
            // With a boundary the box is shifted by its left and top and grown by padding, starts
            // floored at 0 and ends capped at its right and bottom. Left 50, right 100, bound left
            // 20 and right 400, padding 10 and spacing 30 give extra room 40, startX 60 and endX
            // 170.
            startX = startX + boundRect.left - padding < 0 ? 0 : (startX + boundRect.left - padding);
            startY = startY + boundRect.top - padding < 0 ? 0 : (startY + boundRect.top - padding);
            endX = endX + boundRect.left + padding + extraSpacing > boundRect.right
                    ? boundRect.right
                    : (endX + boundRect.left + padding + extraSpacing);
            endY = endY + boundRect.top + padding > boundRect.bottom
                    ? boundRect.bottom
                    : (endY + boundRect.top + padding);
        }

        // 赋值返还
        if (rect == null) {
            // Allocates only when no Rect is given; otherwise the caller's Rect is overwritten and
            // returned.
            rect = new Rect(startX, startY, endX, endY);
        } else {
            rect.set(startX, startY, endX, endY);
        }
        return rect;
    }
}
