/*
 * Runnable that captures a view id, a view and a bitmap when built. When run, it hands all three
 * to each listener ViewAnimator.getListeners returns for the owner, in list order. An exception
 * from one listener stops delivery to the rest.
 */
package com.component.render;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class BitmapNotifier implements Runnable {

    final Bitmap bitmap;
    final ViewAnimator owner;
    final View view;
    final String viewId;

    public BitmapNotifier(ViewAnimator animator, String id, View view, Bitmap bitmap) {
        this.owner = animator;
        this.viewId = id;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        List<ViewAnimator.Listener> listenerList = ViewAnimator.getListeners(owner);
        for (ViewAnimator.Listener stub : listenerList) {
            stub.onViewEvent(this.viewId, this.view, this.bitmap);
        }
    }
}
