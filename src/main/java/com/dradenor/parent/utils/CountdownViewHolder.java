/*
 * Holds weak references to the views of an hour:minute:second countdown, together with its current
 * digit strings. ViewCountdownTimer writes timeParts and the text views on each tick, and
 * HideViewsTask later hides the container and label. Because the references are weak, the views
 * can be garbage-collected while a timer still holds this object.
 */
package com.dradenor.parent.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import util.ListUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;
import java.util.List;

import strings.StringUtils;

public final class CountdownViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WeakReference<TextView> hourView;
    public final WeakReference<TextView> labelView;
    public final WeakReference<TextView> minuteView;
    public final WeakReference<TextView> secondView;
    public final WeakReference<View> containerView;
    public CountDownTimer timer;
    /**
     * Always three entries in the order hours, minutes, seconds, unless a patched split returns
     * another list.
     */
    public List<String> timeParts;
    public static String labelText = "距结束";
    public long elapsedMillis;
    public long durationMillis;

    public CountdownViewHolder(View viewContainer, TextView hourView, TextView minuteView, TextView secondView, TextView labelView) {
        this.hourView = new WeakReference(hourView);
        this.minuteView = new WeakReference(minuteView);
        this.secondView = new WeakReference(secondView);
        this.labelView = new WeakReference(labelView);
        this.containerView = new WeakReference<View>(viewContainer);
        // Starts as three "00" parts, so the hour, minute and second slots exist before the first
        // tick.
        this.timeParts = ListUtils.listOf(new String[]{"00", "00", "00"});
    }

    /**
     * Values 0 to 9 go through StringUtils.prefix with "0". Every other value, including negatives
     * and values of 10 or more, goes through String.valueOf, so 123 gives "123".
     */
    public static String formatTwoDigits(int segment) {
        return (0 <= segment && 9 >= segment) ? StringUtils.prefix(segment, "0") : String.valueOf(segment);
    }
}
