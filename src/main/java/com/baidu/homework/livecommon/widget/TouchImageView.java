/*
 * Adds single-tap reporting to a zoomable image view: a GestureDetector sees each touch while an
 * image is set, and only a confirmed single tap reaches the listener, while the parent still
 * handles zoom and drag. The display, refresh and zoom methods work on the parent's matrix and
 * scale values.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 直播图片浏览用的可缩放图片：在缩放、拖动之外报告单击，换图时回到最小缩放
 */
public class TouchImageView extends com.brivolix.framework.view.touch.TouchImageView {

    /** 单击图片（非双击、非拖动） */
    public interface OnSingleTabListener {
        void onSingleTap(MotionEvent event);
    }

    /** 同一回调的另一个名字 */
    public interface OnSingleTapListener extends OnSingleTabListener {
    }

    /**
     * One listener; setting another replaces it, and null turns reporting off.
     */
    private OnSingleTabListener singleTabListener;
    private final GestureDetector tapDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap,
        // so a double tap is never reported.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTabListener == null) {
                    return false;
                }
                singleTabListener.onSingleTap(e);
                return true;
            }
        });
    }

    public void setOnSingleTabListener(OnSingleTabListener listener) {
        singleTabListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed only while a drawable is set, and its result is ignored: the
        // parent's return value alone decides whether the event is consumed.
        if (getDrawable() != null) {
            tapDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /** 显示一张新图，回到最小缩放 */
    public void displayBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        resetMinSize();
    }

    /** 同一张图换成清晰版，保留当前缩放与位置 */
    public void refreshBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        // The same as displayBitmap, so the zoom is reset too.
        displayBitmap(bitmap);
    }

    /** 缩放到最小缩放的 zoom 倍，以视图中心为焦点 */
    public void setZoom(float zoom) {
        float current = getCurrentScale();
        // A current scale of zero or less would break the division below, so nothing changes then.
        if (current <= 0f) {
            return;
        }
        // The factor takes the current scale to minScale times zoom; e.g. min 0.5, zoom 2, current
        // 0.5 gives factor 2 and an end scale of 1.
        float factor = getMinScale() * zoom / current;
        getCurMatrix().postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getCurMatrix());
    }

    /** 图片在该方向（负为向左、正为向右）是否还能拖动，即还有超出视图的部分 */
    public boolean canScrollHorizontallyBy(int direction) {
        RectF rect = getCurrentRect();
        if (direction < 0) {
            // One pixel of slack keeps rounding from counting as room to drag; a left edge at -0.5
            // counts as flush.
            return rect.left < -1f;
        }
        if (direction > 0) {
            return rect.right > getWidth() + 1f;
        }
        // Direction 0 never counts as scrollable.
        return false;
    }
}
