/*
 * Turns raw touch events into two-finger scale callbacks. ACTION_DOWN keeps a copy of the first
 * event. ACTION_POINTER_DOWN keeps a copy of the second-finger event, records the starting span
 * and, when that span is over 10 px, the midpoint, then calls onScaleBegin. Each later MOVE inside
 * the gesture reports the current span divided by that starting span. Lifting any finger ends the
 * gesture. The listener sees the same two stored start events and the shared focusPoint on every
 * callback.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 多点触摸检测器
 */
public class MultiTouchDetector {

    private MultiTouchListener listener;
    private int touchSlop;

    /**
     * Copies made with MotionEvent.obtain, so they keep their values after the framework reuses
     * the original events; each callback of one gesture receives these same two copies.
     */
    private MotionEvent downEvent;
    private MotionEvent pointerDownEvent;

    private boolean inGesture = false;  // 是否在手势中

    /**
     * Set only on ACTION_POINTER_DOWN, never on MOVE, so a reported scale is relative to the
     * gesture start. For example, a start span of 200 and a current span of 300 give 1.5, not the
     * step since the last move.
     */
    private float prevSpan = 1;  // 前一次手势距离
    private PointF focusPoint = new PointF();

    public MultiTouchDetector(Context context, MultiTouchListener listener) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.listener = listener;
    }

    interface MultiTouchListener {
        boolean onScaleBegin(MotionEvent downEvent, MotionEvent pointerDownEvent);

        boolean onScaleEnd(MotionEvent downEvent, MotionEvent pointerDownEvent, MotionEvent currentEvent);

        boolean onScale(MotionEvent downEvent, MotionEvent pointerDownEvent, MotionEvent currentEvent, PointF focusPoint, float scale);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downEvent = MotionEvent.obtain(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inGesture) {
                    float currSpan = getSpan(motionEvent);
                    // Compares the absolute span, not its change, with touchSlop. With a slop of
                    // 16 px, fingers 15 px apart produce no callback, and the method returns
                    // false.
                    if (currSpan > touchSlop) {
                        float scale = currSpan / prevSpan;
                        if (listener != null) {
                            // The listener's answer becomes this method's return value for the
                            // MOVE.
                            return listener.onScale(downEvent, pointerDownEvent, motionEvent, focusPoint, scale);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                inGesture = true;
                pointerDownEvent = MotionEvent.obtain(motionEvent);

                // 每次多指触摸起始状态时，重置“上一次多指手势的span和focusPoint”
                prevSpan = getSpan(motionEvent);
                // When the fingers start within 10 px of each other, focusPoint keeps the previous
                // gesture's midpoint, or (0, 0) before any gesture.
                if (prevSpan > 10) {
                    calculateMidpoint(focusPoint, motionEvent);
                }

                if (listener != null) {
                    listener.onScaleBegin(downEvent, pointerDownEvent);
                }
                // POINTER_DOWN always reports the event as consumed, whatever onScaleBegin
                // returns.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A third finger lifting also ends the gesture. ACTION_UP calls onScaleEnd even
                // when no second finger went down, so pointerDownEvent may be null or left over
                // from an earlier gesture.
                inGesture = false;
                if (listener != null) {
                    listener.onScaleEnd(downEvent, pointerDownEvent, motionEvent);
                }
                break;
        }
        return false;
    }

    /**
     * Euclidean distance between pointer indices 0 and 1. For example, (0, 0) and (30, 40) give
     * 50. Squaring makes the fallback's missing abs irrelevant.
     */
    protected static float getSpan(MotionEvent event) {
        float spanX;
        float spanY;

        try {
            spanX = Math.abs(event.getX(0) - event.getX(1));
            spanY = Math.abs(event.getY(0) - event.getY(1));
        } catch (IllegalArgumentException ex) {
            // When a pointer index is invalid, the fallback reads the coordinates another way and
            // takes their difference, as the main path does.
            spanX = TouchEventUtil.SafePointer.getX(event, 0) - TouchEventUtil.SafePointer.getX(event, 1);
            spanY = TouchEventUtil.SafePointer.getY(event, 0) - TouchEventUtil.SafePointer.getY(event, 1);
        }

        return (float) Math.sqrt(spanX * spanX + spanY * spanY);
    }

    /**
     * Averages pointers 0 and 1 and writes the result into the given PointF instead of allocating
     * one. For example, (100, 200) and (300, 400) give (200, 300).
     */
    protected static void calculateMidpoint(PointF midpoint, MotionEvent event) {
        float x = 0, y = 0;

        try {
            x += event.getX(0);
            x += event.getX(1);
            y += event.getY(0);
            y += event.getY(1);
        } catch (IllegalArgumentException ex) {
            x = TouchEventUtil.SafePointer.getX(event, 0) + TouchEventUtil.SafePointer.getX(event, 1);
            y = TouchEventUtil.SafePointer.getY(event, 0) + TouchEventUtil.SafePointer.getY(event, 1);
        }

        x /= 2;
        y /= 2;
        midpoint.set(x, y);
    }

    /**
     * True from a POINTER_DOWN until the next UP or POINTER_UP.
     */
    public boolean isInGesture() {
        return inGesture;
    }

}
