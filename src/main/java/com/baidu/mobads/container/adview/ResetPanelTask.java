/*
 * Hides and resets the owner's progress panel and detaches its state listener, so later state
 * changes reach no listener. It does nothing when there is no panel.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.component.core.view.widget.ProgressPanel;

public class ResetPanelTask implements Runnable {
    final AdContainerView owner;

    public ResetPanelTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getProgressPanel(owner) != null) {
            AdContainerView.getProgressPanel(owner).setVisibility(View.GONE);
            AdContainerView.getProgressPanel(owner).reset();
            AdContainerView.getProgressPanel(owner).setStateListener((ProgressPanel.StateListener) null);
        }
    }
}
