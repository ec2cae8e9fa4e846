/*
 * Draws a guide overlay that darkens the whole view, cuts a rounded hole over one highlight
 * rectangle at a time, outlines that hole and places a tip bitmap beside it. The field
 * currentIndex selects the step and indexes several parallel arrays. When touch advance is
 * enabled, each touch release moves to the next step, and a release on the last step removes the
 * view from its parent. Detaching recycles the tip bitmaps and then notifies the listener.
 */
package com.baidu.homework.activity.live.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.utils.ViewErrorHelper;

public class GameGuideView extends View {

    /**
     * One entry per guide step; tipBitmaps, tipAlignments, tipOffsetX and tipOffsetY are read at
     * the same index, so each needs at least as many entries.
     */
    private RectF[] highlightRects;
    private Bitmap[] tipBitmaps;
    private int currentIndex;
    /**
     * The codes 0 to 6 pick where the tip goes relative to the rectangle; any other value draws no
     * tip.
     */
    private int[] tipAlignments;
    private int[] tipOffsetX;
    private int[] tipOffsetY;

    /**
     * A negative value means half the rectangle's height is used instead, which makes the ends of
     * the hole fully round.
     */
    private float cornerRadius;

    /**
     * The stroke paint is updated at once when it exists; otherwise only the stored value changes.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(strokeWidth);
        }
    }

    private float strokeWidth;

    private Paint maskPaint;
    private Paint strokePaint;

    private PorterDuffXfermode clearXfermode;

    private boolean touchAdvanceEnabled;

    private OnDetachListener detachListener;

    public GameGuideView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are recycled here, so they cannot be drawn again after reattaching or be
        // shared with other views.
        if (tipBitmaps != null) {
            for (Bitmap bitmap : tipBitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        if (detachListener != null) {
            detachListener.onViewDetached();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no rectangles or the index is past the last one.
        if (highlightRects != null && currentIndex < highlightRects.length) {
            RectF currentRect =  highlightRects[currentIndex];

//      绘制遮罩
            maskPaint.setAntiAlias(true);
            maskPaint.setStyle(Paint.Style.FILL);
            // The 0xb2 alpha makes this black about 70% opaque.
            maskPaint.setColor(0xb2000000);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

//      遮盖出的空洞
            maskPaint.setColor(Color.BLACK);
            // The xfermode applies only to the hole shape and is reset right after, so the outline
            // and the tip bitmap draw normally.
            maskPaint.setXfermode(clearXfermode);

            // For example, a rectangle 40 pixels tall gets a radius of 20.
            float radius = cornerRadius >= 0 ? cornerRadius : (currentRect.bottom - currentRect.top) / 2;
            canvas.drawRoundRect(currentRect, radius, radius, maskPaint);
            maskPaint.setXfermode(null);

//      绘制空洞外边框
            canvas.drawRoundRect(currentRect, radius, radius, strokePaint);

//      绘制提示图片
            Bitmap tipBitmap = tipBitmaps[currentIndex];

//      处理提示图片的位置
            int alignType = tipAlignments[currentIndex];
            int offsetX = tipOffsetX[currentIndex];
            int offsetY = tipOffsetY[currentIndex];

            if (tipBitmap != null) {
                switch (alignType) {
                    case 0: // 右下
                        // The tip's right edge sits at the rectangle's right edge minus offsetX,
                        // and its top sits offsetY below the rectangle.
                        canvas.drawBitmap(tipBitmap, currentRect.right - tipBitmap.getWidth() - offsetX, currentRect.bottom + offsetY, maskPaint);
                        break;
                    case 1: // 左下
                        // The tip's right edge sits at the rectangle's left edge, so the tip lies
                        // entirely to the left and below the rectangle.
                        canvas.drawBitmap(tipBitmap, currentRect.left - tipBitmap.getWidth() - offsetX, currentRect.bottom + offsetY, maskPaint);
                        break;
                    case 2: // 右上
                        // For tips above the rectangle, a larger offsetY lifts the tip further up.
                        canvas.drawBitmap(tipBitmap, currentRect.right - tipBitmap.getWidth() - offsetX, currentRect.top - tipBitmap.getHeight() - offsetY, maskPaint);
                        break;
                    case 3: // 左上
                        canvas.drawBitmap(tipBitmap, currentRect.left - tipBitmap.getWidth() - offsetX, currentRect.top - tipBitmap.getHeight() - offsetY, maskPaint);
                        break;
                    case 4: // 上方居中
                        canvas.drawBitmap(tipBitmap, horizontalCenterOf(currentRect, tipBitmap) - offsetX, currentRect.top - tipBitmap.getHeight() - offsetY, maskPaint);
                        break;
                    case 5: // 下方居中
                        canvas.drawBitmap(tipBitmap, horizontalCenterOf(currentRect, tipBitmap) - offsetX, currentRect.bottom + offsetY, maskPaint);
                        break;
                    case 6: // 左侧居中
                        canvas.drawBitmap(tipBitmap, currentRect.left - tipBitmap.getWidth() - offsetX, verticalCenterOf(currentRect, tipBitmap) - offsetY, maskPaint);
                        break;
                }
            }
        }
    }


    private float verticalCenterOf(RectF rect, Bitmap bitmap) {
        // For example, a top of 100, a height of 60 and a 20-pixel-high bitmap give 100 + 20 =
        // 120.
        return rect.top + (rect.height() - bitmap.getHeight()) / 2;
    }

    private float horizontalCenterOf(RectF rect, Bitmap bitmap) {
        float result;
        // Both branches give left plus half of (rectangle width minus bitmap width); for example,
        // 100..200 with a bitmap 160 wide gives 100 - 30 = 70.
        if (bitmap.getWidth() >= rect.right - rect.left) {
            result = rect.left - (bitmap.getWidth() - rect.right + rect.left) / 2;
        } else  {
            float space = rect.right - rect.left - bitmap.getWidth();
            result = rect.left + space / 2;
        }
        return result;
    }

    private void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchAdvanceEnabled) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The view advances while later steps remain, and a release on the last step
                // removes it.
                if (highlightRects != null && currentIndex < highlightRects.length - 1) {
                    currentIndex += 1;
                    setViewAlpha(this, 0.99f);
                    invalidate();
                } else {
                    ViewErrorHelper.removeFromParent(this);
                }
            }
            // When enabled, the view consumes every event, so touches never reach views beneath
            // the overlay.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called from onDetachedFromWindow after the tip bitmaps have been recycled.
     */
    public interface OnDetachListener {
        void onViewDetached();
    }
}
