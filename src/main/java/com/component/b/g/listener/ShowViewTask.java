/*
 * Task that sets the panel's interaction view to VISIBLE each time it runs. The field named
 * listener holds the Panel.
 */
package com.component.b.g.listener;

import android.view.View;

import com.baidu.mobads.container.util.ch_2;

/**
 * Task showing a view.
 */
public class ShowViewTask extends ch_2.a_2 {

    final Panel listener;

    public ShowViewTask(Panel panel) {
        this.listener = panel;
    }

    @Override
    public void safeRun() throws Throwable {
        listener.state.interactionView.setVisibility(View.VISIBLE);
    }
}
