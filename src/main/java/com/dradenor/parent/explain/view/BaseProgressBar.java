/*
 * Abstract view that gives progress bars one entry point. GameLoadingProgressView looks a bar up
 * as this type and pushes percentages through setProgress, while each subclass decides how to
 * clamp and draw them.
 */
package com.dradenor.parent.explain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseProgressBar(Context context) {
        super(context);
    }

    public BaseProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseProgressBar(Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度
     */
    public abstract void setProgress(int progress);

}
