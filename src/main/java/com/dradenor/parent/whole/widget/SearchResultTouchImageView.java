/*
 * Shows one bitmap inside a view through a matrix and lets the user pinch-zoom, drag, double-tap
 * back to the cropped size, rotate and step-zoom it, keeping the picture snapped to either the
 * view bounds or a set center region. Touches go first to an optional bound crop view, then to the
 * decor container's click handling, and only then to the zoom detector and the gesture detector.
 * Those callbacks edit the live matrix mCurMatrix, often starting from the snapshot mSavedMatrix,
 * and push it to the view with setImageMatrix. After a drag ends, a posted runnable animates the
 * picture back inside the top, bottom and side limits. Several layout methods read mCenterRegion
 * directly, so setCenterRegion must run before showBitmapCenterCrop, showBitmapCenterCropForMany,
 * showBitmapCenterInside, showBitmapFitCenter or rotate.
 */
package com.dradenor.parent.whole.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.utils.ZoomGestureDetector;

import analytics.Analytics;
import com.homework.translate.base.BaseImageDecorContainer2;

import java.util.ArrayList;

public class SearchResultTouchImageView extends AppCompatImageView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ZoomGestureDetector.ZoomListener {

    private static final String TAG = "SearchResultTouchImageView";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pinch-zoom bounds applied in onZoom; the show methods reset or widen them for each bitmap.
     */
    private float mMinScale = 1.0f;
    private float mMaxScale = 5f;
    private boolean mIsZoomDisabled;
    /**
     * Live transform of the bitmap; every read of the current scale, translation or on-screen
     * rectangle comes from this matrix.
     */
    protected Matrix mCurMatrix = new Matrix();
    /**
     * Snapshot of mCurMatrix taken at zoom start and end and after each fling step, so pinch and
     * fling deltas are applied to a fixed base instead of stacking on each callback.
     */
    private Matrix mSavedMatrix = new Matrix();
    private Bitmap mBitmap;
    private ZoomGestureDetector mZoomDetector;
    private GestureDetector mGestureDetector;

    /**
     * Holds the last bounds-correction animation so translateAnim can hand back a running set
     * instead of starting a second one.
     */
    private AnimatorSet mTransAnimSet = new AnimatorSet();

    private FlingRunnable mFlingRunnable = new FlingRunnable();

    /**
     * Gets each touch before zoom and drag; a click it reports as handled consumes the event.
     */
    private BaseImageDecorContainer2 mDectorContainer;

    private boolean mIsDoubleClickDisabled;

    // false where the screen keeps the bitmap to show it again (the translate pages cache theirs)
    private boolean mIsRecycle = true;

    // 截图部分
    private SimplePhotoCropView cropView;
    /**
     * True while the crop view has accepted the current first-finger down and may still take the
     * drag.
     */
    boolean cropDown = false;
    /**
     * True once a single-finger move went to the crop view, so the matching up is also sent there.
     */
    boolean cropMove = false;

    /**
     * Used as y coordinates rather than heights: drag hand-off and bounds correction treat
     * offTopHeight as the top limit and offBottomHeight as the lowest allowed bottom edge of the
     * picture.
     */
    private int offBottomHeight;
    private int offTopHeight;

    /**
     * Static accessors taking the instance, read by BoundsCorrectRunnable.
     */
    public static int getOffBottomHeight(SearchResultTouchImageView $this) {
        return $this.offBottomHeight;
    }

    public static int getOffTopHeight(SearchResultTouchImageView $this) {
        return $this.offTopHeight;
    }

    public void setOffBottomHeight(int offBottomHeight) {
        this.offBottomHeight = offBottomHeight;
    }

    public void setOffTopHeight(int offTopHeight) {
        this.offTopHeight = offTopHeight;
    }


