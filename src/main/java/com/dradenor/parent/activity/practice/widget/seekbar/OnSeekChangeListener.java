package com.dradenor.parent.activity.practice.widget.seekbar;

/**
 * Callbacks of {@link IndicatorSeekBar}: while the thumb moves, and when a drag starts and ends.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
