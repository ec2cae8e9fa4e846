/*
 * Turns timed VibrationSteps into a waveform of parallel duration and amplitude lists and plays
 * it. The constructor takes the steps from the JsonMapParser and calls buildTimeline, which sorts
 * them by start, fills gaps with silence and expands each step into pulses. While building,
 * elapsed tracks the current timeline position and totalDuration the latest step end; vibrate
 * later converts both lists to arrays.
 */
package com.lorradex.vibration;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.appcompat.widget.y_2;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.pattern.JsonMapParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@ClassMeta(
        values = {0,1,1908,18}
)
public class VibrationPlayer {
    public Context context;
    public final Vibrator vibrator;
    public final List<Long> durations = new ArrayList<>();
    public final List<Integer> amplitudes = new ArrayList<>();
    public long elapsed = 0;
    public long totalDuration = 0;
    public List<VibrationStep> steps;

    public VibrationPlayer(Context context, JsonMapParser jsonMapParser) {
        super();
        this.context = context;
        this.vibrator = VibratorHelper.getVibrator(context);
        this.steps = jsonMapParser.getSteps();
        buildTimeline();

    }
    private static float clamp(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    private void addSilence(long duration) {
        // Zero or negative durations add nothing, so overlapping steps produce no silence segment.
        if (duration > 0) {
            durations.add(duration);
            amplitudes.add(0);
            elapsed = elapsed + duration;
        }
    }

    private void addWaveform(long duration, float intensity, float density) {
        float clampedIntensity = clamp(intensity, 0, 1);
        float clampedDensity = clamp(density, 0, 1);

        //振动强度 intensity
        int amplitude = (int) (((float) Math.pow(clampedIntensity, 1.5))
                * 255);

        //脉冲密度 density
        int pulses = Math.max(1, (int) (clampedDensity * ((int) (duration / 22))));
        // Each pulse lasts 20 ms; the rest is shared out as gaps, so 220 ms with 5 pulses leaves
        // 120 ms, split into four 30 ms gaps.
        long remaining = duration - pulses * 20L;

        for (int i = 0; i < pulses; i++) {
            durations.add(20L);
            amplitudes.add(amplitude);

            if (i < pulses - 1) {
                long gap = Math.max(2L, remaining / (pulses - 1));
                durations.add(gap);
                amplitudes.add(0);
            } else if (pulses == 1 && remaining > 0) {
                durations.add(remaining);
                amplitudes.add(0);
            }
        }

        // elapsed moves by the step's duration, and the next step's leading gap is measured from
        // it.
        elapsed += duration;
    }

    public void reset() {
        durations.clear();
        amplitudes.clear();
        elapsed = 0;
        totalDuration = 0;
    }

    public void vibrate() {
        if (!VibratorHelper.canVibrate(context)) return;
        // Nothing plays when no step produced a segment.
        if (durations.isEmpty() || amplitudes.isEmpty()) return;

        long[] durations = toLongArray(this.durations);
        // 对应每段的持续时间

        int[] amplitudes = toIntArray(this.amplitudes);
        // 对应每段的振动强度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the two arrays are handed to y_2.d and the result is played;
            // older devices get a fixed 100 ms vibration that ignores the pattern.
            VibrationEffect vibrationEffect = y_2.d(durations, amplitudes);
            vibrator.vibrate(vibrationEffect);
        } else {
            this.vibrator.vibrate(100);
        }
    }

    public void buildTimeline() {
        // Clearing first keeps a rebuild from appending to an earlier timeline.
        reset();
        if (this.steps == null || this.steps.isEmpty()) return;

        // Sorting by start time is needed because the gap before each step is measured from
        // elapsed, which only moves forward.
        Collections.sort(this.steps, new Comparator<VibrationStep>() {
            @Override
            public int compare(VibrationStep first, VibrationStep second) {
                return Long.compare(first.getTime(), second.getTime());
            }
        });

        // totalDuration is the largest end time, not the last step's end, since a long early step
        // may finish after later ones.
        for (VibrationStep step : this.steps) {
            long time = step.getTime();
            long endTime = time + step.getDuration();
            if (endTime > this.totalDuration) this.totalDuration = endTime;
        }

        for (VibrationStep step : this.steps) {
            //  addSilence  添加到durations的是 停止时间
            //  addWaveform 添加到durations的是 振动时间,强度为0，表示停止振动
            if (this.elapsed < step.getTime()) {
                long gap = step.getTime() - this.elapsed;
                addSilence(gap);
            }
            addWaveform(step.getDuration(), step.getIntensity(), step.getDensity());
        }

        // Pads with trailing silence when the steps placed so far end before totalDuration.
        if (this.elapsed < this.totalDuration) {
            long tail = this.totalDuration - this.elapsed;
            addSilence(tail);
        }
    }

    private int[] toIntArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    private long[] toLongArray(List<Long> list) {
        long[] result = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
