/*
 * Passes each layout change on to an optional listener given at construction; with the no-argument
 * constructor or a null listener, changes are dropped.
 */
package com.syronix.page.listener;

import android.view.View;

/**
 * 监听布局变化的转发
 * */
public class LayoutChangeForwarder extends LayoutListenerBase{

    private View.OnLayoutChangeListener listener;

    public LayoutChangeForwarder() {}

    public LayoutChangeForwarder(View.OnLayoutChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // All nine coordinates are passed through unchanged and in the same order.
        if(listener!=null) {
            listener.onLayoutChange(v, left, top,  right,  bottom,
                     oldLeft,  oldTop, oldRight,
                     oldBottom
            );
        }
    }
}
