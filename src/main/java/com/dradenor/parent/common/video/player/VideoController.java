/*
 * A video player controller that takes its views from player_layout_video_controller and never
 * shows the base class's network warning.
 */
package com.dradenor.parent.common.video.player;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.R;

public final class VideoController extends BaseVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 隐藏网络提醒
    @Override
    public boolean showNetWarning() {
        return false;
    }

    public VideoController(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public VideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bit 2 of i makes attrs null and bit 4 makes defStyleAttr 0.
     */
    public VideoController(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_layout_video_controller;
    }
}
