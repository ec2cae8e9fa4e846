/*
 * Mirrors the progress panel's prepared state into the owner's panel-ready flag. Only on becoming
 * prepared does it also call onPanelReady, after the flag is set to true.
 */
package com.baidu.mobads.container.adview;

import com.component.core.view.widget.ProgressPanel;

public class PlayStateListener implements ProgressPanel.StateListener {
    final AdContainerView owner;

    public PlayStateListener(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean isPrepared) {
        if (isPrepared) {
            AdContainerView.setPanelReady(owner, true);
            AdContainerView.onPanelReady(owner);
        } else {
            AdContainerView.setPanelReady(owner, false);
        }
    }
}
