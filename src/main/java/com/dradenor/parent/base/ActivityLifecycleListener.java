/*
 * Keeps a static list of weak references to every created activity and passes lifecycle events on
 * to app services. Creation starts the customer-service setup, and start, stop and destroy feed
 * the log-report hooks. Resume notifies the wake-up strategy, applies the saved eye-protect
 * setting and records the new top activity. Stopping the top activity counts as the app leaving
 * the foreground, and destroy clears share callbacks and removes the activity's list entry.
 * mLeaveTime is -1 while in front and an elapsedRealtime stamp once the top activity stops.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.logreport.LogReportLifecycle;
import com.dradenor.parent.ddshare.DDShareActivity;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;
import com.dradenor.parent.utils.EyeProtectOpenUtil;
import com.dradenor.parent.utils.WakeUpStrategyUtil;
import com.dradenor.parent.wxapi.WXEntryActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class ActivityLifecycleListener implements  Application.ActivityLifecycleCallbacks {

    private long mAppLaunchTime;
    /**
     * -1 means an activity is in front; otherwise it holds the elapsedRealtime value from when the
     * top activity stopped.
     */
    private long mLeaveTime;

    public ActivityLifecycleListener(long appLaunchTime) {
        super();
        mAppLaunchTime = appLaunchTime;
    }

    // 界面统计 begin
    private static LinkedList<WeakReference<Activity>> mWeakActivities = new LinkedList<WeakReference<Activity>>();
    // 界面统计 end

    public static LinkedList<WeakReference<Activity>> getActivityList() {
        // The live static list is returned, so callers see and can change the same entries this
        // listener adds and removes.
        return mWeakActivities;
    }

    /**
     * Counts entries, that is, activities created and not yet removed by onActivityDestroyed.
     */
    public static int getActivityRefCnt() {
        return mWeakActivities.size();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mWeakActivities.add(new WeakReference<>(activity));
        QiYuCustomServiceImpl.INSTANCE.maybeInit(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogReportLifecycle.prepare();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity topActivity = BaseApplication.getTopActivity();
        // The top activity is not updated until the end of this method, so this compares against
        // the previous top: a different activity coming forward resets the leave time.
        if (activity != null && topActivity != activity) {
            // 界面进入前台
            mLeaveTime = -1;
        }
        //页面切入前台时通知唤醒策略
        WakeUpStrategyUtil.INSTANCE.handleApplicationAwake(activity.getApplicationContext());
        //当页面切入前台的时候，如果在设置页面开启了护眼模式，则开启护眼模式
        EyeProtectOpenUtil.openProtectEyeForActivity(activity, PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE));
        // Must stay last so the check above still sees the previous top activity.
        BaseLibApplication._setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the top activity stopping means the app left the foreground; an activity stopping
        // because another covered it is ignored.
        if (BaseLibApplication.getTopActivity() == activity) {
            // 界面离开前台
            mLeaveTime = SystemClock.elapsedRealtime();
            //页面切出前台时通知唤醒策略
            WakeUpStrategyUtil.INSTANCE.handleApplicationBackGround(activity.getApplicationContext());
        }
        LogReportLifecycle.reportStop(BaseLibApplication.isAppInForground());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Static share callbacks are cleared so they no longer hold on to the destroyed screen.
        if (activity instanceof ZybBaseActivity) {
            WXEntryActivity.clearShareStatusListener();
            DDShareActivity.callback = null;
        }
        // Reporting failures are swallowed so the list cleanup below still runs.
        try {
            LogReportLifecycle.reportDestroy(BaseLibApplication.isAppInForground());
        } catch (Throwable ex) {
        }
        if (mWeakActivities.isEmpty()) {
            return;
        }
        // Stops at the first match, since each activity is added once in onActivityCreated.
        for (Iterator<WeakReference<Activity>> iterator = mWeakActivities.iterator(); iterator
                .hasNext();) {
            if (iterator.next().get() == activity) {
                iterator.remove();
                break;
            }
        }
    }
}
