/*
 * Displays bubbles over an image and turns a single-finger tap into the selection of one bubble.
 * handleClick records the down point. On the up event it checks that no second finger came down
 * and that the finger moved less than 4 pixels on each axis. It then maps the point into image
 * coordinates, hit-tests every bubble, keeps the highest-priority hit selected and reports its
 * index through iClick. Labels are drawn by the ManyDrawHelper that init installs; showOrHideLabel
 * starts or quits its label animation, whose frames redraw only label rectangles. Each method
 * first offers the call to PatchProxy, and when the result is supported it returns that result and
 * skips its own body.
 */
package com.dradenor.parent.whole.activity.bubble;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenor.parent.whole.activity.helper.ExplainLabelHelper;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.homework.translate.base.BaseImageDecorContainer;

import java.util.HashSet;
import java.util.Iterator;

public class ImageDecorContainer extends BaseImageDecorContainer<ManyBubble> {

    /**
     * Static hook passed to every PatchProxy.proxy call in the class, so all instances share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageDecorContainer(Context context) {
        this(context, null);
    }

    public ImageDecorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors end here, so init runs once per instance, after the base class
        // is set up.
        init();
    }

    /** A label frame is ready: the label areas are redrawn (the label animation's callback). */
    public static void onSelectionLoaded(ImageDecorContainer container, HashSet<RectF> set) {
        container.invalidateLabels(set);
    }

    /**
     * 更新标签显示
     */
    private void invalidateLabels(HashSet<RectF> set) {
        if (PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 31245, new Class[]{HashSet.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<RectF> it = set.iterator();
        while (it.hasNext()) {
            RectF rectF = it.next();
            // The float edges are cast to int, which truncates, so a rectangle from 10.6 to 20.4
            // invalidates 10 to 20; an empty set redraws nothing.
            postInvalidateOnAnimation((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        }
    }

    @Override
    public boolean handleClick(MotionEvent ev) {
        Matrix mDrawableMatrix;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 31241, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only ACTION_DOWN (0), ACTION_UP (1) and ACTION_POINTER_DOWN (5) are handled; moves and
        // other actions change nothing.
        switch (ev.getActionMasked()) {
            case 0:
                // MotionEvent.obtain keeps a copy, because the framework can recycle the passed
                // event after dispatch; the down position is stored as lastX and lastY.
                this.mEvDown = MotionEvent.obtain(ev);
                float x = this.mEvDown.getX();
                this.lastX = x;
                float y = this.mEvDown.getY();
                this.lastY = y;
                break;
            case 1:
                this.mEvUp = MotionEvent.obtain(ev);
                float x2 = this.mEvUp.getX();
                float y2 = this.mEvUp.getY();
                // A tap needs both offsets strictly below 4 px: a down at (100, 200) and an up at
                // (103, 197) is a tap, while an up at (104, 200) is not.
                boolean isClick = Math.abs(this.lastX - x2) < 4.0f && Math.abs(this.lastY - y2) < 4.0f;
                if (!this.mIsZoomDetected && isClick && (mDrawableMatrix = this.mDrawableMatrix) != null) {
                    // Removes the matrix offset and then the scale: with an offset of 50 and a
                    // scale of 2, a touch at x 150 maps to (150 - 50) / 2 = 50.
                    float translationX = (x2 - getTranslationX(mDrawableMatrix)) / getScaleX(this.mDrawableMatrix);
                    float translationY = (y2 - getTranslationY(this.mDrawableMatrix)) / getScaleX(this.mDrawableMatrix);
                    boolean found = false;
                    // A fresh ManyBubble is the starting candidate, and the comparison below is
                    // >=, so among hits with equal priority the last one in mBubbles wins.
                    ManyBubble maxPriBubble = new ManyBubble();
                    for (ManyBubble b : mBubbles) {
                        if (checkTouchBubble(b, translationX, translationY) || checkTouchPath(b.path, (int) translationX, (int) translationY)) {
                            found = true;
                            if (b.priority >= maxPriBubble.priority) {
                                maxPriBubble = b;
                            }
                            // Every hit bubble is selected and logged, not only the winner; the
                            // loop below clears the others afterwards.
                            b.setSelected(true);
                            Analytics.onEvent("CAMERA_WHOLE_SEARCH_BUBBLE_PATH_CLICK", "answerNum", b.answerNum, "GIF_SHOW", String.valueOf(b.style));
                        }
                    }
                    // When no bubble is hit, this block is skipped and earlier selections stay as
                    // they were.
                    if (found) {
                        for (ManyBubble b : mBubbles) {
                            // Bubbles are matched by index, so only bubbles sharing the winner's
                            // index stay selected, including ones selected by earlier taps.
                            if (b.index != maxPriBubble.index) {
                                b.setSelected(false);
                            }
                        }
                        if (this.iClick != null) {
                            this.iClick.onResult(Integer.valueOf(maxPriBubble.index));
                        }
                    }
                }
                // Cleared on every up, tap or not, so one pinch does not block taps in later
                // gestures.
                this.mIsZoomDetected = false;
                break;
            case 5:
                // A second finger going down marks the gesture as a zoom, so its final up is not
                // treated as a tap.
                this.mIsZoomDetected = true;
                break;
        }
        // Returns false on every path, including after a handled tap.
        return false;
    }


    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.init runs first, and mDrawHelper is then replaced with the ManyDrawHelper that the
        // label methods cast to.
        super.init();
        mDrawHelper = new ManyDrawHelper(getContext(), this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mDrawHelper != null && (mDrawHelper instanceof ManyDrawHelper)) {
            ExplainLabelHelper animator = ((ManyDrawHelper) mDrawHelper).explainLabelHelper;
            if (animator != null) {
                // Quits the label helper when the view leaves the window.
                animator.quit();
            }
        }
    }

    public void showOrHideLabel(boolean show) {
        if (PatchProxy.proxy(new Object[]{(byte) (show ? 1 : 0)}, this, changeQuickRedirect, false, 31242, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mDrawHelper != null && (mDrawHelper instanceof ManyDrawHelper)) {
            ManyDrawHelper helper = (ManyDrawHelper) mDrawHelper;
            // Acts only when the requested state differs, so repeating the same value neither
            // restarts the animation nor redraws.
            if (helper.isShowLabel != show) {
                helper.isShowLabel = show;
                ExplainLabelHelper animator = helper.explainLabelHelper;
                if (animator != null) {
                    if (show) {
                        // Each animation frame hands its label rectangles to invalidateLabels, so
                        // only those areas redraw.
                        animator.showExplainAnimation(set -> invalidateLabels(set));
                    } else {
                        animator.quit();
                    }
                }
                // A full redraw follows both show and hide, even when the helper has no label
                // animator.
                invalidate();
            }
        }
    }

    public void statBubbleShow(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 31244, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int tipCount = mBubbles.size();
        int jiangJieCount = 0;
        for (ManyBubble b : mBubbles) {
            // Bubbles of style 1 count as jiangjie and all others as jiexi: five bubbles, two of
            // style 1, give tip_count 5, jiangjie_count 2 and jiexi_count 3; an empty list reports
            // zeros.
            if (b.style == 1) {
                jiangJieCount++;
            }
        }
        int jiexiCount = tipCount - jiangJieCount;
        Analytics.onEvent("GIF_SHOW", 100,
                "tip_count", String.valueOf(tipCount),
                "jiexi_count", String.valueOf(jiexiCount),
                "jiangjie_count", String.valueOf(jiangJieCount),
                "mSid", sid);
    }


}
