/*
 * Base activity that sends each of its three setContentView overloads through one sequence: apply
 * the translucent status bar when allowed, wrap the content in a SwapBackLayout, then, if the bar
 * was made translucent, fit the first content child to system windows and colour the bar. The bar
 * colour comes from getExpectStatusBarColor. It prefers a fallback of 0, recorded when light or
 * dark mode could not be applied, and otherwise uses the overridable static colour. The activity
 * also keeps a lazily made key/value map, an id-keyed listener registry, a per-activity web data
 * map and a static one shared by all activities. finish and onDestroy both clear the listeners and
 * cancel ApiRequest calls tied to this activity, and doDelayClick throttles repeated taps.
 */
package com.baidu.homework.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.homework.framework.AppInitHelper;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.skin.base.BaseSkinActivity;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.dradenor.lib.R;

import java.util.HashMap;
import java.util.Map;

public class ZybBaseActivity extends BaseSkinActivity {

    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    private Map<String, Object> extraObj;

    private com.baidu.homework.common.ui.dialog.b_2 mDialogUtil;

    /*Web 页面数据分 A，B 两类：A 为全局共享的数据，B 仅用于当前界面*/
    public static ArrayMap<String, String> globalMemData;
    private ArrayMap<String, String> mLocalWebData;

    /**
     * The map is made on the first put, so an activity that never stores anything holds none; a
     * repeated key replaces the earlier value.
     */
    public void put(String key, Object o) {
        if (extraObj == null) {
            extraObj = new HashMap<String, Object>();
        }
        extraObj.put(key, o);
    }

    /**
     * Returns null alike for an absent key, a stored null, and a call made before any put.
     */
    public Object get(String key) {
        return extraObj == null ? null : extraObj.get(key);
    }

    /**
     * Objects held by int id for the activity's lifetime; both finish and onDestroy empty it.
     */
    private SparseArray<Object> listenerRef = new SparseArray<Object>();

    /**
     * 获取对话框工具类
     */
    public com.baidu.homework.common.ui.dialog.b_2 getDialogUtil() {
        // Made once per activity and reused, so the show and dismiss calls in setLoadingVisible
        // act on the same instance.
        if (mDialogUtil == null) {
            mDialogUtil = new com.baidu.homework.common.ui.dialog.b_2();
        }
        return mDialogUtil;
    }

