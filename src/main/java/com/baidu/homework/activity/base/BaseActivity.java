/*
 * Base activity that holds the lifecycle bookkeeping shared by screens. It logs push-notification
 * opens and create-to-resume timing, sets screen orientation from an intent flag, and reports page
 * resume and pause through FragmentEventBus. A static list of delayed tasks is bound to whichever
 * activity resumes and rescheduled on a fresh Handler, then cancelled on pause. Listener and
 * temporary reference maps and in-flight ApiRequests are released in both finish and onDestroy.
 * Web actions registered for results are drained in order by dispatchResultToActions.
 */
package com.baidu.homework.activity.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends ZybBaseActivity {


    private Handler handler;
    /**
     * Static, so one list is shared by every BaseActivity instance; each onResume points every
     * task at the resuming activity.
     */
    private static ArrayList<DelayedTask> delayedTasks;

    /**
     * Keeps a runnable with its intended delay and start time so it can be rescheduled for only
     * the remaining time after a pause.
     */
    public static class DelayedTask {
        WeakReference<BaseActivity> activityRef;
        Runnable runnable;
        long delay;
        long startTime;
        private int id;

        @Override
        public boolean equals(Object o) {
            // Equality uses only id, so list lookups and removals on delayedTasks match tasks by
            // id regardless of their runnable.
            return o instanceof DelayedTask && id == ((DelayedTask)o).id;
        }
    }
    public boolean isAlive;
    private SparseArray<Object> listenerRefs;

    // 结果回传给本activity的action，结束后统一移除
    protected List<WebAction> actionsForResult = new ArrayList<WebAction>();

    @Override
    public void addListenerRef(int what, Object obj) {
        // A second put with the same key replaces the earlier object.
        listenerRefs.put(what, obj);
    }

    @Override
    public boolean removeListenerRef(int what) {
        // Reports whether a non-null entry existed before removal; a key stored with a null value
        // returns false.
        boolean listenerExists = listenerRefs.get(what) != null;
        listenerRefs.remove(what);
        return listenerExists;
    }

    private com.baidu.homework.common.ui.dialog.b_2 dialogUtil;
    // 延时点击，单位:ms
    public long clickIntervalMs = 300;
    private long lastClickTime;// 记录上次处理时间

    private SparseArray<Object> tempRefs;
    private ArrayMap<String, String> localWebData;
    private Long createTime;

    public BaseActivity() {
        listenerRefs = new SparseArray<Object>();
        tempRefs = new SparseArray<>();
    }


    /**
     * 是否根据配置，选择竖屏或横屏
     */
    public boolean autoOrientation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate so the ACTIVITY_CREATE duration logged in onResume
        // includes the superclass setup.
        createTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
            // The type defaults to 0 and is sent as a string; mid and push_from are passed as
            // read, null if the extras are absent.
            FragmentEventBus.onEvent("OPEN_NOTIFICATION", "type", intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0) + "", "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID"), "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM"));
        }
        if (autoOrientation) {
            // A missing flag or null intent falls back to portrait; autoOrientation must be
            // cleared before this runs for a subclass to keep its own orientation.
            if (intent != null ? intent.getBooleanExtra("INPUT_NEED_LANDSCAPE", false) : false) {
                // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public ArrayMap<String, String> getLocalWebData() {
        // Created lazily; onDestroy clears and nulls it, so a later call returns a new empty map.
        if (localWebData == null) {
            localWebData = new ArrayMap<String, String>();
        }
        return localWebData;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldTrackPage()) {
            FragmentEventBus.onPageResume(this);
        }
        if(delayedTasks != null && delayedTasks.size() > 0) {
            // A new Handler is needed on each resume because cancelDelayedTasks drops it on pause.
            handler = new Handler();
            for(DelayedTask task : delayedTasks) {
                task.activityRef = new WeakReference<BaseActivity>(this);
            }
            runDelayedTasks();

        }
        if (FragmentEventBus.isTimingEnabled() && createTime != null) {
            FragmentEventBus.onEvent("ACTIVITY_CREATE",
                    "actn", this.getClass().getSimpleName(),
                    "d", String.valueOf(SystemClock.elapsedRealtime() - createTime));
        }
        // Cleared so the create timing is logged only on the first resume after onCreate.
        createTime = null;
    }

    void runDelayedTasks() {
        if(delayedTasks != null && handler != null && delayedTasks.size() > 0) {
            for(DelayedTask task : delayedTasks) {
                // 已经延迟的时间
                long gap = System.currentTimeMillis() - task.startTime;
                long delay = task.delay - gap;
                if (delay > 0) {
                    // 需要重新设置定时器，但减去已经延迟的时间
                    handler.removeCallbacks(task.runnable);
                    handler.postDelayed(task.runnable, delay);
                } else {
                    handler.post(task.runnable);
                }
            }
        }
    }

    /**
     * Only unschedules callbacks; tasks stay in the list so the next onResume can reschedule them.
     */
    private void cancelDelayedTasks() {
        if(delayedTasks != null && handler != null && delayedTasks.size() > 0) {
            for(DelayedTask task : delayedTasks) {
                handler.removeCallbacks(task.runnable);
            }
        }
        handler = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        listenerRefs.clear();
        tempRefs.clear();
        ApiRequest.cancelAll(this);
        if (localWebData != null) {
            localWebData.clear();
            localWebData = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        listenerRefs.clear();
        tempRefs.clear();
        ApiRequest.cancelAll(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FragmentEventBus.onPagePause(this);
        cancelDelayedTasks();
    }

    @Override
    public void onBackPressed() {
        try {
            // An IllegalStateException from the back navigation is caught and only printed, so the
            // activity stays open instead of crashing.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public int getIntQueryParam(String key, int defaultValue) {
        // Throws if the intent has no data URI. isDigitsOnly rejects signs, so "-5" returns
        // defaultValue, while a digit string beyond int range makes parseInt throw
        // NumberFormatException.
        String value = getIntent().getData().getQueryParameter(key);
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    public String getStringQueryParam(String key, String defaultValue) {
        String value = getIntent().getData().getQueryParameter(key);
        // Missing or empty values both yield defaultValue.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    public String getQueryParam(String param) {
        // Returns the raw value, which may be null or empty, with no default applied.
        String value = getIntent().getData().getQueryParameter(param);
        if (!TextUtils.isEmpty(value)) {

        }
        return value;
    }

    public boolean getBooleanQueryParam(String key, boolean defaultValue) {
        return getIntent().getData().getBooleanQueryParameter(key, defaultValue);
    }

    @Override
    public void doDelayClick(ResultCallback resultCallback) {
        // Example with a 300 ms interval: last click at 10000, a click at 10250 gives 250, not
        // above 300, so it is ignored; at 10301 it passes and becomes the new lastClickTime. A
        // null callback never updates lastClickTime.
        long currentTime = SystemClock.elapsedRealtime();
        // During the first interval after boot every click passes, since elapsed time is still
        // smaller than the interval.
        boolean isSysTick = currentTime < clickIntervalMs; // 系统重启
        boolean isDelayOk = currentTime - lastClickTime > clickIntervalMs;
        if ((isSysTick || isDelayOk) && resultCallback != null) {
            resultCallback.callback(null);
            lastClickTime = currentTime;
        }
    }

    @Override
    public com.baidu.homework.common.ui.dialog.b_2 getDialogUtil() {
        // One instance per activity, created on first use.
        if (dialogUtil == null) {
            dialogUtil = new com.baidu.homework.common.ui.dialog.b_2();
        }
        return dialogUtil;
    }


    private IUiListener tencentListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches super first; only these two request codes are also handed to the
        // Tencent SDK with tencentListener.
        if (requestCode == 10103
                || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // handleBackKey is asked for both the down and up events of the back key; returning true
        // consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (handleBackKey()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hook for subclasses; the base version never consumes the back key.
     */
    public boolean handleBackKey() {
        FrameLayout decorView = (FrameLayout) findViewById(android.R.id.content);
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        // Every trim level is reported together with the concrete class name.
        super.onTrimMemory(level);

        // 报告Activity的OOM监控
        FragmentEventBus.onEvent("LIVE_ACTIVITY_TRIMMEMORY", "className", this.getClass().getCanonicalName(), "level", Integer.toString(level));

    }

    public void registerResultAction(WebAction action) {
        // Only actions flagged isNeedOnActiviyResult are queued; the same action can be queued
        // more than once.
        if (action.isNeedOnActiviyResult) {
            this.actionsForResult.add(action);
        }
    }

    protected void dispatchResultToActions(HybridWebView webview, int requestCode, int resultCode, Intent data) {
        // 将结果分发到相应的action中去
        if (actionsForResult.size() > 0) {
            // Each action is removed before its callback, so the list ends empty even if
            // requestCode does not concern it; an action that re-registers during its callback is
            // delivered again in the same loop.
            while (actionsForResult.size() > 0) {
                WebAction action = actionsForResult.remove(0);
                action.onActivityResult(this, webview, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Subclasses return false to skip onPageResume; onPagePause is still sent on every pause.
     */
    protected boolean shouldTrackPage() {
        return true;
    }
}
