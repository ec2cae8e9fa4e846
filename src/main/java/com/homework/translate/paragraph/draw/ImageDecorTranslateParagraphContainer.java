/*
 * A zoomable image container that draws paragraph-translation bubbles with a ParagraphBubbleDrawer
 * and turns a single tap into a show/hide toggle. handleClick saves the down position and marks
 * any second pointer as a zoom. On release, a move of under 4 px on both axes counts as a tap.
 * Taps alternate between cleanAllBubble and addAllBubble, which send TYPE_CLEAR or TYPE_ADD to the
 * callback given through setCallback. changBubble replaces the bubble list and redraws, and
 * isClear keeps the toggle state between taps.
 */
package com.homework.translate.paragraph.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.homework.translate.base.BaseImageDecorContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import translate.paragraph.ParagraphBubbleDrawer;

import java.util.List;

import callback.ResultCallback;

public class ImageDecorTranslateParagraphContainer extends BaseImageDecorContainer<TranslateParagraphBubble> {

    /**
     * Values sent to the callback: TYPE_CLEAR when a tap hides the bubbles, TYPE_ADD when the next
     * tap brings them back.
     */
    public static final int TYPE_CLEAR = 0;
    public static final int TYPE_ADD = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so the first tap clears; each later tap flips it and sends the opposite type.
     */
    private boolean isClear = false;
    private ResultCallback<Integer> callback;

    public ImageDecorTranslateParagraphContainer(Context context) {
        this(context, null);
    }

    public ImageDecorTranslateParagraphContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorTranslateParagraphContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 恢复显示所有的气泡
     */
    public void addAllBubble(List<TranslateParagraphBubble> bubbles) {
        // When a patch is installed for this method, PatchProxy runs it and the body below is
        // skipped; every method here begins this way.
        if (PatchProxy.proxy(new Object[]{bubbles}, this, changeQuickRedirect, false, 5532, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Needs setCallback to have run first, or callback is still null when a tap reaches this.
        callback.callback(TYPE_ADD);
    }

    public void changBubble(List<TranslateParagraphBubble> bubbles) {
        if (PatchProxy.proxy(new Object[]{bubbles}, this, changeQuickRedirect, false, 5530, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        this.mBubbles = bubbles;
        // The drawer gets the same list that taps read through mBubbles, and invalidate schedules
        // a redraw with it.
        mDrawHelper.setItems(bubbles);
        invalidate();
    }

    /**
     * 清除所有气泡
     */
    public void cleanAllBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5531, new Class[0], Void.TYPE).isSupported)
            return;
        callback.callback(TYPE_CLEAR);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5528, new Class[0], Void.TYPE).isSupported)
            return;
        super.init();
        // init runs from every constructor, so the drawer exists before any bubbles are set or
        // drawn.
        mDrawHelper = new ParagraphBubbleDrawer(getContext(), this);
    }

    @Override
    public boolean handleClick(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5529, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported)
            return ((Boolean) proxy.result).booleanValue();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A copy is kept because the incoming event may be recycled once dispatch ends;
                // its position is the tap origin.
                mEvDown = MotionEvent.obtain(event);
                lastX = mEvDown.getX();
                lastY = mEvDown.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the release that ends it is not treated as a
                // tap.
                mIsZoomDetected = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                mEvUp = MotionEvent.obtain(event);
                float x = mEvUp.getX();
                float y = mEvUp.getY();
                // Tap test: a down at (100, 50) and an up at (103, 52) give offsets 3 and 2, both
                // under 4, so it counts; an up at (104, 50) does not.
                boolean isClickable = Math.abs(lastX - x) < 4.0F && Math.abs(lastY - y) < 4.0F;
                if (!mIsZoomDetected && isClickable) {
                    if (!isClear) {
                        cleanAllBubble();
                        isClear = true;
                    } else {
                        addAllBubble(mBubbles);
                        isClear = false;
                    }
                }
                // Cleared on every release so the next gesture starts without the zoom mark.
                mIsZoomDetected = false;
                break;
            default:
                break;
        }
        // Always returns false, reporting the event as not consumed.
        return false;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
