/*
 * Centers a TextView's left compound drawable and its text together as one block by shifting the
 * canvas right before the normal drawing runs.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableCenterTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1291, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 0
            // is the left drawable; without a left drawable the text draws unshifted.
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                // The shift is half the width left over after the text's single-line measured
                // width, the drawable's intrinsic width and the drawable padding. Example: width
                // 300, text 100, drawable 40 and padding 10 give (300 - 150) / 2 = 75 pixels.
                // Content wider than the view gives a negative shift.
                canvas.translate(((getWidth() - (getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth() + getCompoundDrawablePadding())) / 2.0f) + 0, 0.0f);
            }
        }
        super.onDraw(canvas);
    }
}
