package com.dradenor.sdk.player.controller;

/**
 * A control component that also follows the gestures on the player: taps, slides (seek,
 * brightness, volume), long press and pinch.
 */
public interface ControlLayer extends PlayerComponent {

    /**
     * The slide moved the position to the given time; false stops the dispatch to later layers.
     */
    boolean onPositionChange(int position);

    void onStartSlide(boolean isLeftScreen);

    void onStopSlide(boolean isLeftScreen);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);

    void onScale(float scaleFactor);

    void onSingleTapConfirmed();

    void onDoubleTap();

    void onLongPressed(boolean pressed);
}
