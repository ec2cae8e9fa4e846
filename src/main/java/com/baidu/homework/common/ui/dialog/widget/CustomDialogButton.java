package com.baidu.homework.common.ui.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The button of the common dialogs: shrinks a little while pressed. With its pressed state turned
 * on, the background also shows the pressed look of its selector.
 */
public class CustomDialogButton extends TextView {
    private float shrinkScale = 0.95f;
    private boolean stateEnable;

    public CustomDialogButton(Context context) {
        super(context);
    }

    public CustomDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDialogButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the pressed state reaches the background drawable. */
    public void setStateEnable(boolean stateEnable) {
        this.stateEnable = stateEnable;
        refreshDrawableState();
    }

    /** Scale while pressed; 1 keeps the size. */
    public void setShrinkScale(float shrinkScale) {
        this.shrinkScale = shrinkScale;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? shrinkScale : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace);
        if (stateEnable || !isPressed()) {
            return state;
        }
        // Without the pressed look the background keeps its normal state while the finger is down.
        int[] plain = new int[state.length];
        int n = 0;
        for (int s : state) {
            if (s != android.R.attr.state_pressed) {
                plain[n++] = s;
            }
        }
        return java.util.Arrays.copyOf(plain, state.length);
    }
}
