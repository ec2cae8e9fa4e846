/*
 * Adds correction behaviour to a bubble container over an image: a guide that grows in or shrinks
 * out, tap hit-testing of CorrectBubble items, and switches for selection and circle drawing. init
 * installs a HandwritingBubbleInfo as mDrawHelper, and both the guide animation and setShowCircle
 * work through it. handleClick treats a close down/up pair as a tap, maps it from view into
 * drawable coordinates with mDrawableMatrix, and reports the hit bubble's arrowDirection or -1 to
 * iClick. The guide animation drives CorrectGuideImpl.guideScale and hands guideBounds, with a
 * callback that invalidates a region, to its update listener.
 */
package com.homework.handwriting.bubble;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import anim.InvalidateRectListener;
import callback.ResultCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.framework.view.bubble.BaseImageDecorContainer;
import com.brivolix.framework.view.bubble.BubbleRenderer;

import java.util.Iterator;

/**
 * 在ImageDecorContainer基础上增加纠错功能
 */
public class ImageDecorFuseContainer extends BaseImageDecorContainer<CorrectBubble> {

    /**
     * Read by each PatchProxy.proxy call below; when the proxy reports a call as supported, the
     * method returns at once (handleClick returns the proxy's result) and the rest of its body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once a hide has been requested; later hideGuide calls do nothing, and no code in this
     * class clears it.
     */
    private boolean hasHide = false;

    public ImageDecorFuseContainer(Context context) {
        this(context, null);
    }

    public ImageDecorFuseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorFuseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // setShowCircle casts mDrawHelper back to HandwritingBubbleInfo, so putting another
        // BubbleRenderer here would throw ClassCastException there.
        mDrawHelper = new HandwritingBubbleInfo(getContext(), this);
    }

    public void showCorrectGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plays 0 to 1 on every call, even when the guide is already shown, and leaves hasHide as
        // it is.
        animateGuide(true);
    }

    public void hideGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasHide) {
            return;
        }
        // hasHide becomes true even when animateGuide skips because guideScale is already 0.
        animateGuide(false);
        hasHide = true;
    }

    /**
     * Animates guideScale over 700 ms, from 0 to 1 when forward and from 1 to 0 otherwise; with no
     * draw helper or no guide it does nothing.
     */
    private void animateGuide(boolean forward) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(forward ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4841, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BubbleRenderer drawHelper = mDrawHelper;
        if (drawHelper != null && drawHelper.getGuideImpl() != null) {
            CorrectGuideImpl guideImpl = mDrawHelper.getGuideImpl();
            // Truncates the rect toward zero, e.g. (10.7, 20.2, 50.9, 60.5) becomes (10, 20, 50,
            // 60), and redraws only that area on the next animation frame.
            ResultCallback<RectF> invalidateCallback = new ResultCallback<RectF>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void callback(RectF invalidation) {
                    if (PatchProxy.proxy(new Object[]{invalidation}, this, changeQuickRedirect, false, 4846, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RectF rectF = (RectF) invalidation;
                    if (PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 4845, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int l = (int) rectF.left;
                    int t = (int) rectF.top;
                    int r = (int) rectF.right;
                    int b = (int) rectF.bottom;
                    ImageDecorFuseContainer.this.postInvalidateOnAnimation(l, t, r, b);
                }
            };
            // This check uses the guide object's own changeQuickRedirect; when it reports
            // supported, no animator is started.
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(forward ? (byte) 1 : (byte) 0), invalidateCallback}, guideImpl,
                    CorrectGuideImpl.changeQuickRedirect, false, 4834, new Class[]{Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // 显示时从0放大到1，隐藏时从1缩小到0（已隐藏则不再播放）
            if (forward || guideImpl.guideScale != 0f) {
                RectF guideBounds = guideImpl.guideBounds;
                // ObjectAnimator calls setGuideScale on guideImpl for each frame's value.
                ObjectAnimator animator = ObjectAnimator.ofFloat(guideImpl, "guideScale", forward ? 0f : 1f, forward ? 1f : 0f);
                animator.setDuration(700L);
                animator.addUpdateListener(new InvalidateRectListener(invalidateCallback, guideBounds));
                animator.start();
            }
        }
    }

    /**
     * A tap is a down then an up within 4 px on both axes with no second pointer going down
     * between them. The returned value stays false in this method.
     */
    @Override
    public boolean handleClick(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4842, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean handled = false;
        switch (ev.getActionMasked()) {
            // ACTION_DOWN (0): keeps a copy of the event and its position as the start of a
            // possible tap.
            case 0:
                mEvDown = MotionEvent.obtain(ev);
                lastX = mEvDown.getX();
                lastY = mEvDown.getY();
                break;
            case 1:
                mEvUp = MotionEvent.obtain(ev);
                float x = mEvUp.getX();
                float y = mEvUp.getY();
                // Example: down at (100, 200) and up at (103, 198) give differences 3 and 2, both
                // under 4, so it is a click; an up at (104, 200) is not.
                boolean isClick = Math.abs((float) ((double) (lastX - x))) < 4.0f
                        && Math.abs((float) ((double) (lastY - y))) < 4.0f;
                if (!mIsZoomDetected && isClick && mDrawableMatrix != null) {
                    // Undoes the matrix translation and scale, e.g. x 250 with translation 50 and
                    // scale 2 gives 100 in drawable coordinates.
                    float dx = (x - getTranslationX(mDrawableMatrix)) / getScaleX(mDrawableMatrix);
                    float dy = (y - getTranslationY(mDrawableMatrix)) / getScaleX(mDrawableMatrix);
                    //some bubbles might overlap, the last hit bubble becomes the current one
                    CorrectBubble currentB = new CorrectBubble();
                    boolean findTarget = false;
                    // Every clickable bubble hit by its bubble area or by its outline path (tested
                    // at truncated ints) is flipped, so several overlapping bubbles can all flip
                    // here.
                    for (CorrectBubble b : mBubbles) {
                        if (b.getClickable() && (checkTouchBubble(b, dx, dy) || checkTouchPath(b.outlinePath, (int) dx, (int) dy))) {
                            b.flipped = true;
                            currentB = b;
                            findTarget = true;
                        }
                    }
                    if (findTarget) {
                        //清空别的bubble的flipped属性
                        for (CorrectBubble b : mBubbles) {
                            // Only bubbles whose arrowDirection differs from the chosen bubble's
                            // are unflipped; others with the same arrowDirection keep their
                            // flipped state.
                            if (b.arrowDirection != currentB.arrowDirection) {
                                b.flipped = false;
                            }
                        }
                        if (iClick != null) {
                            iClick.callback(currentB.arrowDirection);
                        }
                    } else {
                        if (iClick != null) {
                            iClick.callback(-1);
                        }
                    }
                }
                // Cleared on every up, tap or not, so a zoom blocks only the gesture it occurred
                // in.
                mIsZoomDetected = false;
                break;
            case 2:
                break;
            // ACTION_POINTER_DOWN (5): a second finger marks the gesture as a zoom, so the next up
            // is not treated as a tap.
            case 5:
                mIsZoomDetected = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Unflips every bubble and redraws the whole view; iClick is not told.
     */
    public void cleanAllBubbleSelecte() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<CorrectBubble> it = mBubbles.iterator();
        while (it.hasNext()) {
            it.next().flipped = false;
        }
        invalidate();
    }

    /**
     * Relies on init having installed HandwritingBubbleInfo; redraws at once so the change shows.
     */
    public void setShowCircle(boolean showCircle) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4843, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((HandwritingBubbleInfo) mDrawHelper).setDrawEnabled(showCircle);
        invalidate();
    }

}
