/*
 * RelativeLayout that passes each dispatched touch event to the owning AdDialog's touch handler,
 * when one is set. Normal dispatch then proceeds regardless, so children still receive events as
 * usual.
 */
package com.baidu.mobads.container.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptLayout extends RelativeLayout {
    final AdDialog owner;

    public TouchInterceptLayout(AdDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //转发触摸事件
        if (AdDialog.getTouchHandler(owner) != null) {
            AdDialog.getTouchHandler(owner).handleTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
