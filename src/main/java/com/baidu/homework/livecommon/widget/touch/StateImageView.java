/*
 * ImageView that gives press feedback by dimming itself: pressing drops alpha to 0.6, and any
 * release restores full opacity.
 */
package com.baidu.homework.livecommon.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的imageview
 */
public class StateImageView extends ImageView {
    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            this.setAlpha(0.6f);
        } else {
            this.setAlpha(1.0f);
        }
    }
}
