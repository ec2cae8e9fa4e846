/*
 * Callbacks that an IndicatorSeekBar listener receives for progress changes and for the start and
 * end of a touch drag.
 */
package com.dradenor.parent.activity.practice.widget.seekbar;

public interface IndicatorSeekBarListener {
    void onProgressChanged(SeekBarEvent seekBarEvent);

    void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar);

    void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar);
}
