/*
 * Carries one integer event to the owner's lifecycle listeners: ViewAnimator hands it to h_2.a,
 * and run passes name, view and index to each listener's onIntEvent in list order.
 */
package com.component.render;

import android.view.View;

import java.util.List;

public class NotifyViewRunnable implements Runnable {
    final ViewAnimator owner;
    final String name;
    final View view;
    final int index;

    public NotifyViewRunnable(ViewAnimator owner, String name, View view, int index) {
        this.owner = owner;
        this.name = name;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        for (ViewAnimator.LifecycleListener l : (List<ViewAnimator.LifecycleListener>) ViewAnimator.getListeners(owner)) {
            l.onIntEvent(name, view, index);
        }
    }
}
