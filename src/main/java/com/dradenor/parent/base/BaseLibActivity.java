/*
 * Base activity that wraps ZybBaseActivity's lifecycle and framework calls and catches their
 * exceptions, records analytics for push opens, and manages the status bar. The setContentView
 * overloads call applyImmersiveMode with the stored darkStatusBar, which tries the dark or light
 * mode and falls back to a translucent color. getStatusBarColor prefers a custom color over the
 * default. When the activity was opened from a push or asked to return to the index, finish
 * notifies an IAppCallBack that is looked up lazily through ServiceLocator. onDestroy passes a
 * WebViewCleaner over the hybrid web views, and reloadAllWebViews passes a reload visitor over
 * them.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.prefs.StatusBarUtils;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import locator.ServiceLocator;

public class BaseLibActivity extends ZybBaseActivity implements StorageAccess {

    /**
     * Static switch that, when true, stops finish() from notifying the app callback for every
     * instance.
     */
    public static boolean sDisableAppCallback = false;

    /**
     * Set in onCreate from the push or return-to-index intent extras, and read in finish().
     */
    public boolean openedFromPush = false;
    //是否是沉浸式
    public boolean immersiveEnabled = false;
    //状态栏是否为深色
    public boolean darkStatusBar = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void addListenerRef(int i2, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), obj}, this, changeQuickRedirect, false, 28032, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the parent registration is swallowed, so a failed registration is
        // silent.
        try {
            super.addListenerRef(i2, obj);
        } catch (Exception unused) {
        }
    }

    @Override
    public Integer getDefaultStatusBarColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28042, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Without immersive mode the default is black; only an immersive page uses the parent's
        // default color.
        if (!immersiveEnabled) {
            return Color.BLACK;
        }
        return super.getDefaultStatusBarColor();
    }

    /** Whether a page opened from a push (or asked to return to the index) tells the app, which opens the index, when it finishes. */
    protected boolean isNeedToIndexPage() {
        return true;
    }

    public final void reloadAllWebViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each hybrid web view found from this activity is reloaded by ReloadWebViewVisitor, which
        // ignores failures on individual views.
        HybridWebViewLifecycleHelper.traverse(this, new ReloadWebViewVisitor());
    }

    /**
     * Applies the dark or light status bar mode and, when that fails, a translucent status bar color.
     *
     * @param darkContent selects the dark status bar mode
     */
    public final void applyImmersiveMode(boolean darkContent) {
        if (PatchProxy.proxy(new Object[]{new Byte(darkContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28043, new Class[]{boolean.class}, Boolean.TYPE).isSupported) {
            return;
        }
        // immersiveEnabled records whether the dark or light call succeeded, and it is false
        // whenever the activity is not ready.
        this.immersiveEnabled = resolveImmersiveMode(darkContent);
        // The two nested proxy checks may take over the color step. Otherwise the fallback color
        // is applied only when the activity is ready and its status bar color is enabled, and it
        // is skipped when the mode call succeeded.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28046, new Class[0], Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{new Integer(-2004318072)}, this, changeQuickRedirect, false, 28047, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && isReady() && isStatusBarColorEnabled()) {
            if (this.immersiveEnabled) {
                return;
            }
            // 0x88888888: translucent gray
            StatusBarUtils.setStatusBarColor(this, -2004318072);
        }
    }

    public final boolean resolveImmersiveMode(boolean darkContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(darkContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28044, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // darkStatusBar is stored even when the activity is not ready, so the next setContentView
        // applies the requested mode again.
        this.darkStatusBar = darkContent;
        if (isReady()) {
            // Returns the util's success result; false makes applyImmersiveMode use the fallback
            // color.
            return this.darkStatusBar ? StatusBarUtils.setDarkStatusBar(this) : StatusBarUtils.setLightStatusBar(this);
        }
        return false;
    }

    @Override
    public final Integer getStatusBarColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28045, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        Integer customColor = getCustomStatusBarColor();
        // A custom color of 0 falls back to getDefaultStatusBarColor(), which gives black unless
        // the page is immersive. getCustomStatusBarColor must not return null, or the unboxing
        // throws.
        if (customColor.intValue() == 0) {
            return getDefaultStatusBarColor();
        }
        return customColor;
    }

    @Override
    public final boolean removeListenerRef(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28033, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Exceptions from the parent become a false result, the same as a failed removal.
        try {
            return super.removeListenerRef(i);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 28027, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.clickSpanMillSeconds = 600;
        Intent intent = getIntent();
        // A push type extra marks the page as opened from a push and logs OPEN_NOTIFICATION with
        // the type (0 when the int is absent) and the mid and push_from extras. A return-to-index
        // extra on its own sets the same flag without logging.
        if (intent != null && intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
            this.openedFromPush = true;
            Analytics.onEvent("OPEN_NOTIFICATION", "type", String.valueOf(intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0)), "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID"), "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM"));
        } else if (intent != null && intent.hasExtra("INPUT_NEED_TO_INDEX")) {
            this.openedFromPush = true;
        }
    }

    @Override
    final public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 28039, new Class[]{Menu.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Menu creation errors yield false, so no menu is shown.
        try {
            return super.onCreateOptionsMenu(menu);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    final public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, context, attributeSet}, this, changeQuickRedirect, false, 28031, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // This catches Throwable, not just Exception, and returns null so that view inflation
        // falls back to the default creation.
        try {
            return super.onCreateView(str, context, attributeSet);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onResume and the analytics call are guarded separately, so Analytics.onResume
        // still runs when the parent fails.
        try {
            super.onResume();
        } catch (Throwable unused) {
        }
        try {
            Analytics.onResume(this);
        } catch (Throwable unused2) {
        }
    }

    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same separate guarding as onResume, with Analytics.onPause.
        try {
            super.onPause();
        } catch (Throwable unused) {
        }
        try {
            Analytics.onPause(this);
        } catch (Throwable unused2) {
        }
    }

    @Override
    protected void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle errors from the parent are swallowed here and in onStop.
        try {
            super.onStart();
        } catch (Throwable unused) {
        }
    }

    @Override
    protected void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onStop();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Notification happens only when the flag from onCreate is set, the static switch is off,
        // and isNeedToIndexPage returns true; the proxy checks can take over either step.
        if (openedFromPush && !sDisableAppCallback && isNeedToIndexPage() && !PatchProxy.proxy(new Object[]{this}, null, AppCallBackHolder.changeQuickRedirect, true, 28058, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // The IAppCallBack is looked up through ServiceLocator and cached in
            // AppCallBackHolder; a null lookup is tried again on the next finish.
            if (!PatchProxy.proxy(new Object[0], null, AppCallBackHolder.changeQuickRedirect, true, 28059, new Class[0], Void.TYPE).isSupported && AppCallBackHolder.appCallBack == null) {
                AppCallBackHolder.appCallBack = ServiceLocator.getService(IAppCallBack.class);
            }
            IAppCallBack appCallBack = AppCallBackHolder.appCallBack;
            // With no registered service there is no notification, but finish still goes ahead.
            if (appCallBack != null) {
                appCallBack.onActivityCallback(this);
            }
        }
        // super.finish runs after the notification, and its exceptions are swallowed.
        try {
            super.finish();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (PatchProxy.proxy(new Object[]{broadcastReceiver}, this, changeQuickRedirect, false, 28040, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // On Android, unregistering a receiver that was never registered throws
        // IllegalArgumentException; here that exception is swallowed.
        try {
            super.unregisterReceiver(broadcastReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public void setContentView(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28028, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each overload applies the stored dark or light mode again right after the content is
        // set.
        super.setContentView(i);
        applyImmersiveMode(darkStatusBar);
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28029, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(view);
        applyImmersiveMode(darkStatusBar);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 28030, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(view, layoutParams);
        applyImmersiveMode(darkStatusBar);
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Web view cleanup runs before super.onDestroy, and a patch can skip it without skipping
        // the rest.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28052, new Class[0], Void.TYPE).isSupported) {
            HybridWebViewLifecycleHelper.traverse(this, new WebViewCleaner(this));
        }
        try {
            super.onDestroy();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int i) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(i)}, this, changeQuickRedirect, false, 28048, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Start failures, such as no activity matching the intent, are printed instead of
        // crashing.
        try {
            super.startActivityForResult(intent, i);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        if (PatchProxy.proxy(new Object[]{fragment, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 28049, new Class[]{Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fragment start errors are swallowed silently, unlike startActivityForResult, which
        // prints them.
        try {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        } catch (Exception unused) {
        }
    }

}
