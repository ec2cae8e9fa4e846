/*
 * View that consumes every touch event by returning true from dispatchTouchEvent.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class MaskWidget extends View {

    public MaskWidget(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拦截点击事件，点击事件不会被传递到下层
        return true;
    }
}
