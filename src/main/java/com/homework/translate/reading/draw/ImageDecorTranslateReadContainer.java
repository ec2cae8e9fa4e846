/*
 * An image container for reading-translation bubbles that maps a tap back into image coordinates
 * to find the bubble that was hit. handleClick saves the down position, marks a second pointer as
 * a zoom, and treats a release within 4 px as a tap. On a tap it converts the point through
 * mDrawableMatrix and turns the arrow on for hit bubbles and off for the rest. It then reports the
 * selected bubbleType to iClick, or -1 when nothing was hit. A ReadBubbleDrawHelper does the
 * drawing, and its bitmap cache is cleared when the view detaches.
 */
package com.homework.translate.reading.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.homework.activity.search.translate.paragraph.draw.TranslateReadBubble;
import com.homework.translate.base.BaseImageDecorContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import translate.reading.draw.ReadBubbleDrawHelper;

public class ImageDecorTranslateReadContainer extends BaseImageDecorContainer<TranslateReadBubble> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageDecorTranslateReadContainer(Context context) {
        this(context, null);
    }

    public ImageDecorTranslateReadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorTranslateReadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Set in init, which every constructor reaches, so the helper exists before the first
        // draw.
        mDrawHelper = new ReadBubbleDrawHelper(getContext(), this);
    }


    @Override
    public boolean handleClick(MotionEvent event) {
        // An installed patch can supply the boolean result in place of this body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5609, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mEvDown = MotionEvent.obtain(event);
                lastX = mEvDown.getX();
                lastY = mEvDown.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsZoomDetected = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                mEvUp = MotionEvent.obtain(event);
                float x = mEvUp.getX();
                float y = mEvUp.getY();
                boolean isClickable = Math.abs(lastX - x) < 4.0F && Math.abs(lastY - y) < 4.0F;
                if (!mIsZoomDetected && isClickable) {
                    // Without the drawable matrix the tap cannot be mapped into image space, so it
                    // is ignored.
                    if (mDrawableMatrix != null) {
                        float trX = getTranslationX(mDrawableMatrix);
                        float trY = getTranslationY(mDrawableMatrix);
                        // Removes the matrix translation and scale: a translation of 20, a scale
                        // of 2 and a tap at x 120 give targetX (120 - 20) / 2 = 50.
                        float targetX = (x - trX) / getScaleX(mDrawableMatrix);
                        float targetY = (y - trY) / getScaleX(mDrawableMatrix);
                        boolean hasBubble = false;
                        // Starts as a fresh bubble so selectedItem is never null; when several
                        // bubbles match, all get showArrow set but the last match in list order is
                        // the one reported.
                        TranslateReadBubble selectedItem = new TranslateReadBubble();
                        for (TranslateReadBubble item : mBubbles) {
                            // A hit is either inside the bubble's own area or on its path; the
                            // path check takes ints, so the targets are truncated toward zero.
                            if (checkTouchBubble(item, targetX, targetY) ||
                                    checkTouchPath(item.path, (int) targetX, (int) targetY)) {
                                item.showArrow = true;
                                selectedItem = item;
                                hasBubble = true;
                            }
                        }
                        //判断点击的位置是否有气泡
                        if (hasBubble) {
                            //若点击的气泡和原先的不一致，更新ui turn off箭头
                            for (TranslateReadBubble item : mBubbles) {
                                // Compared by bubbleType, not identity, so other bubbles with the
                                // selected type keep their arrow.
                                if (item.bubbleType != selectedItem.bubbleType)
                                    item.showArrow = false;
                            }
                            if (iClick != null) {
                                iClick.onResult(selectedItem.bubbleType);
                            }

                        } else {
                            //若点击的位置没有气泡，箭头全部消失
                            for (TranslateReadBubble item : mBubbles) {
                                item.showArrow = false;
                            }
                            if (iClick != null) {
                                // -1 tells the listener that the tap missed every bubble.
                                iClick.onResult(-1);
                            }
                        }
                    }
                }
                // Cleared on every release so a finished pinch does not block the next tap.
                mIsZoomDetected = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clears the helper's bitmap cache once the view has left the window; the instanceof check
        // guards the cast in case mDrawHelper holds another helper type.
        if (mDrawHelper instanceof ReadBubbleDrawHelper) {
            ((ReadBubbleDrawHelper) mDrawHelper).clearBitmapCache();
        }
    }


}
