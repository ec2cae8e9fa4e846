/*
 * Reads running services, the app's own tasks, processes in an error state, memory info and recent
 * tasks from the ActivityManager that SystemServiceProvider supplies for the given context.
 */
package com.component.system;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TaskLister {
    private final ActivityManager activityManager;

    public TaskLister(Context context) {
        SystemServiceProvider systemServiceHelper = new SystemServiceProvider(context);
        activityManager = systemServiceHelper.getActivityManager();
    }

    public List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        return activityManager.getRunningServices(maxNum);
    }

    @Deprecated
    public List<ActivityManager.AppTask> getAppTasks(int maxNum) throws SecurityException {
        // maxNum is not passed on; the whole list of this app's tasks comes back.
        return activityManager.getAppTasks();
    }

    public List<ActivityManager.ProcessErrorStateInfo> getErrorProcesses() {
        return activityManager.getProcessesInErrorState();
    }

    public void readMemoryInfo(ActivityManager.MemoryInfo outInfo) {
        // Fills the caller's MemoryInfo instead of returning a value.
        activityManager.getMemoryInfo(outInfo);
    }

    @Deprecated
    public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) throws SecurityException {
        return activityManager.getRecentTasks(maxNum, flags);
    }
}
