/*
 * Holds the touch state that TouchHandler reads and writes to tell a tap from a long press on a
 * TouchableView and report either to OnActionListener. attachTouchListener installs that handler,
 * and setEnabled switches press tracking on. Each ACTION_DOWN resets the state and records the
 * down position.
 */
package com.component.render;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.component.template.ui.TouchableView;

public class JsonButtonManager {
    private static final String TAG = "JsonButtonManager";
    boolean enabled = false;
    OnActionListener listener;
    // 0 初始, 1 已触发长按, 2 已移出点击范围
    int state = 0;
    float downX = 0;
    float downY = 0;
    /**
     * Press length in milliseconds beyond which a press that stays inside the slop counts as a
     * long press.
     */
    long holdThresholdMs = 1500;

    /**
     * Result of the last onLongPress, returned again on the ACTION_UP that ends that press.
     */
    boolean consumed = true;
    TouchableView view;

    public JsonButtonManager(TouchableView view, OnActionListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attachTouchListener() {
        view.setOnTouchListener(new TouchHandler(this));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWithinTapSlop(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float deltaX = 0;
        float deltaY = 0;
        try {
            deltaX = Math.abs(downX - event.getX());
            deltaY = Math.abs(downY - event.getY());
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        // Both axes must move less than 20 units from the down point, so a move of 19 on each axis
        // is still a tap.
        return deltaX < 20 && deltaY < 20;
    }

    public interface OnActionListener {

        boolean onClick(View view);

        boolean onLongPress(View view);
    }

}
