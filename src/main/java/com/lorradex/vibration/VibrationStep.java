/*
 * Holds one timed vibration segment read from a JSONObject, with start time and duration in
 * milliseconds and intensity and density between 0 and 1, which VibrationPlayer clamps.
 */
package com.lorradex.vibration;

import org.json.JSONObject;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(
        values = {0,1,1908,25}
)
public class VibrationStep {
    public int time = 0;// 毫秒
    public int type = 0;
    public long duration = 0;// 毫秒
    public float intensity = 0.1f;// 0~1
    public float density = 0.1f;// 0~1

    public VibrationStep(JSONObject json) {
        // A null object keeps all the field defaults.
        if (json == null)
            return;

        this.time = json.optInt("time");
        this.type = json.optInt("type");
        this.duration = json.optLong("duration");
        // optDouble returns NaN for a missing key, so a missing intensity or density becomes NaN
        // rather than the 0.1 default.
        this.intensity = (float) json.optDouble("intensity");
        this.density = (float) json.optDouble("density");

        // Type 1, or any duration under 100 ms, becomes 100 ms; for example 50 becomes 100, and a
        // type-1 step of 500 also becomes 100.
        if (this.type == 1 || this.duration < 0x64) {
            setDuration(100L);
        }
    }

    public float getDensity() {
        return this.density;
    }

    public float getIntensity() {
        return this.intensity;
    }

    public int getType() {
        return this.type;
    }

    public int getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
