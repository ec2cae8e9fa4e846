/*
 * RecyclingImageView with the same press feedback as StateImageView: alpha 0.6 while pressed and
 * 1.0 otherwise, applied after the base setPressed runs.
 */
package com.baidu.homework.livecommon.widget.touch;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * 自定义的imageview
 */
public class StateRecyclingImageView extends RecyclingImageView {
    public StateRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateRecyclingImageView(Context context) {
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
