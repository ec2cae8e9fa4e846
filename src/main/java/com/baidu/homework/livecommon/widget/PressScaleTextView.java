/*
 * TextView that can swap its text for an animated loading drawable shown at the start of the text.
 * setLoading(true) saves the text, clears it and starts the animation; setLoading(false) stops the
 * animation, removes the drawable and puts the saved text back. The drawable's bounds are computed
 * from the view width on the first setLoading(true) call and reused afterwards, so the view should
 * be laid out before that call.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework_livecommon.R;

// TextView that can replace its text with a loading animation
public class PressScaleTextView extends TextView {
    private float shrinkScale;
    private Drawable loadingDrawable;
    private Rect loadingBounds;
    private boolean loading;
    private CharSequence originalText = "";

    public PressScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoading();
    }

    public PressScaleTextView(Context context) {
        this(context, null);
    }

    public PressScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLoading() {
        shrinkScale = 0.9f;
        // Holds any text set from XML during construction, so setLoading(false) without an earlier
        // true call shows that text.
        originalText = getText();
        loadingDrawable = getResources().getDrawable(R.drawable.live_common_loading_anim_black);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public void setShrinkScale(float shrinkScale) {
        this.shrinkScale = shrinkScale;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // Centers a btn_loading_size-wide box, shifted left by the left padding because a
            // start compound drawable sits inside that padding. With width 200, size 40 and
            // padding 10, the box runs from 70 to 110. It is 24 dp tall.
            if (loadingBounds == null) {
                loadingBounds = new Rect();
                loadingBounds.left = (int) (getWidth() / 2 - getResources()
                        .getDimension(R.dimen.btn_loading_size) / 2 - getPaddingLeft());
                loadingBounds.right = (int) (getWidth() / 2 + getResources()
                        .getDimension(R.dimen.btn_loading_size) / 2 - getPaddingLeft());
                loadingBounds.top = 0;
                loadingBounds.bottom = DensityUtils.dpToPx(24);
            }
            // The text is saved only when not already loading, so calling this twice with true
            // keeps the original text.
            if (!this.loading) {
                originalText = getText();
            }
            setText("");
            loadingDrawable.setBounds(loadingBounds);
            // The drawable is cast to Animatable, so the loading resource must be an animatable
            // drawable.
            setCompoundDrawables(loadingDrawable, null, null, null);
            ((Animatable) loadingDrawable).start();
        } else {
            ((Animatable) loadingDrawable).stop();
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setText(originalText);
        }
        this.loading = loading;
    }
}
