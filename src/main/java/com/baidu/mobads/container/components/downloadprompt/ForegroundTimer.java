/*
 * Periodic task that drives a list of ThresholdTimer instances at a fixed interval, 1000 ms by
 * default. addTimer starts the schedule through TaskScheduler. Each tick first waits out a
 * start-up delay, then passes the interval and the foreground flag to every timer, removing those
 * that report finished; an empty list stops the schedule. Foreground and background events set the
 * flag, and with filtering on, the resume of one of three known activity classes pauses the
 * schedule until that activity pauses.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.app.Activity;

import com.baidu.mobads.container.components.lifecycle.ForegroundListener;
import com.baidu.mobads.container.executor.ManagedTask;
import com.baidu.mobads.container.executor.TaskScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForegroundTimer extends ManagedTask implements ForegroundListener {
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PAUSED = 2;
    private long elapsedMs;
    private boolean filterActivities;
    private long intervalMs;
    private final long maxDelayMs;
    private boolean resumed;
    private volatile int state = 0;
    private final List<ThresholdTimer> timers = new ArrayList<ThresholdTimer>();

    public ForegroundTimer() {
        super("BdAdForegroundTimer");
        this.state = STATE_IDLE;
        this.intervalMs = 1000;
        this.filterActivities = false;
        this.maxDelayMs = 5000;
        // Starting at maxDelayMs means the first ticks skip no delay; only onForeground resets it
        // to 0.
        this.elapsedMs = this.maxDelayMs;
        this.resumed = true;
    }

    private boolean isKnownAdActivity(Activity activity) {
        if (activity != null) {
            String name = activity.getClass().getName();
            if ("com.baidu.mobads.sdk.api.BdShellActivity".equals(name)) {
                return true;
            } else if ("com.baidu.mobads.sdk.api.AppActivity".equals(name)) {
                return true;
            } else if ("com.baidu.mobads.sdk.api.MobRewardVideoActivity".equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Object doInBackground() {
        return tick();
    }

    public Void tick() {
        int len = this.timers.size();
        // With no timers left the schedule is cancelled and state goes idle; a later addTimer
        // restarts it.
        if (len == 0) {
             stopTimer();
            return null;
        }
        if (accumulateDelay(this.intervalMs)) return null;
        Iterator<ThresholdTimer> it = this.timers.iterator();
        while (it.hasNext()) {
            // Removing through the iterator keeps the loop valid while dropping timers that report
            // finished.
            if (it.next().accumulate(this.intervalMs, this.resumed)) {
                // 终止任务, 标记
                it.remove();
            }
        }
        return null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // While a known activity is in front no ticks run; its pause reschedules them.
        if (this.filterActivities && isKnownAdActivity(activity)) {
            pauseTimer();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.filterActivities && isKnownAdActivity(activity)) {
            resumeTimer();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private void pauseTimer() {
        // State becomes PAUSED even from IDLE, and resumeTimer then restarts the schedule.
        if (this.state == STATE_ACTIVE) cancel();
        this.state = STATE_PAUSED;
     }

    @Override
    public void onForeground(Activity activity) {
        this.resumed = true;
        this.elapsedMs = 0;
    }

    public void stopTimer() {
        if (this.state == STATE_ACTIVE) {
            cancel();
            this.state = STATE_IDLE;
        }
     }

    private void startTimer() {
        // Schedules only from IDLE or PAUSED, so repeated addTimer calls while ACTIVE do not add a
        // second schedule.
        int i = this.state;
        if (i != STATE_IDLE) {
            if (i != STATE_PAUSED) return;
        }
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.scheduleAtFixedRate(this, 0, this.intervalMs, TimeUnit.MILLISECONDS);
        this.state = STATE_ACTIVE;
     }

    private void resumeTimer() {
        if (this.state == STATE_PAUSED) {
            TaskScheduler scheduler = TaskScheduler.getInstance();
            scheduler.scheduleAtFixedRate(this, 0, this.intervalMs, TimeUnit.MILLISECONDS);
            this.state= STATE_ACTIVE;
        }
    }

    public void setIntervalMs(long intervalMs2) {
        this.intervalMs = intervalMs2;
    }

    // 检测延迟是否完成
    private boolean accumulateDelay(long interval) {
        // After a reset to 0 with a 1000 ms interval, ticks raise it to 1000 through 4000 and
        // return true, so they skip the timers; the fifth reaches 5000 and the timers run.
        if (this.elapsedMs < this.maxDelayMs) this.elapsedMs += interval;
        return this.elapsedMs < this.maxDelayMs;
    }

    public void setFilterActivities(boolean filterActivities) {
        this.filterActivities = filterActivities;
    }

    public void addTimer(ThresholdTimer task) {
        this.timers.add(task);
        startTimer();
    }

    @Override
    public void onBackground(Activity activity) {
        this.resumed = false;
    }

    public void removeTimer(ThresholdTimer task) {
        this.timers.remove(task);
    }
}
