/*
 * Runs repeating callbacks on an Android Handler while an activity is in the foreground.
 * Registering a task binds it to a weak activity reference and schedules it. onResume creates a
 * fresh Handler and reschedules every task; onPause removes pending callbacks and drops the
 * Handler. Each task's delegate runnable records its fire time, runs the callback, then asks the
 * singleton to reschedule all tasks if its activity is still reachable. The task list and Handler
 * are static and shared by every caller.
 */
package com.dradenor.parent.utils;

import android.os.Handler;
import android.os.SystemClock;

import com.dradenor.parent.activity.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class IntervalTaskUtil {
  public static final IntervalTaskUtil INSTANCE = new IntervalTaskUtil();
  /**
   * Created lazily on first registration. Tasks match by id, so it holds at most one task per id.
   */
  private static ArrayList<IntervalTask> intervalTasks;
  /**
   * Null before the first onResume and after onPause; scheduleTask and unScheduleTask do nothing
   * while it is null.
   */
  private static Handler handler;

  private IntervalTaskUtil() {}

  /**
   * A new task is added and then onResume runs, which replaces the Handler and reschedules every
   * registered task, not only the new one.
   */
  public final synchronized void registerForgroundIntervalTask(BaseActivity baseActivity,
      IntervalTask intervalTask) {
    if (intervalTasks == null) {
      intervalTasks = new ArrayList<>();
    }
    ArrayList<IntervalTask> list = intervalTasks;
    if ((list != null)) {
      if (!list.contains(intervalTask)) {
        intervalTask.setBaseActivityRef$app_patriarchRelease(new WeakReference<BaseActivity>(baseActivity));
        list.add(intervalTask);
        INSTANCE.onResume(baseActivity);
      } else {
        // A task with the same id is already registered; only rebind it to this activity
        list.get(list.indexOf(intervalTask)).setBaseActivityRef$app_patriarchRelease(new WeakReference<BaseActivity>(baseActivity));
      }
    }
  }

  public final synchronized void unregisterForgroundIntervalTask(IntervalTask intervalTask) {
    ArrayList<IntervalTask> list = intervalTasks;
    // remove uses IntervalTask.equals, so any instance with the same id removes the stored one.
    // Callbacks are cleared only when something was removed.
    if ((list != null) && list.remove(intervalTask)) {
      Handler handler1 = handler;
      if (handler1 != null)
        handler1.removeCallbacks(intervalTask.getDelegateRunnable$app_patriarchRelease());
    }
  }

  public final void onResume(BaseActivity baseActivity) {
    if ((intervalTasks != null)) {
      ArrayList<IntervalTask> list = intervalTasks;
      if (list.size() > 0) {
        // new Handler() binds to the calling thread's looper, so onResume must run on a thread
        // that has one.
        handler = new Handler();
        ArrayList<IntervalTask> list1 = intervalTasks;
        for (IntervalTask intervalTask : list1) {
          intervalTask.setBaseActivityRef$app_patriarchRelease(new WeakReference<BaseActivity>(baseActivity));
        }
        this.scheduleTask();
      }
    }
  }

  public final void onPause() {
    this.unScheduleTask();
  }

  public final void scheduleTask() {
    if (intervalTasks != null && handler != null) {
      ArrayList<IntervalTask> list = intervalTasks;
      if (list.size() > 0) {
        ArrayList<IntervalTask> list1 = intervalTasks;
        for (IntervalTask intervalTask : list1) {
          // Time left until the task is due again
          long delay = (intervalTask.getInterval$app_patriarchRelease() - (SystemClock.elapsedRealtime() - intervalTask.getLastFireTime$app_patriarchRelease()));
          // Example: interval 5000 ms, last fired 3000 ms ago gives delay 2000. lastFireTime
          // starts at 0, so a task that has never fired usually gets a non-positive delay and is
          // posted at once.
          if (delay > 0L) {
            Handler handler1 = handler;
            if (handler1 != null) {
              // Removing the pending post first stops a future-due task from being queued twice
              // when a reschedule runs while it is still waiting.
              handler1.removeCallbacks(intervalTask.getDelegateRunnable$app_patriarchRelease());
            }

            Handler handler2 = handler;
            if (handler2 != null) {
              handler2.postDelayed(intervalTask.getDelegateRunnable$app_patriarchRelease(), delay);
            }
          } else {
            Handler handler1 = handler;
            if (handler1 != null)
              handler1.post(intervalTask.getDelegateRunnable$app_patriarchRelease());
          }
        }
      }
    }
  }

  private final void unScheduleTask() {
    if ((intervalTasks != null) && (handler != null)) {
      ArrayList<IntervalTask> list = intervalTasks;
      if (list.size() > 0) {
        ArrayList<IntervalTask> list1 = intervalTasks;
        for (IntervalTask intervalTask : list1) {
          Handler handler1 = handler;
          if (handler1 != null)
            handler1.removeCallbacks(intervalTask.getDelegateRunnable$app_patriarchRelease());
        }
      }
    }
    // With the Handler gone, scheduleTask calls from delegates become no-ops until onResume
    // supplies a new Handler.
    handler = null;
  }

  public static final class IntervalTask {
    private final int id;
    private long interval;
    private Runnable runnable;
    private long lastFireTime;
    private WeakReference<BaseActivity> baseActivityRef;
    private Runnable delegateRunnable;

    public final long getInterval$app_patriarchRelease() {
      return this.interval;
    }

    public final void setInterval$app_patriarchRelease(long interval) {
      this.interval = interval;
    }

    public final Runnable getRunnable$app_patriarchRelease() {
      return this.runnable;
    }

    public final void setRunnable$app_patriarchRelease(Runnable runnable) {
      this.runnable = runnable;
    }

    public final long getLastFireTime$app_patriarchRelease() {
      return this.lastFireTime;
    }

    public final void setLastFireTime$app_patriarchRelease(long lastFireTime) {
      this.lastFireTime = lastFireTime;
    }

    public final WeakReference<BaseActivity> getBaseActivityRef$app_patriarchRelease() {
      return this.baseActivityRef;
    }

    public final void setBaseActivityRef$app_patriarchRelease(WeakReference<BaseActivity> baseActivityRef) {
      this.baseActivityRef = baseActivityRef;
    }

    public final Runnable getDelegateRunnable$app_patriarchRelease() {
      return this.delegateRunnable;
    }

    public final void setDelegateRunnable$app_patriarchRelease(Runnable delegateRunnable) {
      this.delegateRunnable = delegateRunnable;
    }

    @Override
    public boolean equals(Object other) {
      // Only the id is compared, so tasks with different intervals or callbacks but the same id
      // count as one for contains, indexOf and remove.
      return other instanceof IntervalTask && this.id == ((IntervalTask) other).id;
    }

    public IntervalTask(int id, long interval, Runnable runnable) {
      this.id = id;
      this.interval = interval;
      this.runnable = runnable;
      this.delegateRunnable = new Runnable() {
        @Override
        public final void run() {
          // The fire time is set before the callback runs, so the next delay is measured from the
          // start of this run, not its end.
          IntervalTask.this.setLastFireTime$app_patriarchRelease(SystemClock.elapsedRealtime());
          IntervalTask.this.getRunnable$app_patriarchRelease().run();
          // Reschedule only while the bound activity is still alive
          WeakReference<BaseActivity> activityRef = IntervalTask.this.getBaseActivityRef$app_patriarchRelease();
          if ((activityRef != null ? (BaseActivity)activityRef.get() : null) != null)
            IntervalTaskUtil.INSTANCE.scheduleTask();

        }
      };
    }
  }
}
