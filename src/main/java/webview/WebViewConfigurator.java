/*
 * Prepares a CacheHybridWebView and its hosting activity from a HybridParams object. configure
 * runs three stages in order: base web settings, then window setup (format, keep-screen-on,
 * fullscreen flags, orientation, status bar style), then page options such as background,
 * long-press blocking, caching and content debugging. Every method first asks the Robust patch
 * proxy, and a supported result replaces that method's body. The inner proxy checks in configure
 * let a patch replace a single stage. The listener methods forward to the web view and return this
 * so registrations can be chained. applyHideSystemNavigation is not reached from configure and
 * must be called separately.
 */
package webview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.CommonFlag;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewSettings;
import com.syronix.widget.CacheHybridWebView;

import settings.DebugSettings;
import app.uri.HybridParams;
import app.prefs.StatusBarUtils;
import com.syronix.cache.strategy.CacheStrategy;
import hybrid.HybridActionSwitch;
import page.PageStatusListener;
import app.feedback3.ActivityUtil;

import java.io.File;

public class WebViewConfigurator<M extends HybridParams>
        implements WebViewConfigStage<WebViewSettings, M>, WebViewListenerRegistrar {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        String separator = File.separator;
    }

    @Override
    public final WebViewListenerRegistrar addLayoutChangeListener(CacheHybridWebView cacheHybridWebView, View.OnLayoutChangeListener listener) {

        // If a patch handles this call, its registrar is returned and the listener is not added
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheHybridWebView, listener}, this, changeQuickRedirect, false, 9722, new Class[]{CacheHybridWebView.class, View.OnLayoutChangeListener.class}, WebViewListenerRegistrar.class);
        if (proxy.isSupported) {
            return (WebViewListenerRegistrar) proxy.result;
        }
        cacheHybridWebView.addOnLayoutChangeListener(listener);
        return this;
    }

    @Override
    public final WebViewListenerRegistrar setUrlLoadListener(CacheHybridWebView cacheHybridWebView, CacheHybridWebView.UrlLoadListener urlLoadListener) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheHybridWebView, urlLoadListener}, this, changeQuickRedirect, false, 9721, new Class[]{CacheHybridWebView.class, CacheHybridWebView.UrlLoadListener.class}, WebViewListenerRegistrar.class);
        if (proxy.isSupported) {
            return (WebViewListenerRegistrar) proxy.result;
        }
        cacheHybridWebView.setUrlLoadListener(urlLoadListener);
        return this;
    }

    @Override
    public void configure(Activity activity, CacheHybridWebView cacheHybridWebView, M params) {
        // The whole body runs only when no patch handles configure. The window stage and the view
        // stage each have their own proxy check, so a patch can replace either one on its own.
        if (!PatchProxy.proxy(new Object[]{activity, cacheHybridWebView, params}, this, changeQuickRedirect, false, 9713,
                new Class[]{Activity.class, CacheHybridWebView.class, HybridParams.class}, Void.TYPE).isSupported) {
            cacheHybridWebView.getSettings();
            // Base settings come first so that the page options below can override them; for
            // example, setLoadWithOverviewMode(false) from configureSettings is later turned back
            // to true when useWideViewPort is set.
            configureSettings(cacheHybridWebView, activity);
            if (!PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 9714, new Class[]{Activity.class, HybridParams.class}, Void.TYPE).isSupported) {
                activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                applyKeepScreenOn(activity, params);
                applyStatusBarStyle(activity, params);
                // Orientation precedence is zybIsLandscape first, then isLandscape == 1, then
                // landscapeType == 1, otherwise portrait. For example, isLandscape 1 together with
                // landscapeType 1 gives SENSOR.
                if (params.zybIsLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (params.isLandscape == 1) {
                    // The sensor picks the orientation instead of fixing landscape.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (params.landscapeType == 1) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                int statusBarTextColor = params.mStabarStyle;
                // mStabarStyle 0 and 1 each select one status bar style. Any other value applies
                // neither.
                if (statusBarTextColor == 0) {
                    StatusBarUtils.applyDefaultStyle(activity);
                } else if (statusBarTextColor == 1) {
                    StatusBarUtils.applyAlternateStyle(activity);
                }
            }
            if (!PatchProxy.proxy(new Object[]{activity, cacheHybridWebView, params}, this, changeQuickRedirect, false, 9719, new Class[]{
                    Activity.class, CacheHybridWebView.class, HybridParams.class}, Void.TYPE).isSupported) {
                HybridActionSwitch.applySwitch(cacheHybridWebView, params.useHybridCoreActionSwitch);
                // A 0x prefix is rewritten to # before parsing, so "0xFF000000" becomes
                // "#FF000000". An unparseable value only prints the stack trace and keeps the
                // current background.
                if (!TextUtils.isEmpty(params.bgColor)) {
                    try {
                        cacheHybridWebView.setBackgroundColor(Color.parseColor(params.bgColor.replace("0x", "#")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (params.disableLongPress) {
                    // Installed only when disableLongPress is set. A false value does not remove a
                    // blocker attached earlier.
                    cacheHybridWebView.setOnLongClickListener(new LongPressBlocker());
                }
                if (params.useWideViewPort) {
                    // Overview mode is switched back on together with the wide viewport, undoing
                    // the false value set in configureSettings.
                    cacheHybridWebView.getSettings().setUseWideViewPort();
                    cacheHybridWebView.getSettings().setLoadWithOverviewMode(true);
                }
                if (params.blockImage) {
                    cacheHybridWebView.getSettings().blockNetworkImage();
                }
                cacheHybridWebView.setIgnoreUnknownProtocol(params.ignoreUnknownProtocol);
                if (params.isCacheWeb) {
                    // cacheStrategy 1 maps to FORCE and 2 to NO_CACHE; any other value, including
                    // 0, maps to NORMAL. Nothing is set when isCacheWeb is false.
                    int cacheStrategy = params.cacheStrategy;
                    cacheHybridWebView.setCacheStrategy(cacheStrategy == 1 ? CacheStrategy.FORCE : cacheStrategy == 2 ? CacheStrategy.NO_CACHE : CacheStrategy.NORMAL);
                }
                // Stored debugging flag, falling back to the flag's default value
                CommonFlag debugFlag = CommonFlag.HYBRID_USE_DEBUGGING_ENABLED;
                // Two DebugSettings methods are inlined here. If the first is patched, its Integer
                // is used directly; otherwise the preference key comes from a second patch or from
                // the flag's name().
                PatchProxyResult flagProxy = PatchProxy.proxy(new Object[]{debugFlag}, null, DebugSettings.changeQuickRedirect, true,
                        9918, new Class[]{DebugSettings.Key.class}, Integer.TYPE);
                int debuggingEnabled;
                if (flagProxy.isSupported) {
                    debuggingEnabled = (Integer) flagProxy.result;
                } else {
                    SharedPreferences preferences = DebugSettings.getPreferences(debugFlag);
                    PatchProxyResult keyProxy = PatchProxy.proxy(new Object[]{debugFlag}, null, DebugSettings.changeQuickRedirect,
                            true, 9912, new Class[]{DebugSettings.Key.class}, String.class);
                    String key;
                    if (keyProxy.isSupported) {
                        key = (String) keyProxy.result;
                    } else {
                        key = debugFlag.name();
                    }
                    Integer value;
                    // A stored int wins. Otherwise the flag's default is cast to Integer, and a
                    // null default counts as 0.
                    if (preferences.contains(key)) {
                        value = preferences.getInt(key, 0);
                    } else {
                        Object defaultValue = debugFlag.getDefaultValue();
                        value = defaultValue != null ? (Integer) defaultValue : Integer.valueOf(0);
                    }
                    debuggingEnabled = value;
                }
                // Only the value 1 enables debugging. Any other value leaves the debugging setting
                // as it was.
                if (debuggingEnabled == 1) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    @Override
    public final WebViewListenerRegistrar setPageStatusListener(CacheHybridWebView cacheHybridWebView, PageStatusListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheHybridWebView, listener}, this, changeQuickRedirect, false, 9723, new Class[]{CacheHybridWebView.class, PageStatusListener.class}, WebViewListenerRegistrar.class);
        if (proxy.isSupported) {
            return (WebViewListenerRegistrar) proxy.result;
        }
        cacheHybridWebView.setPageStatusListener(listener);
        return this;
    }

    /**
     * Applies fixed base settings: zoom support off, built-in zoom controls enabled but not
     * displayed, JavaScript on, scripts may open windows, DOM storage, database and file access,
     * narrow-column layout, UTF-8 default encoding, and then applyCacheMode.
     */
    public void configureSettings(WebView zybWebView, Context context) {
        if (!PatchProxy.proxy(new Object[]{zybWebView, context}, this, changeQuickRedirect, false, 9720, new Class[]{WebView.class, Context.class}, Void.TYPE).isSupported) {
            WebViewSettings webViewSettings = zybWebView.getSettings();
            webViewSettings.setLoadWithOverviewMode(false);
            // The wrapped WebSettings may be null, so every direct call on it is guarded, here and
            // in each inlined block below.
            if (webViewSettings.settings != null) {
                webViewSettings.settings.setSaveFormData(true);
            }
            // Each proxy block below inlines a WebViewSettings setter: a patch for that setter
            // runs instead of the direct WebSettings call. Boolean arguments are passed boxed as
            // the bytes 0 or 1.
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6934,
                    new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                WebSettings webSettings = webViewSettings.settings;
                if (webSettings != null) {
                    webSettings.setSupportZoom(false);
                }
            }
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6940,
                    new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                WebSettings webSettings = webViewSettings.settings;
                if (webSettings != null) {
                    webSettings.setBuiltInZoomControls(true);
                }
            }
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6942,
                    new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                WebSettings webSettings = webViewSettings.settings;
                if (webSettings != null) {
                    webSettings.setDisplayZoomControls(false);
                }
            }
            webViewSettings.setJavaScriptEnabled(true);
            WebViewSettings.ColumnMode columnMode = WebViewSettings.ColumnMode.NARROW_COLUMNS;
            if (!PatchProxy.proxy(new Object[]{columnMode}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6956,
                    new Class[]{WebViewSettings.ColumnMode.class}, Void.TYPE).isSupported) {
                WebSettings webSettings = webViewSettings.settings;
                if (webSettings != null) {
                    // The ColumnMode name is mapped onto the platform LayoutAlgorithm constant
                    // with the same name. valueOf throws IllegalArgumentException if no such
                    // constant exists.
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(columnMode.name()));
                }
            }
            webViewSettings.enableDomStorage();
            webViewSettings.enableDatabase();
            webViewSettings.enableFileAccess();
            // Holds the settings object's monitor while allowing scripts to open windows, so this
            // step cannot interleave with other code that synchronizes on the same object.
            synchronized (webViewSettings) {
                if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6995,
                        new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    WebSettings webSettings = webViewSettings.settings;
                    if (webSettings != null) {
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    }
                }
            }
            if (!PatchProxy.proxy(new Object[]{"utf-8"}, webViewSettings, WebViewSettings.changeQuickRedirect, false, 6997,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                WebSettings webSettings = webViewSettings.settings;
                if (webSettings != null) {
                    webSettings.setDefaultTextEncodingName("utf-8");
                }
            }
            webViewSettings.applyCacheMode();
        }
    }

    public final void applyKeepScreenOn(Activity activity, HybridParams hybridParams) {
        // Adds FLAG_KEEP_SCREEN_ON only when isKeepScreenOn is true. A false value does not clear
        // a flag added earlier.
        if (!PatchProxy.proxy(new Object[]{activity, hybridParams}, this, changeQuickRedirect, false, 9715, new Class[]{Activity.class, HybridParams.class}, Void.TYPE).isSupported && hybridParams.isKeepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void applyHideSystemNavigation(FragmentActivity fragmentActivity, HybridParams hybridParams) {
        // isHideSysNavigationBar -1 leaves the system UI untouched, 0 shows the navigation bar,
        // and any other value hides it.
        if (!PatchProxy.proxy(new Object[]{fragmentActivity, hybridParams}, this, changeQuickRedirect, false, 9717, new Class[]{Activity.class, HybridParams.class}, Void.TYPE).isSupported && hybridParams.isHideSysNavigationBar != -1) {
            boolean showNavigationBar = true;
            if (hybridParams.isHideSysNavigationBar != 0) {
                showNavigationBar = false;
            }
            if (!PatchProxy.proxy(new Object[]{fragmentActivity, new Byte(showNavigationBar ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9718, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported && fragmentActivity != null) {
                Window window = fragmentActivity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    int newVisibility;
                    if (showNavigationBar) {
                        // -4099 equals ~4098, so showing clears exactly the bits that hiding sets.
                        // For example, a visibility of 4098 becomes 0.
                        newVisibility = systemUiVisibility & -4099;
                    } else {
                        newVisibility = systemUiVisibility | 4098;
                    }
                    // The decor view is updated only when the bits actually change.
                    if (systemUiVisibility != newVisibility) {
                        decorView.setSystemUiVisibility(newVisibility);
                    }
                }
            }
        }
    }

    public final void applyStatusBarStyle(Activity activity, HybridParams hybridParams) {
        // Any isHideStatus other than 1 forces non-fullscreen. With 1, fullscreen is applied on
        // devices without a notch, and on notched devices only when isLandscape or landscapeType
        // is 1. A notched portrait page keeps its current flags.
        if (!PatchProxy.proxy(new Object[]{activity, hybridParams}, this, changeQuickRedirect, false, 9716, new Class[]{Activity.class, HybridParams.class}, Void.TYPE).isSupported) {
            if (hybridParams.isHideStatus != 1) {
                // The opposite flag is cleared before setting, so FULLSCREEN and
                // FORCE_NOT_FULLSCREEN are never both left on.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else if (!ActivityUtil.hasNotch(activity)) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (hybridParams.isLandscape == 1 || hybridParams.landscapeType == 1) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
