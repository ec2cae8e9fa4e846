/*
 * Drives an hour:minute:second countdown display held by a CountdownViewHolder. CountDownTimer
 * calls onTick about once a second with the remaining time. onTick rounds that time to whole
 * seconds, splits it into three two-digit strings capped at 99:59:59, stores them in the holder's
 * timeParts and writes them to the hour, minute and second views. onFinish sets all three views to
 * 00 and posts a HideViewsTask one second later. Views are reached through weak references and
 * skipped once collected.
 */
package com.dradenor.parent.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import task.TaskExecutor;

public final class ViewCountdownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CountdownViewHolder viewHolder;

    public ViewCountdownTimer(CountdownViewHolder viewHolder, long durationMillis) {
        // Ticks every 1000 ms over durationMillis. The holder's durationMillis and elapsedMillis
        // fields are not touched by this class.
        super(durationMillis, 1000);
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CountdownViewHolder countdownViewHolder = this.viewHolder;
        TextView textView = countdownViewHolder.hourView.get();
        if (textView != null) {
            textView.setText("00");
        }
        TextView textView2 = countdownViewHolder.minuteView.get();
        if (textView2 != null) {
            textView2.setText("00");
        }
        TextView textView3 = countdownViewHolder.secondView.get();
        if (textView3 != null) {
            textView3.setText("00");
        }
        // The delay keeps 00:00:00 on screen for one second before the container and label are
        // hidden.
        TaskExecutor.postDelayed(new HideViewsTask(countdownViewHolder), 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 29801, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounds to the nearest second: 4499 ms gives 4.499 + 0.5, truncated to 4, and 4500 ms
        // gives exactly 5.
        long remainingSeconds = (long) ((((float) millisUntilFinished) / 1000.0f) + 0.5f);
        CountdownViewHolder countdownViewHolder = this.viewHolder;
        List<String> timeParts;
        // Two nested Robust checks mirror the holder's static accessor and its instance split
        // method. The inline split below runs only when neither is patched.
        PatchProxyResult accessResult = PatchProxy.proxy(new Object[]{countdownViewHolder, new Long(remainingSeconds)}, null, CountdownViewHolder.changeQuickRedirect, true, 29800, new Class[]{CountdownViewHolder.class, Long.TYPE}, List.class);
        if (accessResult.isSupported) {
            timeParts = (List<String>) accessResult.result;
        } else {
            PatchProxyResult splitResult = PatchProxy.proxy(new Object[]{new Long(remainingSeconds)}, countdownViewHolder, CountdownViewHolder.changeQuickRedirect, false, 29799, new Class[]{Long.TYPE}, List.class);
            if (splitResult.isSupported) {
                timeParts = (List<String>) splitResult.result;
            } else {
                // Split the remaining seconds into hours, minutes and seconds, capped at 99:59:59
                ArrayList<String> parts = new ArrayList<>();
                parts.add("00");
                parts.add("00");
                parts.add("00");
                // Zero or negative remaining time shows 00:00:00.
                if (remainingSeconds <= 0L) {
                    parts.set(0, "00");
                    parts.set(1, "00");
                    parts.set(2, "00");
                } else {
                    int minutes = (int) (remainingSeconds / 60);
                    // Under an hour the hour part stays 00; for example, 125 s gives minutes 2 and
                    // seconds 5, so 00:02:05.
                    if (minutes < 60) {
                        int seconds = (int) (remainingSeconds % 60);
                        parts.set(0, "00");
                        parts.set(1, CountdownViewHolder.formatTwoDigits(minutes));
                        parts.set(2, CountdownViewHolder.formatTwoDigits(seconds));
                    } else {
                        int hours = minutes / 60;
                        // At 100 hours or more, which means 360000 s or more, the display
                        // saturates at 99:59:59.
                        if (hours > 99) {
                            parts.set(0, "99");
                            parts.set(1, "59");
                            parts.set(2, "59");
                        } else {
                            int minutesOfHour = minutes % 60;
                            parts.set(0, CountdownViewHolder.formatTwoDigits(hours));
                            parts.set(1, CountdownViewHolder.formatTwoDigits(minutesOfHour));
                            // Example: 3725 s gives minutes 62, hours 1 and minutesOfHour 2, so
                            // seconds are 3725 - 3600 - 120 = 5 and the display reads 01:02:05.
                            parts.set(2, CountdownViewHolder.formatTwoDigits((int) (remainingSeconds - hours * 3600 - minutesOfHour * 60)));
                        }
                    }
                }
                timeParts = parts;
            }
        }
        // Stored first, because the loop below reads the values back from the holder's list.
        countdownViewHolder.timeParts = timeParts;
        int i = 0;
        int size = timeParts.size();
        // Index 0 goes to the hour view, 1 to minutes and 2 to seconds. Extra entries in a patched
        // list are ignored, and a shorter list updates only the leading views.
        while (i < size) {
            if (i != 0) {
                if (i == 1) {
                    TextView textView = countdownViewHolder.minuteView.get();
                    if (textView != null) {
                        textView.setText(countdownViewHolder.timeParts.get(1));
                    }
                } else if (i == 2) {
                    TextView textView2 = countdownViewHolder.secondView.get();
                    if (textView2 != null) {
                        textView2.setText(countdownViewHolder.timeParts.get(2));
                    }
                }
            } else {
                TextView textView3 = countdownViewHolder.hourView.get();
                if (textView3 != null) {
                    textView3.setText(countdownViewHolder.timeParts.get(0));
                }
            }
            i++;
        }
    }
}
