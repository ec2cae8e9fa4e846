/*
 * ImageView that gives press feedback. While pressed and enabled it draws at 60% opacity, scaled
 * by shrinkScale (0.9 by default); otherwise it returns to full opacity and size.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PressScaleImageView extends ImageView {
    private float shrinkScale;

    public PressScaleImageView(Context context) {
        this(context, null);
    }

    public PressScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShrinkScale();
    }

    private void initShrinkScale() {
        shrinkScale = 0.9f;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view keeps its normal size and opacity even while pressed.
        if (pressed && isEnabled()) {
            setAlpha(0.6f);
            applyScale(shrinkScale);
        } else {
            setAlpha(1.0f);
            applyScale(1f);
        }
    }

    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Takes effect on the next press; a scale already applied stays as it is.
     */
    public void setShrinkScale(float shrinkScale) {
        this.shrinkScale = shrinkScale;
    }
}
