/*
 * Turns a text view into a press-and-hold touch area that handles every touch event itself and
 * reports the gesture to one OnTouchCheckListener. Every down sets the pressed state. A down whose
 * x is below the width also calls onTouchDown and schedules the long-press runnable, which sets
 * effective when it fires. While effective is true, move and up events are reported with an
 * in-bounds flag. Up and cancel clear effective, mark the touch finished and remove the pending
 * runnable, and an up that never became effective is reported as onTouchCancel.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.util.DensityUtils;

public class TouchTextView extends TextView {
    
    private Logger logger = Logger.getLogger("TouchTextView");
    
    /**
     * onTouchDown, onTouchMove, onTouchUp and onLongPress are only called when a listener is set.
     * inBounds follows the checkBounds mode described on that field.
     */
    public interface OnTouchCheckListener {
        
        public void onTouchDown();
        
        public void onTouchCancel();
        
        public void onTouchUp(boolean inBounds);
        
        public void onTouchMove(boolean inBounds);

        public void onLongPress();
        
    }
    
    /**
     * Milliseconds from an accepted down to the long-press callback. It is read when the runnable
     * is posted, so setLongTime only affects later presses.
     */
    private int longPressTime = 500;
    /**
     * Gates move and up reporting. It is set by the long-press runnable or by setEffective, and
     * cleared on every up and cancel.
     */
    boolean effective = false;
    public boolean checkBounds = false;
    
    OnTouchCheckListener touchCheckListener;
    
    /**
     * Set false by an accepted down and true by up or cancel, so a long press that fires late
     * cannot report after the gesture ended.
     */
    boolean touchFinished;
    
    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public void setLongTime(int longPressTime) {
        this.longPressTime = longPressTime;
    }

    public void setOnTouchCheckListener(OnTouchCheckListener touchCheckListener) {
        this.touchCheckListener = touchCheckListener;
    }

    // created by the attribute-set constructor, which both constructors run
    private Runnable longPressRunnable;

    public TouchTextView(Context context) {
        this(context, null);
    }

    public TouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        longPressRunnable = new Runnable() {
            
            @Override
            public void run() {
                if(touchFinished){
                    return;
                }
                // Without a listener effective stays false, so a later up skips both onTouchUp and
                // onTouchCancel.
                if(touchCheckListener!=null){
                    effective = true;
                    touchCheckListener.onLongPress();
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // At a density of 2, dpToPx(55) gives 110, so the offset line y sits at -110 pixels
        // relative to the view's top.
        int insetHeight = DensityUtils.dpToPx(55);
        int pianyi = -insetHeight;
        int w = getWidth();
        int y = pianyi;
        // getAction is compared unmasked, so a second finger's pointer-down or pointer-up reaches
        // default and is ignored.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            
            setPressed(true);
            if (touchCheckListener != null) {
                // Since y is negative, any down on the view passes the y test, and only an x at or
                // past the width rejects it.
                if (event.getX() < w && event.getY() > y) {
                    logger.info("---------dispatchTouchEvent--ACTION_DOWN");
                    touchFinished = false;
                    touchCheckListener.onTouchDown();
                    // Both constructors build this runnable, so long press works however the
                    // view was created.
                    postDelayed(longPressRunnable, longPressTime);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            
            setPressed(false);
            logger.info("---------dispatchTouchEvent--ACTION_UP--isEffective="
                    + effective);
            // An up without a long press or a setEffective call is treated as cancelled rather
            // than released.
            if (effective) {
                if (touchCheckListener != null) {
                    if(checkBounds){
                        // The edges count as inside, so an up at x equal to the width still
                        // reports true.
                        if (event.getY() < 0 || event.getX() < 0
                                || event.getY() > getHeight()
                                || event.getX() > getWidth()) {
                            touchCheckListener.onTouchUp(false);
                        } else {
                            touchCheckListener.onTouchUp(true);
                        }
                    }else{
                        // With the line at -110, an up at y -120 reports false and one at y -50
                        // reports true.
                        if(event.getY() < y){
                            touchCheckListener.onTouchUp(false);
                        } else{
                            touchCheckListener.onTouchUp(true);
                        }
                    }
                }
            } else if (touchCheckListener != null) {
                touchCheckListener.onTouchCancel();
            }
            // Ending the touch and removing the callback makes a pending long press harmless
            // whichever happens first.
            touchFinished = true;
            effective = false;
            removeCallbacks(longPressRunnable);
            break;
        case MotionEvent.ACTION_MOVE:
            if (effective) {
                if (touchCheckListener != null) {
                    if(checkBounds){
                        if (event.getY() < 0 || event.getX() < 0
                                || event.getY() > getHeight()
                                || event.getX() > getWidth()) {
                            touchCheckListener.onTouchMove(false);
                        } else {
                            touchCheckListener.onTouchMove(true);
                        }
                    }else{
                        // This test reports false when the finger is above the offset line, which
                        // matches the up branch's meaning.
                        if(event.getY() < y){
                            touchCheckListener.onTouchMove(false);
                        } else{
                            touchCheckListener.onTouchMove(true);
                        }
                    }
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            setPressed(false);
            if (touchCheckListener != null) {
                touchCheckListener.onTouchCancel();
            }
            touchFinished = true;
            effective = false;
            removeCallbacks(longPressRunnable);
            break;

        default:
            break;
        }
        // Returning true for every action keeps the rest of the gesture coming here. Because super
        // is not called, TextView's own touch handling and any OnTouchListener never run.
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding with GONE reports an up outside bounds whether or not a touch is in progress.
        // INVISIBLE does not.
        if (visibility == View.GONE) {
            if (touchCheckListener != null) {
                touchCheckListener.onTouchUp(false);
            }
        }
        super.setVisibility(visibility);
    }

    
}
