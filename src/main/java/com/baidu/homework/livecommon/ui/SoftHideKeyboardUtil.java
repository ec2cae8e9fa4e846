package com.baidu.homework.livecommon.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: on each layout of the given view it measures how much of the
 * window the keyboard covers and tells the listener when that height changes.
 */
public class SoftHideKeyboardUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    /** isAdjust: the keyboard is shown; keyboardHeight in px (0 when hidden); orientation of the screen. */
    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isAdjust, int keyboardHeight, int orientation);
    }

    private final Activity activity;
    private final OnKeyboardChangeListener listener;
    private View childOfContent;
    private int lastHeight = -1;

    public SoftHideKeyboardUtil(Activity activity, OnKeyboardChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setChildOfContent(View view) {
        this.childOfContent = view;
    }

    /** Starts listening to the view's layouts. */
    public void assistActivity() {
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void release() {
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (childOfContent == null || listener == null) {
            return;
        }
        View root = childOfContent.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        // Less than a seventh of the screen is taken as the navigation bar, not a keyboard.
        int keyboardHeight = covered > root.getHeight() / 7 ? covered : 0;
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            listener.onKeyboardChanged(keyboardHeight > 0, keyboardHeight,
                    activity.getResources().getConfiguration().orientation);
        }
    }
}
