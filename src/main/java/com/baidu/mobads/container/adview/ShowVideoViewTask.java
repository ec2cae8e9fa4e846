/*
 * Counterpart of HideVideoViewTask: makes the video container visible again. The player is resumed
 * only when it exists and has been prepared.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class ShowVideoViewTask implements Runnable {
    final AdContainerView owner;

    public ShowVideoViewTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getVideoContainer(owner) != null) {
            AdContainerView.getVideoContainer(owner).setVisibility(View.VISIBLE);
        }
        if (owner.videoPlayer != null
                && AdContainerView.isPlayerPrepared(owner)) {
            owner.videoPlayer.resume();
        }
    }
}
