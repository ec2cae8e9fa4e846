package com.dradenor.parent.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.base.Callback2;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.passport.WeakDelegateListener;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.ActivityTracker;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import app.dialog.ToastUtil;

import core.ItemAnimationHelper;

import com.tencent.tauth.Tencent;

import analytics.Analytics;

/**
 * Base activity that runs deferred actions after login or phone binding, matched to results by
 * request code.
 */
public class BaseActivity extends BaseLibActivity {
    /** 登录请求码的起始值，每次请求递增 */
    public int requestCounter = 0x10;
    public final SparseArray<ItemAnimationHelper> loginCallbacks = new SparseArray<>();
    public final SparseArray<ItemAnimationHelper> bindPhoneCallbacks = new SparseArray<>();
    public WeakDelegateListener resultHandler;
    private ToastUtil toastUtil;

    /** The activity's own dialog helper (its waiting dialog and one other dialog), made on first use. */
    public ToastUtil getToastUtil() {
        if (toastUtil == null) {
            toastUtil = new ToastUtil();
        }
        return toastUtil;
    }

    /** Shows or hides the page's title bar (the view with id title_bar), where the page has one. */
    public void setTitleVisible(boolean visible) {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs the callback at once when logged in, otherwise after the login screen returns with a
     * logged-in user.
     */
    public final void runAfterLogin(ItemAnimationHelper callback) {
        ensureLogin(null, null, callback);
    }

    /** Runs the callback once the user is logged in (at once when already), as ensureLogin does. */
    public final boolean checkLogin(Callback2 callback) {
        return ensureLogin(null, null, callback::call);
    }

    public final boolean checkLogin(String loginGuide, String loginSubGuide, Callback2 callback) {
        return ensureLogin(loginGuide, loginSubGuide, callback::call);
    }

    /**
     * Runs the callback once the user is logged in and has a phone bound: logging in first, else
     * binding the phone first; the callback then runs when that page comes back with a phone.
     */
    public final boolean checkPhoneBind(String from, Callback2 callback) {
        return ensureLogin(null, null, () -> {
            UserInfo.User user = UserManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.phone)) {
                callback.call();
                return;
            }
            ++requestCounter;
            bindPhoneCallbacks.put(requestCounter, callback::call);
            startActivityForResult(com.dradenor.parent.activity.passport.UserPhoneBindActivity.createIntent(this, 2), requestCounter);
        });
    }

    /** Runs the callback once the user is logged in; {@code from} names the feature that asks (no guide text). */
    public final boolean checkLoginAndRun(String from, com.baidu.homework.base.NoArgCallback callback) {
        return ensureLogin(null, null, callback::callback);
    }

    /** As above, with the login screen's guide text. */
    public final boolean checkLoginAndRun(String loginGuide, String from, com.baidu.homework.base.NoArgCallback callback) {
        return ensureLogin(TextUtils.isEmpty(loginGuide) ? null : loginGuide, null, callback::callback);
    }

    /**
     * 需要登录的功能，在执行处使用这个函数
     * 
     * @param loginGuide 登录引导文案
     * @param loginSubGuide 登录说明文案
     * @param callback 登录完成后执行的操作
     * @return 已登录时返回 true
     */
    public final boolean ensureLogin(String loginGuide, String loginSubGuide, ItemAnimationHelper callback) {
        // When already logged in the callback runs synchronously and nothing is stored.
        if (UserManager.getInstance().isLoggedIn()) {
            callback.call();
            return true;
        } else {
            ++requestCounter;
            // The callback is keyed by this request code and matched again in onActivityResult.
            loginCallbacks.put(requestCounter, callback);
            UserManager.getInstance().launchLoginForResult(requestCounter, this, loginGuide, loginSubGuide);
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 分发触摸事件时出现的异常直接吞掉
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A stored login callback runs only if the user is logged in when the result arrives; on
        // cancel it stays stored until onDestroy.
        ItemAnimationHelper callback = loginCallbacks.get(requestCode);
        if (callback != null && UserManager.getInstance().isLoggedIn()) {
            reloadAllWebViews();
            callback.call();
            return;
        }

        // Bind-phone callbacks run only once the current user has a non-empty phone.
        callback = bindPhoneCallbacks.get(requestCode);
        UserInfo.User user = UserManager.getInstance().getUser();
        if (callback != null && user != null && !TextUtils.isEmpty(user.phone)) {
            reloadAllWebViews();
            callback.call();
            return;
        }

        // 这两个请求码的结果交给 QQ 的 SDK, 再由它交给 resultHandler
        if ((requestCode == 10103 || requestCode == 10104) && this.resultHandler != null)
            Tencent.onActivityResultData(requestCode, resultCode, data, resultHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks so they cannot run after the activity is gone.
        loginCallbacks.clear();
        bindPhoneCallbacks.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Foreground and background events are logged only when this activity is the tracked
        // current one.
        if (ActivityTracker.getCurrentActivity() == this) {
            UserInfo.User user = UserUtil.INSTANCE.getCachedUser();
            // Identity is logged as an empty string when no cached user exists.
            Analytics.logEvent("APPLICATION_FOREGROUND", "Identity",
                    user != null ? String.valueOf(user.identity) : "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ActivityTracker.getCurrentActivity() == this) {
            Analytics.logEvent("APPLICATION_BACKGROUND", "pageName", getClass().getSimpleName());
        }
    }
}
