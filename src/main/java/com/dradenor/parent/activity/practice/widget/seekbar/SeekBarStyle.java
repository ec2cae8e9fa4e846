/*
 * Holds the colors, typeface and pixel sizes of the indicator seek bar, all set in the
 * constructor. Colors are parsed from hex strings. Paddings, indicator height and text size are
 * converted from dp or sp through DensityUtil, so they depend on the given context's display
 * metrics.
 */
package com.dradenor.parent.activity.practice.widget.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;

public final class SeekBarStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int colorHighlight;
    public final int colorIndicator;
    public final int colorText;
    public final int colorThumb;
    public final int colorTick;
    public final int colorTrack;
    public final Context context;
    public int indicatorHeight;
    public int textPadding;
    public int textSize;
    public int thumbPadding;
    public int tickPadding;
    public final Typeface typeface;

    public SeekBarStyle(Context context) {
        Color.parseColor("#FF4081");
        Color.parseColor("#FFFFFF");
        // The int sizes start at zero here and are overwritten with converted pixel values at the
        // end of the constructor.
        this.thumbPadding = 0;
        this.colorTrack = Color.parseColor("#D7D7D7");
        this.tickPadding = 0;
        this.colorText = Color.parseColor("#FF4081");
        this.colorTick = Color.parseColor("#FF4081");
        this.textPadding = 0;
        this.colorThumb = Color.parseColor("#FF4081");
        this.colorHighlight = Color.parseColor("#FF4081");
        this.textSize = 0;
        this.typeface = Typeface.DEFAULT;
        this.colorIndicator = Color.parseColor("#FF4081");
        this.indicatorHeight = 0;
        // The stored context supplies the display metrics for the conversions that follow.
        this.context = context;
        DensityUtil.spToPx(context, 14.0f);
        this.thumbPadding = DensityUtil.dpToPx(context, 2.0f);
        this.tickPadding = DensityUtil.dpToPx(context, 2.0f);
        this.indicatorHeight = DensityUtil.dpToPx(context, 10.0f);
        // textSize comes from sp through scaledDensity, so it follows the user's font scale. The
        // paddings and indicator height are in dp and do not.
        this.textSize = DensityUtil.spToPx(context, 13.0f);
        this.textPadding = DensityUtil.dpToPx(context, 14.0f);
    }
}
