/*
 * Ties one component view's lifecycle to its animator, visibility, timer, touch and loaded-data
 * events, and fans each out to LifecycleListener instances. Views that implement LifeCycleView
 * expose their instance, which the static helpers use to read its config, tag and down time.
 * Attach and visibility changes post a ShowCheckTask whose result feeds updateVisibility; becoming
 * visible dispatches SHOW and may start the 100 ms TimerTask chain, while detach stops the
 * animator and the handler. Animator callbacks track animState, which onAttached uses to restart
 * an interrupted, unfinished animation.
 */
package com.component.render;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.container.util.h_2;
import com.component.b.g.event.ComponentEvent;
import com.component.template.config.ViewAttributes;
import com.component.template.core.AdExtra;
import com.component.template.core.AnimationChain;
import com.component.template.view.LifeCycleView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ViewAnimator extends AnimationChain implements Animator.AnimatorListener,
        com.baidu.mobads.container.util.d.d.d_2 {
    private final com.baidu.mobads.container.util.b.a_2.a_3 bitmapLoader = new com.baidu.mobads.container.util.b.a_2.a_3();
    int mode = 0;
    /**
     * A copy-on-write list lets listeners be added or removed while an event loop iterates over
     * it.
     */
    private final @NonNull
    List<ViewAnimator.LifecycleListener> listeners;
    private final ViewAttributes adConfig;
    private Animator animator;
    private Object tag;
    private boolean detached = false;
    /**
     * Last reported states; updateVisibility dispatches only when one of them flips.
     */
    private final AtomicBoolean visible = new AtomicBoolean(false);
    private final AtomicBoolean windowVisible = new AtomicBoolean(false);
    private final AdExtra dataStore = new AdExtra();
    /**
     * Milliseconds counted by TimerTask in 100 ms steps since the last SHOW; b also serves it
     * under the key "timer".
     */
    private long timerMs = 0;
    /**
     * Created on SHOW when a COMPONENT_TIMER action exists and nulled on detach, which stops
     * TimerTask from reposting.
     */
    private Handler handler;
    // 0 未开始, 1 运行中, 2 已取消, 3 已结束
    private int animState = 0;
    private final boolean infinite;
    /**
     * Set once a finite animation ends without a cancel; it blocks the restart in onAttached.
     */
    private boolean finished = false;

    /**
     * 点击的ACTION_DOWN时间
     */
    private long downTime;

    public ViewAnimator(@Nullable ViewAttributes adConfig) {
        // The chain name is the config key, or the id when the key is empty, or "" when there is
        // no config.
        super(adConfig == null ? "" : TextUtils.isEmpty(adConfig.getKey("")) ? adConfig.getId("") : adConfig.getKey(""));
        this.adConfig = adConfig;
        this.listeners = new CopyOnWriteArrayList<>();
        // A repeat count of -1 marks the animation infinite; a null config counts as finite.
        this.infinite = adConfig != null && adConfig.getAnimConfig().getRepeatCount(0) < 0;
    }

    /**
     * 给指定视图所属的生命周期设置tag
     *
     * @param view 指定视图
     * @param tag  tag
     */
    public static void setTag(View view, Object tag) {
        ViewAnimator lifeCycle = lifecycleOf(view);
        if (lifeCycle != null) {
            lifeCycle.setTag(tag);
        }
    }

    /**
     * 获取指定视图所属的生命周期上的tag
     *
     * @param view 指定视图
     * @return 拿回来的tag
     */
    public static Object getTag(View view) {
        ViewAnimator lifeCycle = lifecycleOf(view);
        if (lifeCycle != null) {
            return lifeCycle.getTag();
        }
        return null;
    }

    /**
     * 从一个支持视图拿到这个生命周期.
     *
     * @param view 指定视图, 如果不是LifeCycleView, 那就拿不到了.
     * @return lifecycle对象
     */
    @Nullable
    public static ViewAnimator lifecycleOf(View view) {

        // Only views implementing LifeCycleView carry a lifecycle; any other view, and null,
        // yields null.
        if (view instanceof LifeCycleView) {

            return ((LifeCycleView) view).getLifeCycle();
        }

        return null;
    }

    /**
     * 在指定视图的子视图（包括自己）, 查找一个downTime相等的View, 最下一级的为准
     */
    private static View findChildByDownTime(View view, long downTime) {
        // The search descends only while each level's lifecycle matches downTime, so the deepest
        // view along a matching chain wins, and a matching view with no matching child returns
        // itself.
        ViewAnimator lifeCycle = lifecycleOf(view);
        if (lifeCycle != null && lifeCycle.getDownTime() == downTime) {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View childView = vg.getChildAt(i);
                    View target = findChildByDownTime(childView, downTime);
                    if (target != null) {
                        return target;
                    }
                }
            }
            return view;
        } else {
            return null;
        }
    }

    /**
     * 在指定视图下查找一个downTime相等的子view, 最下一级的为准
     *
     * @param view     指定视图
     * @param downTime 这个时间
     * @return 找到的视图, 找不到时返回指定视图本身
     */
    public static View findViewByDownTime(View view, long downTime) {

        // The root's own downTime is not checked; e.g. root > A(match) > B(match) returns B, and
        // with no matching child the root itself is returned.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++) {
                View childView = vg.getChildAt(i);
                View target = findChildByDownTime(childView, downTime);
                if (target != null) {
                    return target;
                }
            }
        }
        return view;
    }

    /**
     * 获取一个视图的所属生命周期上绑定的这些数据
     *
     * @param view 这个视图
     * @return 一个json
     */
    @Nullable
    public static JSONObject getConfigJson(View view) {
        // Null when the view has no lifecycle or its lifecycle has no config, which the opt
        // helpers below turn into their default.
        ViewAnimator lifeCycle = ViewAnimator.lifecycleOf(view);
        if (lifeCycle != null) {
            ViewAttributes config = lifeCycle.getConfig();
            if (config != null) {
                return config.getJson();
            }
        }
        return null;
    }

    public static int optIntFrom(View view, String key, int defaultValue) {
        JSONObject config = getConfigJson(view);
        if (config != null) {
            // optInt also falls back to defaultValue when the key is missing or not convertible to
            // a number.
            return config.optInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static double optDoubleFrom(View view, String key, double defaultValue) {
        JSONObject config = getConfigJson(view);
        if (config != null) {
            return config.optDouble(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取一个视图的所属生命周期上绑定的字符串数据
     *
     * @param view         这个视图
     * @param key          配置key
     * @param defaultValue 默认值
     * @return 找不到的话返回默认值
     */
    public static String optStringFrom(View view, String key, String defaultValue) {
        JSONObject config = getConfigJson(view);
        if (config != null) {
            return config.optString(key, defaultValue);
        }
        return defaultValue;
    }

    @NonNull
    public static ViewAttributes getConfigOf(View view) {
        ViewAnimator lifeCycle = lifecycleOf(view);
        if (lifeCycle != null) {
            return lifeCycle.getConfig();
        }

        // Views without a lifecycle get a fresh empty ViewAttributes instead of null.
        return new ViewAttributes("");
    }

    public static void updateStates(
            @NonNull ViewAnimator lifeCycle, boolean windowVisible, boolean visible,
            @NonNull View view
    ) {
        // Static entry that lets ShowCheckTask reach the private updateVisibility.
        lifeCycle.updateVisibility(windowVisible, visible, view);
    }

    /**
     * 释放一个view所拥有的生命周期
     *
     * @param view 这个view
     */
    public static void releaseView(View view) {
        AnimationChain chain = lifecycleOf(view);
        if (chain != null) {
            chain.release();
        }
    }

    /**
     * These static accessors let TimerTask, NotifyViewRunnable and other helper classes reach
     * private state.
     */
    public static long getTimer(ViewAnimator lifeCycle) {
        return lifeCycle.timerMs;
    }

    public static long addTimer(ViewAnimator lifeCycle, long timerMs) {
        // Adds and returns the new total, e.g. 200 plus 100 gives 300.
        return lifeCycle.timerMs += timerMs;
    }

    public static Handler getHandler(ViewAnimator lifeCycle) {
        return lifeCycle.handler;
    }

    public static List getListeners(ViewAnimator lifeCycle) {
        return lifeCycle.listeners;
    }

    public static Animator getAnimator(ViewAnimator lifeCycle) {
        return lifeCycle.animator;
    }

    private void postLayoutCheck(final @Nullable View view) {
        if (view != null) {
            // The check runs later from the view's post queue rather than inside the calling
            // callback.
            view.post(new ShowCheckTask(this, view));
        }
    }

    public boolean isVisibleInHierarchy(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            // 逐级向上检查, 直到父节点不再是View为止
            while (view.getParent() instanceof View) {
                if (view.getVisibility() != View.VISIBLE) {
                    return false;
                }
                view = (View) view.getParent();
            }
            return true;
        }
    }

    /**
     * 组件挂到父节点上
     */
    public void onAttached(@Nullable View view) {
        if (view != null) {
            postLayoutCheck(view);
        }
        // Restarts only an animation that a detach interrupted: a nonzero animState shows it
        // started, and finished stays false for infinite or cancelled runs.
        if (detached && !finished) {
            if (animState != 0) {
                detached = false;
                postStart();
            }
        }
        // Listeners hear onViewShown on every attach, even with a null view.
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onViewShown(view);
        }
    }

    /**
     * 组件离开父节点
     */
    public void onDetached(@Nullable View view) {
        if (view != null) {
            // Forcing both flags false dispatches INVISIBLE and DISMISS if they were set.
            updateVisibility(false, false, view);
        }
        // Lets a later onAttached restart the animator.
        detached = true;
        postStop();
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onViewHidden(view);
        }
        // Removing the callbacks and nulling the handler ends the TimerTask chain, which reposts
        // only while getHandler is non-null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    public int getAnimState() {
        return animState;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        animState = 1;
        if (adConfig != null && adConfig.getType() == ViewAttributes.Type.LOTTIE) {
            dispatch(ComponentEvent.LOTTIE_PLAY);
        }
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onAnimationStarted(animation);
        }
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {

        // Android calls onAnimationEnd after onAnimationCancel, so a cancel leaves animState at 2
        // and listeners get isStopped true; a natural end sets 3 and marks finished unless the
        // animation is infinite.
        if (animState != 2) {
            animState = 3;
            if (!infinite) {
                finished = true;
            }
        }

        if (adConfig != null && adConfig.getType() == ViewAttributes.Type.LOTTIE) {
            dispatch(ComponentEvent.LOTTIE_FINISH);
        }
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onAnimationFinished(animation, animState == 2);
        }
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        animState = 2;

        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onAnimationCancelled(animation);
        }
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
        // A repeat puts the state back to running.
        animState = 1;
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onAnimationRepeated(animation);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getDownTime() {
        return downTime;
    }

    public ViewAttributes getConfig() {
        return adConfig;
    }


    public void mergeData(AdExtra data) {
        for (String key : data.keys()) {
            // Each key goes through putData, so it is stored with the "sender." prefix.
            putData(key, data.get(key));
        }
    }

    public void putData(String key, Object value) {
        // E.g. putData("x", 1) is then readable as b("sender.x").
        dataStore.put("sender." + key, value);
    }

    @Override
    public Object b(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // "timer" is answered from timerMs rather than from the data store, so it always reflects
        // the current count.
        if (TextUtils.equals(key, "timer")) {
            return timerMs;
        }

        if (dataStore.has(key)) {
            return dataStore.get(key);
        }

        return null;
    }

    @Override
    public boolean a(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // "timer" is present whenever timerMs is at least zero; any other key must be in the data
        // store, so putData keys need their "sender." prefix.
        if (TextUtils.equals(key, "timer")) {
            return timerMs >= 0;
        }

        if (dataStore.has(key)) {
            return true;
        }

        return false;
    }

    public void postStart() {
        // Both post helpers do nothing until onAnimationStarted has supplied an animator.
        if (animator != null) {
            h_2.a(new AnimationStarter(this));
        }
    }

    public void postStop() {
        if (animator != null) {
            h_2.a(new AnimationCanceller(this));
        }
    }

    /**
     * 要求接下来的animator从此开始
     *
     * @param animator 这个animator
     */
    public void onAnimationStarted(Animator animator) {
        // The old animator's cancel still reports to this listener, setting animState to 2, before
        // the listener is removed; passing null only clears the reference.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeListener(this);
        }
        this.animator = animator;
        if (this.animator != null) {
            this.animator.addListener(this);
        }
    }

    public void dispatchTouch(MotionEvent event, boolean intercepting) {
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onTouchDispatched(event, intercepting);
        }
    }

    public void onTouchEvent(MotionEvent event, boolean intercepting) {
        // Only a non-intercepted ACTION_DOWN updates downTime; listeners get every event either
        // way.
        if (!intercepting && event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downTime = event.getDownTime();
            }
        }
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onTouchEvent(event, intercepting);
        }
    }

    /**
     * 组件监听器加上
     *
     * @param listener 这个监听器加上
     */
    public void addListener(ViewAnimator.LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * 组件监听器移除
     *
     * @param listener 这个监听器移除
     */
    public void removeListener(ViewAnimator.LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void onVisibilityChanged(View view, int visibility) {
        // Visibility and focus changes both just recheck visibility later.
        postLayoutCheck(view);
    }

    public void onWindowFocusChanged(View view, boolean hasWindowFocus) {
        postLayoutCheck(view);
    }

    public void onChildAttached(View view, View child, int index) {
        // A child is checked only when the parent is already in a window, but listeners get
        // onVisibilityChanged with the child's index on every add.
        if (view != null && view.isAttachedToWindow()) {
            postLayoutCheck(child);
        }
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onVisibilityChanged(view, index);
        }
    }

    /**
     * 整个视图设置大小
     */
    public void notifyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        for (ViewAnimator.LifecycleListener l : listeners) {
            l.onLayoutParamsChanged(layoutParams);
        }
    }

    private void updateVisibility(boolean windowVisible, boolean visible, @NonNull View view) {
        // compareAndSet(!x, x) succeeds only when the stored flag differs, so a repeated report
        // dispatches nothing; e.g. false then true dispatches once, and a second true dispatches
        // nothing.
        if (this.windowVisible.compareAndSet(!windowVisible, windowVisible)) {
            synchronized (this) {
                if (this.windowVisible.get()) {
                    dispatch(ComponentEvent.VISIBLE);
                } else {
                    dispatch(ComponentEvent.INVISIBLE);
                }
            }
        }

        if (this.visible.compareAndSet(!visible, visible)) {
            synchronized (this) {
                if (this.visible.get()) {
                    dispatch(ComponentEvent.SHOW);
                    // On each SHOW the timer restarts from zero, only when the chain has a
                    // COMPONENT_TIMER action, and the first tick follows 100 ms later.
                    if (hasAction(ComponentEvent.COMPONENT_TIMER.getName())) {
                        timerMs = 0;
                        dispatch(ComponentEvent.COMPONENT_TIMER, new AdExtra().put("timer", timerMs));
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new TimerTask(this), 100L);
                    }
                } else {
                    // Hiding drops pending ticks but keeps the handler; the next SHOW replaces it.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    dispatch(ComponentEvent.DISMISS);
                }
            }
        }
    }

    /**
     * 停止动画并清空监听器
     */
    public void destroy() {
        // Clearing detached stops a later onAttached from restarting; listeners are cleared after
        // the stop is posted.
        detached = false;
        postStop();
        listeners.clear();
    }

    //====== Loader ======
    public <D> Bitmap loadBitmap(D location) {
        return bitmapLoader.a(location);
    }

    public Bitmap decodeFile(File file) {
        return bitmapLoader.a(file);
    }

    public void onBitmapLoaded(String name, String id, View view, Bitmap bitmap) {
        // The result is wrapped in a BitmapNotifier and handed to h_2.a.
        h_2.a(new BitmapNotifier(this, id, view, bitmap));
    }
    //====== Loader end ======

    @Override
    public void a(String name, String id, View view, Object data) {
        // The three a overloads route bitmap, data and integer results through h_2.a in wrapped
        // runnables; this one casts the data to Bitmap.
        onBitmapLoaded(name, id, view, (Bitmap) data);
    }

    @Override
    public void a(final String name, final String id, final View view, final com.baidu.mobads.container.util.d.c data) {
        h_2.a(new ViewNotifier(this, id, view, data));
    }

    @Override
    public void a(String name, String id, View view, int i) {
        h_2.a(new NotifyViewRunnable(this, id, view, i));
    }


    @Override
    public Object b(Object location) {
        // Both b loaders delegate to bitmapLoader.
        return loadBitmap(location);
    }

    @Override
    public Object b(File location) {
        return decodeFile(location);
    }

    /**
     * 供各组件监听各个事件的监听器.
     */
    public abstract static class LifecycleListener {
        public void onViewShown(View view) {
        }

        public void onViewHidden(View view) {
        }

        public void onAnimationStarted(Animator animator) {
        }

        public void onAnimationCancelled(Animator animator) {
        }

        public void onAnimationFinished(Animator animator, boolean isStopped) {
        }

        public void onAnimationRepeated(Animator animator) {
        }

        public void onTouchDispatched(MotionEvent motionEvent, boolean b) {
        }

        public void onTouchEvent(MotionEvent motionEvent, boolean b) {
        }

        public void onVisibilityChanged(View view, int index) {
        }

        public void onLayoutParamsChanged(ViewGroup.LayoutParams view) {
        }

        public void onBitmapEvent(String name, View view, Bitmap data) {

        }

        public void onDataEvent(String name, View view, com.baidu.mobads.container.util.d.c data) {

        }

        public void onIntEvent(String name, View view, int index) {

        }


    }
}
