/*
 * Bridges gesture results from an interactive DownloadConfig to the build callback. Each
 * onInteract becomes an "interact" AdEventData for the node's data and is passed to the owning
 * ViewFactory's listener.
 */
package com.component.views;

import android.view.MotionEvent;
import android.view.View;

import com.component.core.layout.DownloadConfig;
import com.component.core.model.AdEventData;
import com.component.core.model.ViewAttributes;

public class InteractForwarder implements DownloadConfig.InteractListener {

    final ViewFactory owner;
    final ViewAttributes data;

    public InteractForwarder(ViewFactory owner, ViewAttributes data) {
        this.owner = owner;
        this.data = data;
    }

    /**
     * 接口手势发生变化回调
     *
     * @param success 成功
     * @param down    起始点
     * @param up      终点
     */
    @Override
    public void onInteract(View view, boolean success, MotionEvent down, MotionEvent up) {
        AdEventData event = new AdEventData(view, "interact", data);
        // Success carries touch type 0 with the down and up events; failure uses type 1 with no
        // events.
        if(success) {
            event.setTouchInfo(view, 0, down, up);
        } else {
            event.setTouchInfo(view, 1, null, null);
        }
        ViewFactory.getListener(owner).onEvent(event);
    }
}
