/*
 * Scroller that multiplies every startScroll duration by a settable factor, so a pager using it
 * can slow down or speed up its page animations.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double durationScale = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    public double getDurationScale() {
        return durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A scale of 2.5 turns a 250 ms request into 625 ms, and the int cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
