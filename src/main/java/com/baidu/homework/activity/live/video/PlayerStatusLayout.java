/*
 * A frame holding one centered spinner, created in the constructor. setStatus shows the layer and
 * its spinner for loading, and hides the layer for any other status, null included.
 */
package com.baidu.homework.activity.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The layer over a player that shows its state: loading shows a spinner on the layer's background,
 * hide takes the layer away.
 */
public class PlayerStatusLayout extends FrameLayout {

    public enum Status2 {
        STATUS_HIDE,
        STATUS_LOADING
    }

    /**
     * Added in the constructor and never removed, so the layer always has this child.
     */
    private final ProgressBar loadingView;

    public PlayerStatusLayout(Context context) {
        this(context, null);
    }

    public PlayerStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the layer's own background, which fills the area around the spinner.
     */
    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setStatus(Status2 status) {
        if (status == Status2.STATUS_LOADING) {
            // The spinner is made visible each time loading starts, while hiding only hides the
            // layer and leaves the spinner's own visibility as it was.
            loadingView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
