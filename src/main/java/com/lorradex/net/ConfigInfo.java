/*
 * Mutable bag of timing, budget and retry settings for one placement, filled and read through
 * getters and setters with no validation, so negative or zero values are stored as given. kind and
 * interval start at 0, and the other numbers start at 0 through Java defaults. Most accessors read
 * and write the field of the same name. The period and lastLoad pair is the exception: the period
 * accessors use the lastLoad field and the lastLoad accessors use the period field. Each pair
 * still returns what its own setter stored, so callers see consistent values as long as they go
 * through the accessors rather than the public fields. Units are not fixed here, so callers must
 * agree on them.
 */
package com.lorradex.net;

import org.json.JSONObject;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 1644, 18})
public class ConfigInfo {
    public int kind = 0;
    public long startTime;
    public long endTime;
    // This field is written by setLastLoad and read by getLastLoad, not by the period accessors.
    public long period;
    public long yieldTime;
    // This field is written by setPeriod and read by getPeriod, not by the lastLoad accessors.
    public long lastLoad;
    public long updateInterval;
    public long usage;
    public long budget;
    public long expireTime;
    public String placement;
    public int interval = 0;
    public boolean enabled;
    public long timeout;
    public boolean waitConnection;
    public long minTime;
    public long retryCount;
    public long delay;
    public long duration;
    // reported has only a setter, so it is read through the public field.
    public boolean reported;
    // extra has only a setter and is stored by reference, so changes to the passed JSONObject show
    // up here.
    public JSONObject extra;

    public long getRetryCount() {
        return retryCount;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean getWaitConnection() {
        return waitConnection;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDelay() {
        return delay;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setWaitConnection(boolean waitConnection) {
        this.waitConnection = waitConnection;
    }

    public long getBudget() {
        return budget;
    }

    public int getKind() {
        return kind;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public String getPlacement() {
        return placement;
    }

    public long getDuration() {
        return duration;
    }

    // This reads lastLoad, the field setPeriod writes, so setPeriod(5) followed by getPeriod()
    // returns 5.
    public long getPeriod() {
        return lastLoad;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    public int getInterval() {
        return interval;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getUsage() {
        return usage;
    }

    // This reads period, the field setLastLoad writes, so setLastLoad(7) followed by getLastLoad()
    // returns 7.
    public long getLastLoad() {
        return period;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public long getYieldTime() {
        return yieldTime;
    }

    // The value goes into the period field, and getLastLoad reads it back from there.
    public void setLastLoad(long time) {
        this.period = time;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setUsage(long usage) {
        this.usage = usage;
    }

    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public void setYieldTime(long yieldTime) {
        this.yieldTime = yieldTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // The value goes into the lastLoad field, which getPeriod reads, and the period field is left
    // unchanged.
    public void setPeriod(long lastReqTime) {
        this.lastLoad = lastReqTime;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
