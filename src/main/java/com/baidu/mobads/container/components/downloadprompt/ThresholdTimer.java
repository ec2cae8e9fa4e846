/*
 * Base class for a timer that ForegroundTimer drives. Each accumulate call adds the elapsed time;
 * once delay has passed, onTick runs at each interval step until delay plus duration is exceeded
 * or finish is called. In mode 0 time counts only while resumed, and in any other mode it also
 * counts in the background.
 */
package com.baidu.mobads.container.components.downloadprompt;

public abstract class ThresholdTimer {
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_IDLE = 0;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_FINISHED = 3;
      private long accumulated;
    // 设置延迟时间
    private final long delay;
      // 连续任务时间
    private final long duration;
    private final long interval;
    private int mode = 0;
    private long nextThreshold;
    private int state = 0;

    public ThresholdTimer(long delay, long interval, long duration) {
        this.state = 0;
        this.mode = 0;
        this.delay = delay;
        this.interval = interval;
        this.duration = duration;
          nextThreshold = delay;
      }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public abstract void onTick(boolean resumed);

    /**
     * 累计.
     * 
     * @param last 本次经过的时间
     * @param resumed 是否在前台
     * @return 是否已结束.
     */
    public boolean accumulate(long last, boolean resumed) {
        switch (this.state) {
            case STATE_FINISHED: // 结束了
                  return true;
            default:
                 // 不激活, 直接返回. 不需要计时
                if (this.mode == 0 && !resumed) {
                    return false;
                }
                  this.accumulated += last;
                // 处理总时长
                if (this.accumulated > (this.duration + this.delay)) {
                    // 真的超过最长时间了
                    return true;
                }
                  if ((this.accumulated < this.delay) || this.accumulated < this.nextThreshold) {
                    return false;
                }
                  // 真的启动了
                onTick(resumed);
                // Example with delay 2000, interval 3000, duration 6000 and calls of 1000: onTick
                // runs at 2000, 5000 and 8000, since a threshold of 8000 is not past the 8000
                // limit; the threshold then becomes 11000, which is past it, so this returns true.
                this.nextThreshold += Math.max(this.interval, last);
                if ((this.nextThreshold > (this.duration + this.delay))) return true;
                return false;
        }
    }

    public void finish() {
        this.state = STATE_FINISHED;
     }
}
