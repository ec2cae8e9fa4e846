/*
 * A view with no behavior of its own; all layout and playback handling comes from
 * BaseVideoPlayLayout.
 */
package com.alrato.ks.half.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.homework.alrato.common.player.BaseVideoPlayLayout;

public class KsVideoPlayLayout extends BaseVideoPlayLayout {

    public KsVideoPlayLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the view be inflated from XML layouts.
     */
    public KsVideoPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
