/*
 * Measures how long the app stays in the foreground each day and sends a duration stat event for
 * each 30-second window of foreground time, until 40 windows are counted for the day.
 * AppStateTracker drives it. onForeground starts a new day when needed, restarts the segment
 * clock, reports any window already earned and posts itself on the scheduler. run then adds up
 * time, reports and posts itself again, while onBackground folds in the open segment and cancels
 * the pending tick. All timing state lives in the instance fields, which these callbacks and the
 * scheduled run read and update in turn.
 */
package launcher;

import app.prefs.TimeUtils;
import app.scheduler.MainThreadScheduler;
import app.stats2.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import logger.AppStateTracker;

/**
 *
 * 介绍: 心跳打点器
 */
public final class HeartBeatDot implements Runnable, AppStateTracker.Callback {
    /**
     * Robust redirect for this class. Every method except the constructor first offers its call to
     * PatchProxy.proxy and returns at once when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PatchState holder = new PatchState();
    /**
     * performReport raises this counter's count once for each event it actually sends.
     */
    public final ReportCounter counter;
    public final MainThreadScheduler scheduler;
    public final ElapsedClock clock;
    /**
     * Wall-clock milliseconds, not the elapsed clock. Zero means no foreground has been seen yet,
     * which onForeground treats as the first run.
     */
    public long dayForegroundTime;// 当天首次进入前台的时间
    /**
     * Also serves as the number of the last window reported, since reportIfDue compares it against
     * totalDurationMs / 30000.
     */
    public long curReportCount;// 已上报的次数(天)
    /**
     * Grows only through accumulateForeground and is reset to 0 on the first run and on a day
     * change.
     */
    public long totalDurationMs;// 本次心跳的累计 duration 时长
    /**
     * Elapsed-clock milliseconds, so deltas are unaffected by wall-clock changes. onForeground
     * resets it so that time spent in the background is not counted.
     */
    public long lastForegroundTime;// 上次累计计时的时间点

    /**
     * All timing fields start at zero, so the first onForeground takes the init branch.
     */
    public HeartBeatDot(ReportCounter counter, MainThreadScheduler scheduler, ElapsedClock clock) {
        this.counter = counter;
        this.scheduler = scheduler;
        this.clock = clock;
    }

    /**
     * 前台事件. 每次切换到前台都会回调
     */
    @Override
    public void onForeground() {
        // After the guard, the order is: day check, restart the segment checkpoint, report windows
        // already earned, then post the next tick.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Daily cap of 40 windows, i.e. 20 minutes of foreground time; a later day goes on to the
        // day-change reset below.
        if (curReportCount >= 40 && TimeUtils.isSameDay(System.currentTimeMillis(), dayForegroundTime)) {
            return;
        }

        long now;// 当前时间
        // Unless the clock's redirect supplies a value, now is wall-clock milliseconds, the same
        // time base as dayForegroundTime for the same-day test.
        PatchProxyResult nowResult = PatchProxy.proxy(new Object[0], clock, ElapsedClock.changeQuickRedirect, false, 13367, new Class[0], Long.TYPE);
        now = nowResult.isSupported ? ((Long) nowResult.result).longValue() : System.currentTimeMillis();

        // 自然日判断: 首次或跨天则重置计数
        long foregroundTime = dayForegroundTime;
        // The first-run branch and the day-change branch both restart the day at now and clear the
        // window count and the accumulated duration.
        if (foregroundTime == 0) {
            dayForegroundTime = now;
            totalDurationMs = 0L;
            curReportCount = 0L;
            com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[init]: %s", this);
        } else {
            // The same-day test can itself be redirected; otherwise TimeUtils.isSameDay decides.
            PatchProxyResult sameDayResult = PatchProxy.proxy(new Object[]{new Long(now), new Long(foregroundTime)}, this, changeQuickRedirect, false, 13349, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
            boolean sameDay = sameDayResult.isSupported ? ((Boolean) sameDayResult.result).booleanValue() : TimeUtils.isSameDay(now, foregroundTime);
            if (!sameDay) {
                dayForegroundTime = now;
                totalDurationMs = 0L;
                curReportCount = 0L;
                com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[dayChange]: %s", this);
            }
        }


        // 初始化计时相关状态并开始计时
        lastForegroundTime = clock.elapsedRealtime();

        // 立即检查一次是否需要上报
        reportIfDue();

        // 计时器逻辑启动
        scheduleNextTick();

        // The log shows the state after the reset, the immediate report check and the posted tick.
        com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[Foreground]: %s", this);
    }

    @Override
    public void onBackground() {
        // Time since the last tick is folded in before the tick is cancelled, so it is kept. No
        // report runs here, so a window completed in this tail is reported by the next
        // onForeground.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13351, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 累计当前段时间
        accumulateForeground();
        // 移除计时器逻辑
        scheduler.removeCallbacks(this);

        com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[Background]: %s", this);
    }


    /**
     * 检查是否需要 还有剩余上报名额，且累计时长已达到新的上报窗口，则进行上报。
     */
    public void reportIfDue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13355, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 已达上报次数上限，直接跳过
        long reported = this.curReportCount;
        // Once 40 windows are counted, nothing more is reported until a day change resets the
        // count.
        if (reported >= 40) {
            return;
        }

        long total = this.totalDurationMs;
        long reportIntervalMs = 30000;
        // Example: a total of 95000 ms gives 3 windows. With 1 already reported, curReportCount
        // jumps to 3 and a single event covering 90 s is sent, not two events.
        long nextWindow = total / reportIntervalMs;
        if (nextWindow <= reported) {
            com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[count-reported]: %s", this);
            return;
        }

        // 本次可一次性补齐累计可触发的窗口
        this.curReportCount = nextWindow;
        performReport(nextWindow);
    }

