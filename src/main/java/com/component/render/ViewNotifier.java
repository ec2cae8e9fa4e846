/*
 * Runnable that captures a view id, a view and a third listener-typed value when built. When run,
 * it passes all three to each listener ViewAnimator.getListeners returns for the owner, in list
 * order. It differs from BitmapNotifier only in what it sends as the third argument.
 */
package com.component.render;

import android.view.View;

import java.util.List;

public class ViewNotifier implements Runnable {

    final com.baidu.mobads.container.util.d.c listener;
    final ViewAnimator owner;
    final View view;
    final String viewId;

    public ViewNotifier(ViewAnimator animator, String id, View view,
                        com.baidu.mobads.container.util.d.c listener) {
        this.owner = animator;
        this.viewId = id;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<ViewAnimator.Listener> listenerList = ViewAnimator.getListeners(owner);
        for (ViewAnimator.Listener stub : listenerList) {
            stub.onViewEvent(this.viewId, this.view, this.listener);
        }
    }
}
