/*
 * A touch-aware image overlay that holds translation bubbles, draws them through a highlight
 * overlay helper and turns a tap into a bubble value for the click callback. handleClick stores
 * the down position and flags a zoom when a second pointer goes down. On release, if the finger
 * barely moved and no zoom happened, it maps the point into image space and tests each bubble's
 * box and path. The hit bubble keeps its arrow, and bubbles of other types lose theirs;
 * cleanAllBubble clears every arrow.
 */
package com.homework.translate.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.homework.translate.base.BaseBubble;
import com.homework.translate.base.BaseImageDecorContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageDecorTranslateContainer extends BaseImageDecorContainer<TranslateBubble> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageDecorTranslateContainer(Context context) {
        this(context, null);
    }

    public ImageDecorTranslateContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorTranslateContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so init runs after the base constructor and installs
        // the overlay helper on top of the base setup.
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        mDrawHelper = new BubbleHighlightOverlay(getContext(), this);
    }

    @Override
    public boolean handleClick(MotionEvent event) {
        boolean moved = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5886,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Action codes are 0 for down, 1 for up and 5 for a second pointer down; every branch
        // returns false, so this method never consumes the event.
        switch (event.getActionMasked()) {
            case 0:
                // A copy is kept because the passed event may be recycled after dispatch.
                mEvDown = MotionEvent.obtain(event);
                lastX = mEvDown.getX();
                lastY = mEvDown.getY();
                return false;
            case 1:
                mEvUp = MotionEvent.obtain(event);
                float upX = mEvUp.getX();
                float upY = mEvUp.getY();
                // a tap only counts when the finger moved less than 4px in both directions
                if (Math.abs(lastX - upX) >= 4.0f || Math.abs(lastY - upY) >= 4.0f) {
                    moved = true;
                }
                if (!moved && !mIsZoomDetected && mDrawableMatrix != null) {
                    // map the touch point back into image coordinates
                    float x = (upX - getTranslationX(mDrawableMatrix)) / getScaleX(mDrawableMatrix);
                    float y = (upY - getTranslationY(mDrawableMatrix)) / getScaleX(mDrawableMatrix);
                    BaseBubble target = new TranslateBubble();
                    boolean find = false;
                    // Every bubble is tested with no early exit, so all matches get an arrow and
                    // the last match becomes the target.
                    for (TranslateBubble bubble : mBubbles) {
                        if (checkTouchBubble(bubble, x, y) || checkTouchPath(bubble.path, (int) x, (int) y)) {
                            find = true;
                            bubble.showArrow = true;
                            target = bubble;
                        }
                    }
                    if (find) {
                        for (TranslateBubble bubble2 : mBubbles) {
                            // Arrows are cleared by type, so bubbles sharing the target's
                            // bubbleType keep theirs; that same value is sent to onResult, where
                            // BubbleClickListener uses it as a list position.
                            if (bubble2.bubbleType != target.bubbleType) {
                                bubble2.showArrow = false;
                            }
                        }
                        if (this.iClick != null) {
                            this.iClick.onResult(Integer.valueOf(target.bubbleType));
                        }
                    } else if (this.iClick != null) {
                        // A tap on the image that hits no bubble reports -1.
                        this.iClick.onResult(-1);
                    }
                }
                // Reset on every release, so a zoom only blocks the tap that ends that gesture.
                mIsZoomDetected = false;
                return false;
            case 5:
                mIsZoomDetected = true;
                return false;
            default:
                return false;
        }
    }

    public void cleanAllBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (TranslateBubble bubble : mBubbles) {
            bubble.showArrow = false;
        }
        invalidate();
    }
}
