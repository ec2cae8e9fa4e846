package com.dradenor.sdk.player.controller;

import android.view.View;
import android.view.animation.Animation;

import com.dradenor.sdk.player.base.videoview.PlayerState;

/**
 * A part of the player's controls (title, bottom bar, error view ...) that a controller holds: it
 * gets the control wrapper, is told when the controls show or hide, of play and player state
 * changes, of the progress and of the lock.
 */
public interface PlayerComponent {

    void attach(ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(PlayerState playState);

    void onPlayerStateChanged(PlayerState playerState);

    /** Duration and position in milliseconds. */
    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