    /** Shows or hides the page's waiting dialog; screens with a loading view of their own show that instead. */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            getDialogUtil().showWaitingDialog(this);
        } else {
            getDialogUtil().dismissWaitingDialog();
        }
    }

    public void addListenerRef(int id, Object obj) {
        listenerRef.put(id, obj);
    }

    /**
     * 从列表中删除对应 id 的引用
     *
     * @return true：当前存在，且被删除。False：当前不存在，未存在任何动作。
     */
    public boolean removeListenerRef(int id) {
        // Read before removing, since afterwards get would return null; an id stored with a null
        // value therefore also reports false.
        boolean ret = listenerRef.get(id) != null;
        listenerRef.remove(id);
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layout) {
        // checkStatusBar runs before the content is set so the translucent flag is in place first.
        // checkFitSystemWindow runs after, because it looks up the first child of the content
        // frame, which exists only once the view is set.
        boolean isTranslucent = checkStatusBar();
        // Inflating with a null parent drops the root's own layout params; the wrapper made in
        // newSwapBackLayout makes it fill with MATCH_PARENT instead.
        super.setContentView(newSwapBackLayout(View.inflate(this, layout, null)));
        if (isTranslucent) {
            checkFitSystemWindow();
        }
    }

    @Override
    public void setContentView(View view) {
        boolean isTranslucent = checkStatusBar();
        super.setContentView(newSwapBackLayout(view));
        if (isTranslucent) {
            checkFitSystemWindow();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        boolean isTranslucent = checkStatusBar();
        // The given params apply to the wrapper, not to the view passed in; unless that view is
        // itself a SwapBackLayout, it simply fills the wrapper.
        super.setContentView(newSwapBackLayout(view), params);
        if (isTranslucent) {
            checkFitSystemWindow();
        }
    }

    /**
     * 包裹页面内容的 SwapBackLayout 容器
     */
    private SwapBackLayout mSwapBackLayout;

    private View newSwapBackLayout(View view) {
        // A view that already is a SwapBackLayout is kept as the wrapper, so content is never
        // wrapped twice; any other view is placed inside a new one.
        if (view instanceof SwapBackLayout) {
            mSwapBackLayout = (SwapBackLayout) view;
        } else {
            mSwapBackLayout = new SwapBackLayout(view.getContext());
            mSwapBackLayout.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Only the first child gets the default background, and only when it has none and the
        // resource id is above 0; a subclass returning 0 from getSwapBackFirstChildBackground
        // turns this off.
        if (mSwapBackLayout.getChildCount() > 0) {
            View child = mSwapBackLayout.getChildAt(0);
            final int background = getSwapBackFirstChildBackground();
            if (child != null && child.getBackground() == null && background > 0) {
                child.setBackgroundResource(background);
            }
        }
        return mSwapBackLayout;
    }

    protected int getSwapBackFirstChildBackground() {
        return R.color.common_activity_background;
    }

    public SwapBackLayout getSwapBackLayout() {
        return mSwapBackLayout;
    }

    /**
     * Does nothing before a setContentView call, as the wrapper does not exist yet.
     */
    public void setSwapBackEnabled(boolean enable) {
        if (mSwapBackLayout != null) {
            mSwapBackLayout.setEnabled(enable);
        }
    }

    protected boolean checkStatusBar() {
        // All three must hold: API 19 or later, the app-wide switch, and the page's own
        // translucentStatusBar. The result tells setContentView whether to run
        // checkFitSystemWindow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppInitHelper.isTranslucentStatusEnabled()
                && translucentStatusBar()
                ) {
            StatusBarUtil.setTranslucentStatus(this);
            return true;
        }
        return false;
    }

    /**
     * 非全屏时，让 content 的第一个子 View 适配系统窗口，并设置状态栏颜色
     */
    protected void checkFitSystemWindow() {

        // Windows with FLAG_FULLSCREEN keep their layout and status bar untouched.
        if (translucentFull()) {
            return;
        }

        StatusBarUtil.initStatusBar(this);
        // Fitting system windows makes this child pad itself clear of the status bar.
        View decorChild = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (decorChild != null) {
            decorChild.setFitsSystemWindows(true);
        }
        // A null colour, possible only when no fallback is recorded and getStaticStatusBarColor
        // returns null, skips both the mode and the colour steps.
        Integer statusBarColor = getExpectStatusBarColor();
        if (statusBarColor != null) {
            if (statusBarLightMode()) {
                //如果当前机型不支持statusbar的灰色调处理。那就使用颜色值 0，并记录下来
                if (!StatusBarUtil.setLightMode(this)) {
                    // Storing 0 makes every later getExpectStatusBarColor call on this activity
                    // return 0 instead of the static colour. For example, if setLightMode fails,
                    // the bar is set to 0 here and getCount reports 0 from then on.
                    statusBarColor = 0;
                    adapterStatusBarColor = statusBarColor;
                }
            } else {
                //如果当前机型不支持的白色处理。那就使用颜色值 0，并记录下来
                if (!StatusBarUtil.setDarkMode(this)) {
                    statusBarColor = 0;
                    adapterStatusBarColor = statusBarColor;
                }
            }
            StatusBarUtil.setColor(this, statusBarColor);
        }
    }

    /**
     * 用于设置状态栏颜色
     *
     * @return true 当前手机是否支持
     */
    public boolean setStatusBarColor(int color) {
        if (translucentFull()) {
            return false;
        }
        // && binds tighter than ||. API 21 and above always colour the bar, API 19 and 20 do so
        // only when translucentStatusBar is true, and older devices return false. The app-wide
        // switch checked in checkStatusBar plays no part here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && translucentStatusBar()) {
            StatusBarUtil.setColor(this, color);
            return true;
        }
        return false;
    }

    /**
     * Stays null until checkFitSystemWindow records the fallback 0; subclasses can also set it,
     * since it is protected.
     */
    protected Integer adapterStatusBarColor;

    public final Integer getExpectStatusBarColor() {
        if (adapterStatusBarColor == null) {
            return getStaticStatusBarColor();
        }
        return adapterStatusBarColor;
    }

    /**
     * The colour the status bar gets: the page's own colour, or the default one when the page
     * set none (0).
     */
    public Integer getStatusBarColor() {
        // With the defaults here getCustomStatusBarColor returns 0, so the result is
        // getDefaultStatusBarColor, which in turn is the static resource colour.
        Integer customColor = getCustomStatusBarColor();
        if (customColor == null || customColor.intValue() == 0) {
            return getDefaultStatusBarColor();
        }
        return customColor;
    }

    /**
     * The page's own status bar colour; 0 means it has none.
     */
    public Integer getCustomStatusBarColor() {
        return 0;
    }

    /**
     * The default status bar colour (the static one), which subclasses may change.
     */
    public Integer getDefaultStatusBarColor() {
        return getStaticStatusBarColor();
    }

    /**
     * Whether the page colours its status bar; pages that leave it alone return false.
     */
    public boolean isStatusBarColorEnabled() {
        return true;
    }

    /**
     * Whether the window is ready for the status bar look: true once the content view is set.
     */
    public boolean isReady() {
        // mSwapBackLayout is assigned only in newSwapBackLayout, which every setContentView
        // overload calls.
        return mSwapBackLayout != null;
    }

    /**
     * setStatusBarColor under the name of the per-screen store (StorageAccess) that the
     * eye-protection overlay uses.
     */
    public boolean isFlagSet(int color) {
        return setStatusBarColor(color);
    }

    /**
     * getExpectStatusBarColor under the name of the per-screen store (StorageAccess).
     */
    public Integer getCount() {
        return getExpectStatusBarColor();
    }

    /**
     * 默认的状态栏颜色值，子类可重写
     */
    protected Integer getStaticStatusBarColor() {
        return getResources().getColor(R.color.status_bar_default);
    }

    /**
     * 是否使用状态栏灰色的调 颜色
     */
    public boolean statusBarLightMode() {
        return true;
    }

    public boolean translucentStatusBar() {
        return true; //默认是支持透明状态栏
    }

    public boolean translucentFull() {
        // Tests the FLAG_FULLSCREEN bit in the window flags as they are at call time.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
    }

    /**
     * 仅用于当前 Activity 的数据
     */
    public ArrayMap<String, String> getLocalWebData() {
        // onDestroy clears this map and sets it to null, so a call made after that returns a new
        // empty map.
        if (mLocalWebData == null) {
            mLocalWebData = new ArrayMap<String, String>();
        }
        return mLocalWebData;
    }

    /**
     * 供全局使用的数据对象
     */
    public static ArrayMap<String, String> getGlobalWebData() {
        // The static map is shared by every activity in the process and nothing here clears it. It
        // is re-checked on each call because the public field can be set back to null.
        prepareGlobalMemData();
        return globalMemData;
    }

    /** Makes the shared web data when there is none yet (the page's memData action, global). */
    public static void prepareGlobalMemData() {
        if (globalMemData == null) {
            globalMemData = new ArrayMap<String, String>();
        }
    }

    /** This page's own web data under the name the page's memData action uses. */
    public ArrayMap<String, String> getMemData() {
        return getLocalWebData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish clears the same things, so listeners and requests are released on whichever path
        // comes first; only onDestroy also drops the local web data.
        listenerRef.clear();
        ApiRequest.cancelAll(this);
        if (mLocalWebData != null) {
            mLocalWebData.clear();
            mLocalWebData = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        listenerRef.clear();
        ApiRequest.cancelAll(this);
    }



    /**
     * Starts at 0 and is updated only when a callback actually runs.
     */
    private long lastClickTime;
    /**
     * Public, so a page can change the window; it is compared against elapsedRealtime
     * milliseconds.
     */
    public long clickSpanMillSeconds = 300;

    /**
     * 防止重复点击：开机不足 clickSpanMillSeconds，或距上次点击超过 clickSpanMillSeconds 时才执行回调
     */
    public void doDelayClick(final com.baidu.homework.base.ResultCallback callback) {
        long current = SystemClock.elapsedRealtime();

        // Covers a first tap soon after boot. At 200 ms uptime with lastClickTime 0, 200 - 0 is
        // not above 300, so real is false and only max lets the callback run.
        final boolean max = current < clickSpanMillSeconds;
        // With the 300 ms default, a tap at 10250 after one at 10000 gives 250 and is dropped; a
        // tap at 10301 gives 301 and runs.
        boolean real = current - lastClickTime > clickSpanMillSeconds;
        if (!max && !real) {
            return;
        }
        // A null callback leaves lastClickTime alone, so it does not start a new wait window.
        if (callback != null) {
            callback.callback(null);
            lastClickTime = current;
        }

    }

}