    /**
     * 执行一次上报操作。
     *
     * @param newReportCount 当前已触发的上报窗口数
     */
    private void performReport(long newReportCount) {
        if (PatchProxy.proxy(new Object[]{new Long(newReportCount)}, this, changeQuickRedirect, false, 13356, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Start of the day in wall-clock seconds.
        long foregroundTimeSecond = dayForegroundTime / 1000;

        // 已累计的上报时长(秒)
        long totalDurationSecond = newReportCount * 30000 / 1000;

        // totalDurationSecond is the window count times 30 s; for example, 3 windows give 90.
        ReportCounter counter = this.counter;
        // If ReportCounter's redirect takes over the send, the count increment, the log and the
        // event are all skipped.
        if (PatchProxy.proxy(new Object[]{new Long(foregroundTimeSecond), new Long(30L), new Long(totalDurationSecond)}, counter, ReportCounter.changeQuickRedirect, false, 13347, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 上报次数增加并打印日志
        counter.count += 1;
        // The log and the event carry the same three values; sampleDuration is the fixed 30-second
        // window.
        com.dradenor.nlog.core.NLogCore.logger.logVerbose(
                "HeartBeatDot[Report][" + counter.count + "]: foregroundTime="
                        + foregroundTimeSecond
                        + ", sampleDuration=" + 30
                        + ", totalDuration=" + totalDurationSecond
        );

        // nlog 上报
        Analytics.INSTANCE.sendStatEvent(
                "app_time_duration",
                com.dradenor.nlog.core.EventType.STATE,
                "foregroundTime", String.valueOf(foregroundTimeSecond),
                "sampleDuration", String.valueOf(30),
                "totalDuration", String.valueOf(totalDurationSecond)
        );

    }

    /**
     * Adds the milliseconds since the last checkpoint and moves the checkpoint to now, so repeated
     * calls never count the same span twice.
     */
    public void accumulateForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13354, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long nowMs = clock.elapsedRealtime();
        long delta = nowMs - lastForegroundTime;
        totalDurationMs += delta;
        lastForegroundTime = nowMs;
    }

    /**
     * 安排下一次 tick，延迟到下一个上报窗口。
     */
    public void scheduleNextTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No more ticks once the day's windows are used up; an onForeground on a later day starts
        // them again.
        if (curReportCount >= 40) {
            return;
        }

        long reportIntervalMs = 30000;

        // Waits until the next 30-second boundary of accumulated time, 1 to 30000 ms. A total of
        // 95000 is 5000 past a boundary, so the tick waits 25000; an exact multiple waits a full
        // 30000.
        long interval = reportIntervalMs - (totalDurationMs % reportIntervalMs);

        // Posts this Runnable, so the tick lands in run; onBackground removes it.
        scheduler.postDelayed(this, interval);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13352, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // 先累计，再判断是否需要上报
        accumulateForeground();
        // Time is accumulated first so the check sees everything up to this tick, and the next
        // tick is then scheduled from the updated total.
        reportIfDue();
        scheduleNextTick();
        com.dradenor.nlog.core.NLogCore.logger.logVerbose("HeartBeatDot[Timer]: %s", this);
    }

    @Override
    public String toString() {
        // Used by the %s verbose logs to show all four timing fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13348, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HeartBeatDot(dayForegroundTime=" + dayForegroundTime +
                ", curReportCount=" + curReportCount +
                " totalDurationMs=" + totalDurationMs +
                ", lastForegroundTime=" + lastForegroundTime +
                ')';
    }

    public static final class PatchState {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
