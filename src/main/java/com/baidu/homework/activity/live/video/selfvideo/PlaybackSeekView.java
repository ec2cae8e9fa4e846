package com.baidu.homework.activity.live.video.selfvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The playback page's seek bar (progress and max in milliseconds); the page's seek listener is
 * told of drags, and is let go when the page releases its views.
 */
public class PlaybackSeekView extends SeekBar {

    public PlaybackSeekView(Context context) {
        super(context);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekListener(OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public void releaseViews() {
        setOnSeekBarChangeListener(null);
    }
}
