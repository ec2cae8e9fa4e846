/*
 * Records where a touch goes down. On lift, it toggles the activity's controls only if the finger
 * moved less than the system touch slop on both axes.
 */
package com.baidu.homework.activity.live.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** A tap on the video area shows or hides the player's controls; a drag does nothing. */
public class VideoPlayActivityTouchListener implements View.OnTouchListener {
    private final VideoPlayActivity activity;
    /**
     * Only ACTION_DOWN sets these, so each gesture is measured from its own down point.
     */
    private float downX;
    private float downY;

    public VideoPlayActivityTouchListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // Strict less-than on each axis: with a slop of 8, a 7px move is a tap and an 8px
                // move is not.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    activity.toggleControls();
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the touched view's own touch and click handling never runs.
        return true;
    }
}
