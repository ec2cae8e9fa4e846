/*
 * A view with no behavior of its own; all layout and playback handling comes from
 * BaseVideoPlayLayout.
 */
package com.alrato.csj.half.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.homework.alrato.common.player.BaseVideoPlayLayout;

public class CsjVideoPlayLayout extends BaseVideoPlayLayout {
    public CsjVideoPlayLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the view be inflated from XML layouts.
     */
    public CsjVideoPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
