/*
 * Deferred form of the attach step that ComponentBuilder.attachTo hands to
 * LayoutHelper.runAfterLayout. It keeps the builder, the container and the priority, and reads the
 * builder's root view and data only when safeRun executes.
 */
package com.component.views;

import android.view.ViewGroup;

import com.baidu.mobads.container.util.SafeRunnableUtils;
import com.component.render.LayoutHelper;

public class AttachTask extends SafeRunnableUtils.SafeRunnable {

    final int priority;
    final ViewGroup container;
    final ComponentBuilder owner;

    public AttachTask(ComponentBuilder owner, ViewGroup container, int priority) {
        this.owner = owner;
        this.container = container;
        this.priority = priority;
    }

    @Override
    public void safeRun() {
        LayoutHelper.attachView(container, ComponentBuilder.getRootView(owner), ComponentBuilder.getDataOf(owner), priority, null);
    }
}
