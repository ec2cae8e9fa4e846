/*
 * Hosts a hybrid web page in an activity that restyles the title bar and status bar, reports page
 * enter, page exit and notification opens to Analytics, and stays on the shared activity stack
 * from onCreate to onDestroy. Pages that need a logged-in user or a bound phone call runAfterLogin
 * or runAfterLoginWithPhone. These store the action in loginCallbacks or phoneCallbacks under a
 * request code and start the matching page. onActivityResult looks that code up, reloads the
 * hybrid web views through ReloadVisitor and then runs the action. Each patched method first asks
 * PatchProxy whether a patch takes the call, and returns early with the patch's result when one
 * does.
 */
package com.dradenor.parent.activity.web;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.parent.R;
import com.dradenor.parent.base.StorageAccess;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import app.activitystack.ActivityStackManager;
import app.prefs.StatusBarUtils;
import analytics.Analytics;
import app.uri.HybridParams;
import app.AppHolder;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;

public class BaseWebActivity extends BaseCacheHybridActivity implements StorageAccess {

    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; being static, one value
     * serves all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for login pages and the key of the pending action in loginCallbacks; a second
     * runAfterLogin before the result arrives replaces the stored action, since SparseArray.put
     * overwrites.
     */
    public int loginRequestCode = 16;
    /**
     * Actions waiting on a login result, keyed by request code; onActivityResult removes an entry
     * before running it.
     */
    public final SparseArray<AppHolder.CallAction> loginCallbacks = new SparseArray<>();
    /**
     * Request code for the phone-binding page and the key of the pending action in phoneCallbacks.
     */
    public int phoneRequestCode = 16;
    /**
     * Actions waiting on a phone binding; a later put under the same code replaces the earlier
     * action.
     */
    public final SparseArray<AppHolder.CallAction> phoneCallbacks = new SparseArray<>();
    /**
     * Overlay view looked up inside the title bar by setupTitleBar; while it is null,
     * setTitleBarAlpha does nothing.
     */
    public View titleBarOverlay;
    /**
     * Whether dark status-bar icons actually took effect, as reported by StatusBarUtils in
     * applyStatusBarStyle; it picks the default bar color and decides whether the translucent
     * fallback is applied.
     */
    public boolean statusBarDark = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch supports this call it replaces the whole body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26348, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Notification-opened pages carry the push type, message id and source as extras; a
        // missing type is reported as 0.
        if (intent != null && intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
            Analytics.trackEvent("OPEN_NOTIFICATION", "type", String.valueOf(intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0)), "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID"), "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM"));
        }
        // Read after super.onCreate; a null params or any mStabarStyle other than 1 leads to
        // applyStatusBarStyle(false), which requests light icons.
        HybridParams params = this.hybridParams;
        applyStatusBarStyle(params != null && params.mStabarStyle == 1);
        //记录入栈操作
        ActivityStackManager.getInstance().addActivityToStack(this);
        // Runs after the stack push, so the activity is already registered when it executes.
        WebPatchStub.onCreate(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //移除出栈操作
        ActivityStackManager.getInstance().removeActiviyFromStack(this);
        // The activity leaves the stack before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A throwable from the superclass is swallowed so Analytics.onPageEnter still runs, and
        // each of the two calls is guarded on its own.
        try {
            super.onResume();
        } catch (Throwable ignored) {
        }

        try {
            Analytics.onPageEnter(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same pattern as onResume: a failing superclass pause does not skip
            // Analytics.onPageExit.
            super.onPause();
        } catch (Throwable ignored) {
        }

        try {
            Analytics.onPageExit(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onStart();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onStop();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void setStatusRectVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26354, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a title bar neither the margin nor the status rect changes; showing the rect
        // pushes content down by the top_status_rect dimension, hiding it sets the top margin to
        // 0.
        if (this.titleBar != null) {
            setContentTopMargin(visible ? (int) getResources().getDimension(R.dimen.top_status_rect) : 0);
            super.setStatusRectVisible(visible);
        }
    }

    @Override
    public final void setupTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Styling runs after the superclass setup and is skipped when no title bar exists.
        super.setupTitleBar();
        if (this.titleBar != null) {
            setLeftButtonIcon(R.drawable.general_ui_ic_arrow_back_white_24);
            setHeaderImage(R.drawable.arsenal_webview_header_image_bg);
            titleBar.getTitleTextView().setTypeface(Typeface.DEFAULT_BOLD);
            // A shadow with a transparent color draws nothing visible.
            titleBar.getTitleTextView().setShadowLayer(1.0f, 1.0f, 1.0f, Color.TRANSPARENT);
            titleBarOverlay = titleBar.findViewById(R.id.arsenal_title_bar_overlay);
        }
    }

    @Override
    public final boolean handleCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 26371, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An exception from the superclass becomes false, meaning the code is reported as not
        // handled.
        try {
            return super.handleCode(code);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void handleJump(int jumpType, Object postcard) {
        if (PatchProxy.proxy(new Object[]{new Integer(jumpType), postcard}, this, changeQuickRedirect, false, 26370, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the superclass jump are dropped, so a failed jump leaves the page where
        // it is.
        try {
            super.handleJump(jumpType, postcard);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26373, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The login path is checked first: it fires only when an action waits under this code and
        // the user is now logged in. The entry is removed before the action runs, and the web
        // views reload before it.
        AppHolder.CallAction loginCallback = loginCallbacks.get(requestCode);
        if (loginCallback != null && UserManager.getInstance().isLogin()) {
            loginCallbacks.remove(requestCode);
            reloadWebViews();
            loginCallback.call();
        } else {
            // Reached when no login action fires. For example, in runAfterLoginWithPhone the login
            // entry under 16 was removed earlier, so a bind page returning under 16 with a
            // non-empty phone reloads and runs the stored action here.
            AppHolder.CallAction phoneCallback = phoneCallbacks.get(requestCode);
            final UserInfo.User user = UserManager.getInstance().getUser();
            if (phoneCallback != null && user != null && !TextUtils.isEmpty(user.phone)) {
                reloadWebViews();
                phoneCallback.call();
            }
        }
    }

    /**
     * Overridden with an empty body, so calling it here has no effect.
     */
    @Override
    public final void setupContentView() {
    }

    @Override
    public final Integer getStatusBarColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26367, new Class[0], Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A custom color of 0 counts as unset and falls back to the default; for example, 0 with
        // statusBarDark false returns Color.BLACK.
        Integer result = getCustomStatusBarColor();
        if (result == 0) {
            return getDefaultStatusBarColor();
        }
        return result;
    }

    @Override
    public final Integer getDefaultStatusBarColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26364, new Class[0], Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // With light icons the bar is black; the superclass color is used only when dark icons
        // took effect.
        if (!statusBarDark) {
            return Color.BLACK;
        }
        return super.getDefaultStatusBarColor();
    }

    public final boolean isLoadFinished() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26360, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // False until a web callback exists and reports the page finished.
        return this.webCallback != null && this.webCallback.isPageFinished();
    }

    public final void reloadWebViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // HybridWebViewLifecycleHelper.traverse hands this activity's hybrid web views to
        // ReloadVisitor, which reloads each one it is given.
        HybridWebViewLifecycleHelper.traverse(this, new ReloadVisitor());
    }

    public final void setContentTopMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 26357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Left, right and bottom margins are reset to 0; the cast assumes the content view's
        // params are FrameLayout params.
        if (contentView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, margin, 0, 0);
            }
        }

    }

    public final void setLeftButtonIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 26358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.titleBar != null) {
            // Failures while setting the icon are ignored and leave the old icon.
            try {
                titleBar.getLeftButton().setImageResource(resId);
            } catch (Exception ignored) {
            }
        }
    }

    public final void setHeaderImage(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 26359, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null headerImage or a failed load leaves the header unchanged.
            if (headerImage != null) {
                headerImage.setImageResource(resId);
            }
        } catch (Exception ignored) {
        }
    }

    public final void applyStatusBarStyle(boolean dark) {
        if (PatchProxy.proxy(new Object[]{new Byte(dark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26365, new Class[]{Boolean.TYPE}, Boolean.TYPE).isSupported) {
            return;
        }

        // A patch may supply statusBarDark directly; otherwise StatusBarUtils reports whether
        // enabling or disabling dark icons succeeded, so the field holds what took effect, not
        // just what was requested.
        PatchProxyResult darkResult = PatchProxy.proxy(new Object[]{new Byte(dark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26366, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (darkResult.isSupported) {
            statusBarDark = ((Boolean) darkResult.result).booleanValue();
        } else if (dark) {
            statusBarDark = StatusBarUtils.enableDarkStatusBar(this);
        } else {
            statusBarDark = StatusBarUtils.disableDarkStatusBar(this);
        }

        //无法使用深色状态栏图标时，改用半透明的状态栏颜色
        int statusBarColor = 0x88888888;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{new Integer(statusBarColor)}, this, changeQuickRedirect, false, 26369, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The translucent gray is applied only while the status bar shows and dark icons are not
        // in effect; for example, applyStatusBarStyle(true) on a device where enabling fails
        // leaves statusBarDark false and gets this color.
        if (isStatusBarVisible() && !statusBarDark) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor);
        }
    }

    public final void setTitleBarAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 26355, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both views must exist; alpha is expected in 0..1 and is scaled to 0..255 for the
        // background, so 0.5f gives (int) 127.5 = 127.
        if (titleBarOverlay != null && titleBar != null) {
            titleBarOverlay.setAlpha(alpha);
            Drawable background = titleBar.getBackground();
            if (background != null) {
                background.setAlpha((int) (alpha * 255));
            }
        }
    }

    /**
     * Runs the action at once when the user is logged in; else opens the login page (with the tip)
     * and runs it when the page comes back logged in (onActivityResult).
     */
    public final void runAfterLogin(String tip, String from, AppHolder.CallAction action) {
        // Already logged in: the action runs at once and nothing is stored.
        if (UserManager.getInstance().isLogin()) {
            action.call();
            return;
        }
        // Stored before the login page starts, so onActivityResult can find the action under the
        // same request code.
        loginCallbacks.put(loginRequestCode, action);
        // A null or empty tip opens the plain login page.
        if (TextUtils.isEmpty(tip)) {
            UserManager.getInstance().startLoginForResult(this, loginRequestCode);
        } else {
            UserManager.getInstance().startLoginForResultWithTip(this, loginRequestCode, tip);
        }
    }

    /**
     * Runs the action once the user is logged in and has a phone number bound: logging in first,
     * else binding the phone first, and running it when that page comes back with a phone number.
     */
    public final void runAfterLoginWithPhone(final String from, final AppHolder.CallAction action) {
        // Login comes first with no tip; the inner action checks the phone only after login,
        // either at once or from onActivityResult.
        runAfterLogin("", from, new AppHolder.CallAction() {
            @Override
            public void call() {
                UserInfo.User user = UserManager.getInstance().getUser();
                if (user != null && !TextUtils.isEmpty(user.phone)) {
                    action.call();
                    return;
                }
                // Stored before the bind page starts for a result, so onActivityResult can run the
                // action once the user has a phone.
                phoneCallbacks.put(phoneRequestCode, action);
                startActivityForResult(UserPhoneBindActivity.createIntent(BaseWebActivity.this, 2), phoneRequestCode);
            }
        });
    }
}