    /**
     * 拦截截图按下事件
     */
    private boolean dispatchCropEvent(MotionEvent event) {

        // As in the other methods that start with this check, a PatchProxy result whose
        // isSupported is true replaces the body and its value is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 31983, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (cropView == null) {
            return false;
        }
        // getAction is not masked, so ACTION_DOWN only matches a first-finger down; a second
        // finger arrives as a pointer-down action and falls through to return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只认第一根手指的按下
                if (event.getActionIndex() != 0) break;
                // The crop view's answer decides whether later moves are routed to it; this down
                // itself still returns false, so zoom and gesture detectors also see it.
                cropDown = cropView.handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                cropDown = false;
                // An up after no crop drag, or with more fingers still down, is not consumed and
                // both flags are cleared.
                if (!cropMove || event.getPointerCount() > 1) {
                    cropMove = false;
                    break;
                }
                cropMove = false;
                return cropView.handleTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                cropView.handleTouchEvent(event);
                cropDown = false;
                cropMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 单指移动交给截图控件处理，多指时只再传递一次
                if (event.getPointerCount() <= 1 && cropDown) {
                    cropView.handleTouchEvent(event);
                    cropMove = true;
                    return true;
                } else if (event.getPointerCount() > 1 && cropDown) {
                    cropView.handleTouchEvent(event);
                }
                cropDown = false;
                break;
        }
        return false;
    }

    public void bindCropView(SimplePhotoCropView cropView) {
        this.cropView = cropView;
    }


    /**
     * Limits and factors for the button-style zoom(boolean); independent of mMinScale/mMaxScale
     * except that showBitmapFitCenter copies those into zoomMin and zoomMax.
     */
    private float zoomMin = 1.0f, zoomMax = 5.0f, zoomUpRate = 1.5f, zoomDownRate = .5f;

    private void setZoomConfig(float zoomMin, float zoomMax, float zoomUpRate, float zoomDownRate) {
        this.zoomMin = zoomMin;
        this.zoomMax = zoomMax;
        this.zoomUpRate = zoomUpRate;
        this.zoomDownRate = zoomDownRate;
    }

    public boolean isBitmapNotExists() {
        return mBitmap == null;
    }

    /**
     * True when the picture's bottom edge has moved up past its resting place: the centered bottom
     * if the picture is shorter than the area, otherwise the view bottom or the region bottom.
     */
    private boolean isScroolToBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32019, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        RectF rectf = getCurrentRect();
        if (mCenterRegion == null) {
            if (isOneScreen()) {
                // Example: view 1000 high, picture 600 high; its centered bottom is 300 + 500 =
                // 800, so a bottom at 780 counts as scrolled to bottom.
                return rectf.bottom <= (rectf.height() / 2 + getHeight() / 2);
            } else {
                return rectf.bottom <= getHeight();
            }
        } else {
            if (isOneScreen()){
                return rectf.bottom <= (rectf.height() / 2 + getHeight() / 2);
            } else {
                return rectf.bottom <= mCenterRegion.bottom;
            }
        }
    }

    /**
     * True when there is a gap above the picture: its top lies below the centered top when it is
     * shorter than the area, or at or below the area's top edge otherwise.
     */
    private boolean isScroolToTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32018, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        RectF rectf = getCurrentRect();
        if (mCenterRegion == null) {
            if (isOneScreen()){
                // Example: view 1000, picture 600; centered top is 200, so a top of 250 returns
                // true and 200 returns false.
                return rectf.top > (getHeight() - rectf.height()) / 2;
            } else {
                return rectf.top >= 0;
            }
        } else {
            if (isOneScreen()){
                return rectf.top > (getHeight() - rectf.height()) / 2;
            } else {
                return rectf.top >= mCenterRegion.top;
            }
        }
    }

    /**
     * Compares the displayed height, after scale and rotation, with the view height or, when set,
     * the center region height.
     */
    private boolean isOneScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32020, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        RectF rectf = getCurrentRect();
        if (mCenterRegion == null) {
            return rectf.height() < getHeight();
        } else {
            return rectf.height() < mCenterRegion.height();
        }
    }

    /**
     * Both bitmap size getters return 0 without a bitmap, which makes getCurrentRect an empty
     * rectangle.
     */
    public int getBitmapWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32016, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    private int getBitmapHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32017, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public SearchResultTouchImageView(Context context) {
        super(context);
        init();
    }

    public SearchResultTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchResultTouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31979, new Class[0], void.class).isSupported) {
            return;
        }
        // MATRIX scale type is needed for setImageMatrix to take effect; long press is turned off
        // so it never fires during a slow drag.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setIsLongpressEnabled(false);
        mZoomDetector = new ZoomGestureDetector(getContext(), this);
    }

    /**
     * 恢复原始大小
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32003, new Class[0], void.class).isSupported) {
            return;
        }
        // setRotate replaces the whole matrix, so scale and translation return to identity as
        // well; setImageMatrix is not called here.
        mCurMatrix.setRotate(0);
    }

    /**
     * 缩放时用到，缩放方法时这个还是action为down时的图片显示状态
     */
    @Override
    public boolean onZoomStart(MotionEvent begin, MotionEvent prev) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{begin, prev}, this, changeQuickRedirect, false, 31985, new Class[]{MotionEvent.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (mIsZoomDisabled) {
            return false;
        }
        // Stores the state at the start of the pinch so onZoom can rebuild from it each time.
        mSavedMatrix.set(mCurMatrix);
        return true;
    }

    @Override
    public boolean onZoom(MotionEvent begin, MotionEvent prev, MotionEvent curr, PointF center, float scale) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{begin, prev, curr, center, Float.valueOf(scale)}, this, changeQuickRedirect, false, 31987, new Class[]{MotionEvent.class, MotionEvent.class, MotionEvent.class, PointF.class, Float.TYPE}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (mIsZoomDisabled) {
            return false;
        } else if (isBitmapNotExists()) {
            return false;
        }
        // Restarting from the snapshot means the scale argument is applied to the gesture's
        // starting state, not stacked onto the last callback.
        mCurMatrix.set(mSavedMatrix);
        // Clamp example: saved scale 2, mMaxScale 5, gesture factor 3 gives 6, so the factor
        // becomes 5 / 2 = 2.5 and the final scale is exactly 5.
        float newScale = getCurrentScale() * scale;
        if (newScale < mMinScale) {
            scale = mMinScale / getCurrentScale();
        } else if (newScale > mMaxScale) {
            scale = mMaxScale / getCurrentScale();
        }
        if (scale == Float.POSITIVE_INFINITY) {
            scale = mMinScale / getCurrentScale();
        }
        // Scaling about the focal point keeps the content under the fingers in place.
        mCurMatrix.postScale(scale, scale, center.x, center.y);
        setImageMatrixCenter();
        return true;
    }

    @Override
    public boolean onZoomEnd(MotionEvent begin, MotionEvent prev, MotionEvent curr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{begin, prev, curr}, this, changeQuickRedirect, false, 31986, new Class[]{MotionEvent.class, MotionEvent.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (mIsZoomDisabled) {
            return false;
        }
        // Commits the zoomed state so later fling steps and corrections start from it.
        mSavedMatrix.set(mCurMatrix);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32014, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Single taps are reported as handled and nothing else happens.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {

        // Note that the check below allows double tap only when mIsDoubleClickDisabled is false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 31995, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isBitmapNotExists()) {
            return false;
        } else if (!isEnabled() || mIsDoubleClickDisabled) {
            return false;
        }

        Analytics.onEvent("QUESTION_IMAGE_EXPLORER_CLICK_DOUBLE");
        // Only a zoomed-in picture reacts; showBitmapCenterCrop recomputes the scale limits from
        // mCenterRegion and sets the cover scale again.
        if (getCurrentScale() > mMinScale) { // 放大的情况下，可缩小
            showBitmapCenterCrop(mBitmap);
        }
        return true;
    }

    public void setImageDectorContainer(BaseImageDecorContainer2 container) {

        mDectorContainer = container;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * 拖动
     */
    @Override
    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{down, event, Float.valueOf(distanceX), Float.valueOf(distanceY)}, this, changeQuickRedirect, false, 31994, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (mZoomDetector != null && mZoomDetector.zooming) {
            return false;
        }

        // GestureDetector distances are previous position minus current, so distanceX < 0 means
        // the finger moves right.
        RectF rectf = getCurrentRect();
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            // When the picture's left edge is already at or right of 0 (1px tolerance) and the
            // finger moves right, or its right edge is inside the view and the finger moves left,
            // the parent may intercept again and can take the horizontal swipe.
            if ((rectf.left > -1 && distanceX < 0) || rectf.right < (getWidth() + 1) && distanceX > 0) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        } else {
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                // Same hand-off for vertical drags, with offTopHeight as the top limit and
                // offBottomHeight as the bottom limit.
                if ((rectf.top > offTopHeight && distanceY < 0) || rectf.bottom < (offBottomHeight + 1) && distanceY > 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        // Reached only when the dominant direction still has room to move in this view.
        if (!isEnabled() || isBitmapNotExists()) {
            return false;
        }
        // 左右拖动到头了只做上下拖动
        if ((rectf.left > -1 && distanceX < 0) || (rectf.right < (getWidth() + 1) && distanceX > 0)) {
            mCurMatrix.postTranslate(0, -distanceY);
        // 上下拖动到头了只做左右拖动
        } else if ((rectf.top > -1 && distanceY < 0) || rectf.bottom < offBottomHeight && distanceY > 0) {
            mCurMatrix.postTranslate(-distanceX, 0);
        } else {
            mCurMatrix.postTranslate(-distanceX, -distanceY);
        }
        // The matrix is moved freely here; the bounds are fixed after the finger lifts by
        // BoundsCorrectRunnable.
        setImageMatrixCenter();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 31992, new Class[]{Canvas.class}, void.class).isSupported) {
            try {
                // A drawing exception is printed rather than thrown, and the draw listener is
                // still notified afterwards.
                super.onDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mOnDrawListener != null) {
                mOnDrawListener.drawComplete(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31997, new Class[0], void.class).isSupported) {
            super.onDetachedFromWindow();
            // Unless setRecycle(false), the view recycles the bitmap when detached, so the bitmap
            // must not be shared or reused after that.
            if (mIsRecycle && mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 31984, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            super.onLayout(changed, left, top, right, bottom);
            // Reapplies the current matrix once the view has a size.
            setImageMatrixCenter();
        }
    }

    private void startTranslateAnimation() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32021, new Class[0], void.class).isSupported) {
            return;
        } else if (!isScroolToTop() && !isScroolToBottom()) {
            return;
        }

        // distanceY is how far the picture's top or bottom lies from its resting place in the view
        // or in mCenterRegion.
        RectF rectf = getCurrentRect();
        float distanceY = 0f;
        if (mCenterRegion == null) {
            if (isScroolToTop()) {
                if (isOneScreen()) {
                    distanceY = rectf.top - (getHeight() - rectf.height()) / 2;
                } else {
                    distanceY = rectf.top;
                }
            } else {
                if (isOneScreen()) {
                    distanceY = rectf.bottom - getBottom() + (getHeight() - rectf.height()) / 2;
                } else {
                    distanceY = rectf.bottom - getBottom();
                }
            }
        } else {
            if (isScroolToTop()) {
                if (isOneScreen()) {
                    distanceY = rectf.top - (mCenterRegion.top + (mCenterRegion.height() - rectf.height()) / 2);

                } else {
                    distanceY = rectf.top - mCenterRegion.top;
                }
            } else {
                if (isOneScreen()) {
                    distanceY = rectf.bottom - mCenterRegion.bottom + (mCenterRegion.height() - rectf.height()) / 2;
                } else {
                    distanceY = rectf.bottom - mCenterRegion.bottom;
                }
            }
        }

        // The view animation runs from a distanceY offset back to 0 over 100 ms;
        // setFillAfter(false) leaves no offset after it ends.
        Animation translate = new TranslateAnimation(0, 0, distanceY, 0);
        translate.setFillAfter(false);
        translate.setDuration(100);
        float y = distanceY - 0;
        if (y != 0) {
            // Starts from the snapshot, applies the shift, lets center() snap the picture, then
            // commits the result as the new snapshot.
            mCurMatrix.set(mSavedMatrix);
            mCurMatrix.postTranslate(0, y);
            center(true, true);
            setImageMatrixCenter();
            mSavedMatrix.set(mCurMatrix);
            startAnimation(translate);
        }
    }

    /**
     * 设置Matrix
     */
    private void setImageMatrixCenter() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31991, new Class[0], void.class).isSupported) {
            return;
        }
        // Single place where the live matrix is pushed to the ImageView.
        setImageMatrix(mCurMatrix);
    }

    private void setImageBitmapCenter(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31990, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        // Storing mBitmap before center() matters because doCenter returns early when no bitmap is
        // set.
        if (mBitmap == null || bitmap != mBitmap) {
            setImageBitmap(bitmap);
        }
        setImageBitmap(bitmap);
        mBitmap = bitmap;
        if (bitmap != null) {
            center(true, true);
            setImageMatrixCenter();
        }
    }

    /**
     * 截图事件、气泡点击事件在缩放、拖动之前处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 31982, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isBitmapNotExists()) {
            return false;
        }
        // Holds whether the zoom detector consumed this event; it becomes the return value except
        // for a down.
        boolean isTouchEventDeal = false;
        int pointerAction = event.getActionMasked();
        if (pointerAction == MotionEvent.ACTION_DOWN) {
            // A new finger down cancels any fling in progress.
            mFlingRunnable.stopFling();
        }

        // 先交给截图处理，其次是气泡点击事件，被处理了就不再往下走
        if (dispatchCropEvent(event)) {
            return true;
        }else {
            if (mDectorContainer != null && mDectorContainer.handleClick(event)) {
                return true;
            }
        }
        // A disabled view still feeds the gesture detector, but its drag and double-tap callbacks
        // return early on !isEnabled().
        if (isEnabled()) {
            isTouchEventDeal = mZoomDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);

        // Consuming every down keeps later moves coming to this view, and stops the parent from
        // intercepting until onScroll releases it at an edge.
        if (pointerAction == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        //非缩放的Touch事件抬起时,矫正图片边界
        } else if (pointerAction == MotionEvent.ACTION_UP && !isTouchEventDeal) {
            // Posted so the correction measures the matrix after this event has been fully
            // handled.
            post(new BoundsCorrectRunnable());
        }
        return isTouchEventDeal;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setDoubleClickDisable(boolean isDoubleClickDisabled) {
        mIsDoubleClickDisabled = isDoubleClickDisabled;
    }

    /** Whether the view may recycle its bitmap when it is replaced by null or the view is detached. */
    public void setRecycle(boolean isRecycle) {
        mIsRecycle = isRecycle;
    }

    public void resetMinSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32007, new Class[0], void.class).isSupported) {
            return;
        }
        // setScale drops any translation and rotation, leaving the picture at the origin;
        // postInvalidate redraws, but setImageMatrix is not called here.
        float currScale = getCurrentScale();
        if (currScale != mMinScale) {
            mCurMatrix.setScale(mMinScale, mMinScale);
            postInvalidate();
        }
    }

    public void setIsZoomDisabled(boolean isZoomDisabled) {
        mIsZoomDisabled = isZoomDisabled;
    }

    // 设置旋转居中
    public void rotate(int rotate) {
        // Without a bitmap there is nothing to rotate or fit.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotate)}, this, changeQuickRedirect, false, 32004, new Class[]{Integer.TYPE}, void.class).isSupported || mBitmap == null) {
            return;
        }
        if (mFlingRunnable != null) {
            mFlingRunnable.stopFling();
        }
        // Rotation is about the point (0.5, 0.5); showBitmapFitCenter then rescales the rotated
        // rectangle to fit mCenterRegion and centers it.
        mCurMatrix.postRotate(rotate, 0.5f, 0.5f);
        showBitmapFitCenter(mBitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31988, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        // 置空时回收旧图
        if (bitmap == null) {
            // Recycling only on a null argument and only when recycling is allowed; a replacement
            // bitmap leaves the old one untouched.
            if (mBitmap != null && mIsRecycle) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        // Any new image makes the view visible again after setNeedClean(true).
        setNeedClean(false);
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 31993, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // Integer division before the float conversion truncates: view 1001 wide, drawable 100
        // wide gives 901 / 2 = 450.
        float scaleX = (getWidth() - drawable.getMinimumWidth()) / 2;
        float scaleY = (getHeight() - drawable.getMinimumHeight()) / 2;
        mCurMatrix.postTranslate(scaleX, scaleY);
        setImageMatrixCenter();
        setImageDrawable(drawable);
        setNeedClean(false);
    }

    public void translate(float x, float y) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 31980, new Class[]{Float.TYPE, Float.TYPE}, void.class).isSupported) {
            return;
        }

        // Moves immediately with no bounds check and no snapshot update.
        mCurMatrix.postTranslate(x, y);
        setImageMatrix(mCurMatrix);
    }

    public AnimatorSet translateAnim(final float dx, final float dy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(dx), Float.valueOf(dy)}, this, changeQuickRedirect, false, 31981, new Class[]{Float.TYPE, Float.TYPE}, AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        ArrayList<Animator> list = new ArrayList<>();



        // While a correction is running, a new request returns the running set and its dx and dy
        // are dropped.
        if (mTransAnimSet.isRunning()) {
            return mTransAnimSet;
        }

        mTransAnimSet = new AnimatorSet();
        mTransAnimSet.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32022, new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                // The real shift is written to the matrix only when the animation ends; updates
                // before that only display a temporary offset.
                mCurMatrix.postTranslate(dx, dy);
                setImageMatrix(mCurMatrix);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        // Values run from 0 to dx * 100 and are divided by 100 again on each update, so the offset
        // shown is always between 0 and dx.
        ValueAnimator translationX = ValueAnimator.ofFloat(0f, dx * 100);
        translationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32023, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                // Example: dx = 20, halfway through the value is 1000, so 10 pixels are added,
                // displayed, then removed from mCurMatrix.
                float value = (float)animation.getAnimatedValue() / 100;
                mCurMatrix.postTranslate(value, 0);
                setImageMatrix(mCurMatrix);
                // Undoing the offset right after displaying it keeps mCurMatrix at its base until
                // onAnimationEnd commits the full dx, dy.
                mCurMatrix.postTranslate(-value, 0);
            }
        });

        ValueAnimator translationY = ValueAnimator.ofFloat(0f, dy * 100);
        translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32024, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                float value = (float)animation.getAnimatedValue() / 100;
                mCurMatrix.postTranslate(0, value);
                setImageMatrix(mCurMatrix);
                mCurMatrix.postTranslate(0, -value);
            }
        });

        list.add(translationX);
        list.add(translationY);

        // Both axes run together for 300 ms.
        mTransAnimSet.setDuration(300);
        mTransAnimSet.playTogether(list);
        mTransAnimSet.start();

        return mTransAnimSet;
    }

    public interface OnZoomListener {
    }

    public void setOnZoomListener(OnZoomListener listener) {
    }

    public interface OnSingleTapListener {
    }

    private OnSingleTapListener onSingleTabListener;

    public void setOnSingleTabListener(OnSingleTapListener listener) {
    }

    public interface OnBitmapScaleChangedListener {
    }

    private OnBitmapScaleChangedListener mOnBitmapScalChangedListener;

    public void setOnBitmapScalChangedListener(OnBitmapScaleChangedListener listener) {
    }

    /**
     * 需要初始化的是 切图的中心区域
     */
    public void setCenterRegion(RectF rect) {
        // A null region makes the snapping and scroll checks use the view's own bounds, while the
        // show methods read this region directly.
        mCenterRegion = rect;
    }

    public RectF getCurrentRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32011, new Class[0], RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        }
        // Maps the bitmap bounds through a copy, so the live matrix is untouched and the result is
        // in view coordinates.
        Matrix matr = new Matrix();
        matr.set(mCurMatrix);
        RectF imgRect = new RectF(0, 0, getBitmapWidth(), getBitmapHeight());
        matr.mapRect(imgRect);
        return imgRect;
    }

    private RectF mCenterRegion;

    private OnZoomListener onZoomListener;

    public Bitmap getBitmap() {
        return mBitmap;
    }



    public Matrix getCurMatrix() {
        return mCurMatrix;
    }

    public float getCurrentTransX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32009, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float[] intArr = new float[9];
        mCurMatrix.getValues(intArr);
        // Index 2 is the matrix x translation and index 5 the y translation; for a
        // scale-and-translate matrix these equal the picture's left and top edges.
        return intArr[2];
    }

    public float getCurrentTransY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32010, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float[] intArr = new float[9];
        mCurMatrix.getValues(intArr);
        return intArr[5];
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getCurrentScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32008, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float[] intArr = new float[9];
        mCurMatrix.getValues(intArr);
        // After a 90 or 270 degree rotation the x scale entry is 0 and the skew entry at index 1
        // holds the scale; e.g. scale 2 rotated 90 degrees gives values[0] = 0, values[1] = -2,
        // result 2.
        float scale = Math.abs(intArr[0]);
        if (scale == 0) {
            scale = Math.abs(intArr[1]);
        }
        return scale;
    }

    public void showBitmapCenterCrop(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 32006, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (bitmap != null && mBitmap != bitmap) {
            setImageBitmap(bitmap);
        }
        if (mFlingRunnable != null) {
            mFlingRunnable.stopFling();
        }
        // Width-fit scale becomes the minimum; the larger of the width and height fits covers the
        // region. Example: region 1000x800, bitmap 500x500 gives 2 and 1.6, so initial scale 2,
        // mMinScale 2, mMaxScale 3.
        float minScale = mCenterRegion.width() / mBitmap.getWidth();
        float hScale = mCenterRegion.height() / mBitmap.getHeight();
        float initScale = Math.max(minScale, hScale);
        mMinScale = minScale;
        mMaxScale = minScale * 1.5f;
        // setScale clears translation, so the picture starts at the view's top-left corner.
        mCurMatrix.setScale(initScale, initScale);
        setImageMatrixCenter();
    }

    public void showBitmapCenterCropForMany(Bitmap bitmap, int padding, float maxScaleRate) {
        if (PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(padding), Float.valueOf(maxScaleRate)}, this, changeQuickRedirect, false, 32005, new Class[]{Bitmap.class, Integer.TYPE, Float.TYPE}, void.class).isSupported) {
            return;
        }
        if (bitmap != null && mBitmap != bitmap) {
            setImageBitmap(bitmap);
        }
        if (mFlingRunnable != null) {
            mFlingRunnable.stopFling();
        }
        // Padding is removed from both sides: region 1000 wide, padding 20, bitmap 480 wide gives
        // 960 / 480 = 2.
        float minScale = (mCenterRegion.width() - 2 * padding) / mBitmap.getWidth();
        float hScale = mCenterRegion.height() / mBitmap.getHeight();
        float maxScale = Math.max(minScale, hScale);
        mMinScale = minScale;
        mMaxScale = minScale * maxScaleRate;
        mCurMatrix.setScale(maxScale, maxScale);
        // Centered horizontally only, so the picture's top stays where setScale put it.
        center(true, false);
        setImageMatrixCenter();
    }

    public void showBitmapCenterInside(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 32002, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (bitmap != null && mBitmap != bitmap) {
            setImageBitmap(bitmap);
        }
        // Larger than the region in either dimension means fit-to-region; otherwise the picture is
        // shown at 1:1 from the view origin without centering.
        boolean isbitmapLargerThanMesh = (mBitmap.getWidth() > mCenterRegion.width() || mBitmap.getHeight() > mCenterRegion.height());
        if (isbitmapLargerThanMesh) {// 图片比格子大时缩放适配，否则按原尺寸显示
            showBitmapFitCenter(mBitmap);
        } else {
            mCurMatrix.setScale(1f, 1f);
            setImageMatrixCenter();
        }
    }

    public void showBitmapFitCenter(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31996, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (mBitmap == null || mBitmap != bitmap) {
            setImageBitmap(bitmap);
        }
        if (mFlingRunnable != null) {
            mFlingRunnable.stopFling();
        }
        // mMinScale and mMaxScale are only widened to include the fit scale, never narrowed, and
        // the step-zoom limits are synced to them.
        float fitScale = Math.min(mCenterRegion.width() / mBitmap.getWidth(), mCenterRegion.height() / mBitmap.getHeight());
        mMinScale = Math.min(mMinScale, fitScale);
        mMaxScale = Math.max(mMaxScale, fitScale);
        zoomMin = mMinScale;
        zoomMax = mMaxScale;
        // 将当前显示区域缩放到刚好放进中心区域
        float scale = Math.min(mCenterRegion.width() / getCurrentRect().width(), mCenterRegion.height() / getCurrentRect().height());
        // Measuring the current rectangle rather than the bitmap takes rotation into account.
        // Example: region 1000x800, current rect 2000x1000 gives min(0.5, 0.8) = 0.5, so 1000x500.
        mCurMatrix.postScale(scale, scale);
        // postScale without a pivot scales about the origin, so centering afterwards puts the
        // picture back in place.
        center(true, true);
        setImageMatrixCenter();
    }

    public void setNeedClean(boolean needCleanUp) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(needCleanUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31989, new Class[]{boolean.class}, void.class).isSupported) {
            if (needCleanUp) {
                // INVISIBLE hides the picture but keeps its layout space; false restores
                // visibility only if it was changed.
                setVisibility(View.INVISIBLE);
            } else {
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Told after every draw, including one where super.onDraw threw.
     */
    private OnDrawListener mOnDrawListener;
    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }
    public interface OnDrawListener {
        void drawComplete(ImageView imageView);
    }

    /**
     * 根据传入的boolean值，决定是否在水平、竖直方向上居中或贴紧显示区域
     * @param isHorizontalFull 是否处理水平方向
     * @param isVerticalFull  是否处理竖直方向
     */
    public void center(boolean isHorizontalFull, boolean isVerticalFull) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHorizontalFull ? (byte) 1 : (byte) 0), Byte.valueOf(isVerticalFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32012, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        } else if (getHeight() > 0 && getWidth() > 0) {
            doCenter(isHorizontalFull, isVerticalFull);
        } else {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32025, new Class[0], void.class).isSupported) {
                        return;
                    }
                    doCenter(isHorizontalFull, isVerticalFull);
                }

            });
        }
    }

    /**
     * 计算居中或贴边所需的位移并作用到矩阵上
     */
    public void doCenter(boolean horizontalFull, boolean verticalFull) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(horizontalFull ? (byte) 1 : (byte) 0), Byte.valueOf(verticalFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32013, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        } else if (isBitmapNotExists()) {
            return;
        }
        // Vertical snapping uses mCenterRegion when set; horizontal snapping always uses the full
        // view width.
        RectF imageRect = getCurrentRect();
        float deltaX = 0;
        float deltaY = 0;
        if (verticalFull) {
            if (mCenterRegion == null) {// 全屏全方位居中显示
                final int viewHeight = getHeight();
                if (imageRect.height() < viewHeight) {
                    // A picture shorter than the view is centered: view 1000, picture 600 with top
                    // 50 gives (400 / 2) - 50 = 150, so the top lands at 200; a taller one is only
                    // pulled so no gap shows at top or bottom.
                    deltaY = (viewHeight - imageRect.height()) / 2 - imageRect.top;
                } else if (imageRect.top > 0) {
                    deltaY = -imageRect.top;
                } else if (imageRect.bottom < viewHeight) {
                    deltaY = viewHeight - imageRect.bottom;
                }
            } else {// 偏心区域 格子合理范围
                final float needHeight = mCenterRegion.height();
                // 图片不够格子高
                if (imageRect.height() < needHeight) {
                    // Same rule inside the region: region top 100 and height 800, picture 600 high
                    // with top 50 gives 100 - 50 + 100 = 150, so the top lands at 200.
                    deltaY = (needHeight - imageRect.height()) / 2 - imageRect.top + mCenterRegion.top;
                // 超出的效果
                } else if (imageRect.top > mCenterRegion.top) {
                    deltaY = mCenterRegion.top - imageRect.top;
                } else if (imageRect.bottom < mCenterRegion.bottom) {
                    deltaY = mCenterRegion.bottom - imageRect.bottom;
                }
            }
        }
        if (horizontalFull) {
            final float viewWidth = getWidth();
            if (imageRect.width() < viewWidth) {
                deltaX = (viewWidth - imageRect.width()) / 2 - imageRect.left;
            } else if (imageRect.left > 0) {
                deltaX = -imageRect.left;
            } else if (imageRect.right < viewWidth) {
                deltaX = viewWidth - imageRect.right;
            }
        }
        // One translation applies both axes; setting the matrix on the view is left to the caller.
        mCurMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Steps a Scroller and moves the picture by each frame's difference from the previous position
     * until the scroller finishes or is stopped.
     */
    public final class FlingRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Scroller scroller;
        /**
         * Last scroller position applied; each run moves by the difference from it.
         */
        public int lastX;
        public int lastY;

        public FlingRunnable() {
            scroller = new Scroller(SearchResultTouchImageView.this.getContext());
        }

        public final void stopFling() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32029, new Class[0], void.class).isSupported) {
                return;
            }
            // Removing pending posts stops a reposted run from continuing the fling after the
            // scroller is forced finished.
            removeCallbacks(this);
            forceStop();
        }

        public final void forceStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32030, new Class[0], void.class).isSupported) {
                return;
            }
            scroller.forceFinished(true);
        }

        @Override
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32031, new Class[0], void.class).isSupported) {
                return;
            }
            if (isBitmapNotExists()) {
                forceStop();
                return;
            }
            final Scroller flingScroller = this.scroller;
            // computeScrollOffset advances the scroller and returns false once it has finished.
            boolean notFinished = flingScroller.computeScrollOffset();
            int i = flingScroller.getCurrX();
            int j = flingScroller.getCurrY();
            int k = i - lastX;
            int m = j - lastY;
            // A single step is capped at one view width or height in either direction.
            if (k > 0) {
                k = Math.min(getWidth(), k);
            } else {
                k = Math.max(-getWidth(), k);
            }
            if (m > 0) {
                m = Math.min(getHeight(), m);
            } else {
                m = Math.max(-getHeight(), m);
            }
            trackMotionScroll(k, m);
            // Reposting drives the next frame; positions are saved only while the fling continues.
            if (notFinished) {
                lastX = i;
                lastY = j;
                post(this);
            } else {
                forceStop();
            }

        }
    }

    /**
     * Applies a move on top of the snapshot, snaps it with center(), then commits it, so repeated
     * calls accumulate: two calls of (10, 0) move 20 pixels before snapping.
     */
    public void trackMotionScroll(int deltaX, int deltaY) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY)}, this, changeQuickRedirect, false, 32015, new Class[]{Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        mCurMatrix.set(mSavedMatrix);
        mCurMatrix.postTranslate(deltaX, deltaY);
        center(true, true);
        setImageMatrixCenter();
        mSavedMatrix.set(mCurMatrix);
    }

    public boolean zoom(boolean zoomInFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(zoomInFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31998, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        float outRate;

        float currentScale = getCurrentScale();
        boolean isLimit;
        if (zoomInFlag) {
            outRate = zoomUpRate;
            // Example: scale 4, up factor 1.5 gives 6 > zoomMax 5, so the factor becomes 5 / 4 =
            // 1.25 and the result is exactly 5.
            isLimit = currentScale * outRate > zoomMax;
        } else {
            outRate = zoomDownRate;
            isLimit = (currentScale * outRate) < zoomMin;
        }

        if (isLimit) {
            outRate = zoomInFlag ? (zoomMax / currentScale) : (zoomMin / currentScale);
        }

        // Scales about the view origin, not the center, and returns true when the limit was hit.
        mCurMatrix.postScale(outRate, outRate);
        setImageMatrixCenter();
        return isLimit;
    }

    public boolean isOverLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31999, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            float currentScale = getCurrentScale();
            // True at either limit; the comparisons are inclusive, so a scale exactly at zoomMin
            // or zoomMax counts.
            return currentScale <= zoomMin || currentScale >= zoomMax;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isOverMaxLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32000, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            return getCurrentScale() >= zoomMax;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isOverMinLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32001, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            return getCurrentScale() <= zoomMin;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 抬起后把图片边界动画矫正回可视范围
     */
    public final class BoundsCorrectRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32026, new Class[0], void.class).isSupported) {
                return;
            }

            // For a scale-and-translate matrix the y translation is the picture's top edge, which
            // is compared with offTopHeight.
            SearchResultTouchImageView imageView = SearchResultTouchImageView.this;
            float deltaX = 0;
            float deltaY = 0;
            RectF current = imageView.getCurrentRect();
            // Example: offTopHeight 100 and top at 130 gives deltaY -30; if the top is above the
            // limit but the bottom sits above offBottomHeight, the picture is pulled down instead.
            if (imageView.getCurrentTransY() >= getOffTopHeight(SearchResultTouchImageView.this)) {
                deltaY = getOffTopHeight(SearchResultTouchImageView.this) - imageView.getCurrentTransY();
            } else if (current.bottom < getOffBottomHeight(SearchResultTouchImageView.this)) {
                deltaY = getOffBottomHeight(SearchResultTouchImageView.this) - current.bottom;
            }

            // A gap at the left moves the picture left to 0; otherwise a gap at the right aligns
            // the right edge with the view width.
            if (imageView.getCurrentTransX() > 0) {
                deltaX = -imageView.getCurrentTransX();
            } else if (current.right < imageView.getWidth()) {
                deltaX = imageView.getWidth() - current.right;
            }

            // Nothing is animated when already within bounds; translateAnim commits the move when
            // its animation ends.
            if (deltaX != 0 || deltaY != 0) {
                translateAnim(deltaX, deltaY);
            }
        }

    }
}
