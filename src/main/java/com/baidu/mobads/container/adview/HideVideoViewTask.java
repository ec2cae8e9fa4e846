/*
 * Makes the video container invisible while keeping its layout space. The player is paused only
 * when it exists and has been prepared.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class HideVideoViewTask implements Runnable {
    final AdContainerView owner;

    public HideVideoViewTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getVideoContainer(owner) != null) {
            AdContainerView.getVideoContainer(owner).setVisibility(View.INVISIBLE);
        }
        if (owner.videoPlayer != null
                && AdContainerView.isPlayerPrepared(owner)) {
            owner.videoPlayer.pause();
        }
    }
}
