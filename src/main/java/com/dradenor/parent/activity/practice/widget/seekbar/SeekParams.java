package com.dradenor.parent.activity.practice.widget.seekbar;

/**
 * One progress change of an {@link IndicatorSeekBar}, handed to {@link OnSeekChangeListener#onSeeking}.
 */
public final class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
