/*
 * Relative layout that tells an OnSizeChangedListener about size changes seen in onLayout,
 * skipping every layout pass made in portrait. lastWidth and lastHeight hold the size last sent.
 * The listener is called only when the laid-out size differs from them, with that stored pair
 * passed as oldw and oldh. Portrait passes leave the stored pair untouched, so a return to the
 * same landscape size stays silent.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.homework.livecommon.params.LegacyLogHelper;

public class LiveRelativelayout extends RelativeLayout{

    private OnSizeChangedListener sizeChangedListener;
    private int lastWidth;
    private int lastHeight;

    public LiveRelativelayout(Context context) {
        super(context);
    }

    public LiveRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        int width = right - left;
        int height = bottom - top;

        // Starts from 0x0, so the first landscape pass of 1280x720 sends (1280, 720, 0, 0); the
        // stored size moves only when a listener is present and the size changed.
        if (sizeChangedListener != null && (width != lastWidth || height != lastHeight)) {
            LegacyLogHelper.logInfo("setSplitScreen  changelistener 横竖屏状态 "+getResources().getConfiguration().orientation);
            sizeChangedListener.onSizeChange(right - left, bottom - top, lastWidth, lastHeight);
            lastHeight = height;
            lastWidth = width;
        }
    }

    public interface OnSizeChangedListener {
        /**
         * 当view的大小发生变化时调用
         *
         * @param w    return 当前view真实的w
         * @param h    return 当前view真实的h
         */
        void onSizeChange(int w, int h, int oldw, int oldh);
    }
}
