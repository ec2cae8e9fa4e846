/*
 * Hosts a cached hybrid web page in its own activity. It gathers display and loading options,
 * shows the page behind a loading and error layer with a native title bar, and passes lifecycle,
 * back and share events between native code and the page's JavaScript. Options arrive first as
 * intent extras in onIntentReceived. Query parameters of the same names in the URL then override
 * them, after query text inside the fragment has been moved into the real query. onCreate applies
 * window, orientation and defaults before initWebView configures the CacheHybridWebView, registers
 * its listeners, creates loadingHelper and starts the load. Shared flags such as pageFinished,
 * showTitle and shareDeferred tie those listeners to the lifecycle, back and share handling, and
 * every native callback to the page waits for pageFinished.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.web.actions.LiveShowCacheActivityShareAction;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.event.Event;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.builder.EventSender;
import com.baidu.homework.livecommon.helper.KeyboardAdjustHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.lifecycle.ActivityTracker;
import com.baidu.homework.livecommon.ui.JsonCallbackHolder;
import com.baidu.homework.livecommon.ui.LoadingListAdapter;
import com.baidu.homework.livecommon.ui.LoadingViewHelper;
import app.feedback3.ActivityUtil;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;
import com.baidu.homework.router.service.ShareUtilService;
import com.baidu.homework_livecommon.R;
import com.syronix.cache.strategy.CacheStrategy;
import com.syronix.common.web.WebView;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;
import com.syronix.log.ErrorLogger;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fields it uses without declaring them, such as titleBar, contentFrame, isReceivedError and
 * fromPause, are inherited from LiveBaseActivity.
 */
public class LiveCacheWebActivity extends LiveBaseActivity {

    /**
     * Main-thread handler used only for the delayed keyboard popup; onDestroy empties its queue
     * and nulls it, so a pending popup does not run after destruction.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned from the layout in initWebView and set to null in onDestroy; most callbacks
     * dereference it, so they assume the activity is between those two points.
     */
    CacheHybridWebView webView;

    /**
     * Holds a LoadingListAdapter for loadingType 0 or its LoadingViewHelper subtype for
     * loadingType 1. It is created in initWebView and switches the root layout between the
     * loading, error and main views.
     */
    public LoadingListAdapter loadingHelper;

    /**
     * Title of the last finished page, used by handleShareBean when it has to show a hidden title
     * bar and no static title exists.
     */
    public String pageTitle;

    // 点击分享回调
    HybridWebView.ActionCallback shareResultCallback;

    /**
     * Last bean passed to handleShareBean, kept so onPageFinished can replay a share request that
     * arrived before the page finished.
     */
    LiveShowCacheActivityShareAction.ShareBean shareBean;

    /**
     * Created in initWebView after the first load is started and released in onDestroy.
     */
    private KeyboardAdjustHelper webBridge;
    /**
     * When true, handleBack hands the back action to the page, through backCallback or
     * window.onBack, instead of walking the web history.
     */
    public void setJsBackHandled(boolean jsBackHandled) {
        this.jsBackHandled = jsBackHandled;
    }
    /**
     * When true, handleBack leaves at once through exitLiveVc and ignores both the web history and
     * jsBackHandled.
     */
    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }
    /**
     * Invoked before each native goBack step and, in the JS-handled mode, in place of
     * window.onBack.
     */
    public void setBackCallback(HybridWebView.ActionCallback callback) {
        this.backCallback = callback;
    }
    /**
     * History index recorded before the first goBack and compared after each step to detect a step
     * that did not move.
     */
    private int currentWebIndex;

    /**
     * Copies each extra that is present into its field; absent keys leave the field's declared
     * default in place. readUrlParams runs last, so query parameters in the URL override these
     * extras.
     */
    @Override
    public void onIntentReceived(Intent intent) {
        if (intent.hasExtra(INTENT_KEY_URL)) {
            this.url = intent.getStringExtra(INTENT_KEY_URL);
        }
        if (intent.hasExtra(INTENT_KEY_INPUTHTML)) {
            this.inputHtml = intent.getStringExtra(INTENT_KEY_INPUTHTML);
        }
        if (intent.hasExtra(INTENT_KEY_ISLANNDSCAPE)) {
            this.isLandscape = intent.getIntExtra(INTENT_KEY_ISLANNDSCAPE, 0);
        }
        if (intent.hasExtra(INTENT_KEY_LANDSCAPE_TYPE)) {
            this.landscapeType = intent.getIntExtra(INTENT_KEY_LANDSCAPE_TYPE, 0);
        }
        if (intent.hasExtra(INTENT_KEY_POSTPARAM)) {
            this.postParam = intent.getStringExtra(INTENT_KEY_POSTPARAM);
        }
        if (intent.hasExtra(INTENT_KEY_EXTRA_POST_FUNCTION)) {
            this.postFunction = intent.getIntExtra(INTENT_KEY_EXTRA_POST_FUNCTION, 0);
        }
        if (intent.hasExtra(INTENT_KEY_HIDE_NAV)) {
            this.hideNav = intent.getIntExtra(INTENT_KEY_HIDE_NAV, 0);
        }
        if (intent.hasExtra(INTENT_KEY_HIDE_STATUS)) {
            this.hideStatus = intent.getIntExtra(INTENT_KEY_HIDE_STATUS, 0);
        }
        if (intent.hasExtra(INTENT_KEY_KEEP)) {
            this.keepScreenOn = intent.getBooleanExtra(INTENT_KEY_KEEP, false);
        }
        if (intent.hasExtra(INTENT_KEY_STATIC_TITLE)) {
            this.staticTitle = intent.getStringExtra(INTENT_KEY_STATIC_TITLE);
        }
        if (intent.hasExtra(INTENT_KEY_CACHE_STRATEGY)) {
            this.cacheStrategy = intent.getIntExtra(INTENT_KEY_CACHE_STRATEGY, 0);
        }
        if (intent.hasExtra(INTENT_KEY_STAYAPP)) {
            this.stayApp = intent.getBooleanExtra(INTENT_KEY_STAYAPP, true);
        }

        if (intent.hasExtra(INTENT_KEY_DIALOG_TITLE)) {
            dialogTitle = intent.getStringExtra(INTENT_KEY_DIALOG_TITLE);
        }
        if (intent.hasExtra(INTENT_KEY_DIALOG_SUBTITLE)) {
            dialogSubTitle = intent.getStringExtra(INTENT_KEY_DIALOG_SUBTITLE);
        }
        if (intent.hasExtra(INTENT_KEY_DIALOG_POSITIVETEXT)) {
            dialogPositiveText = intent.getStringExtra(INTENT_KEY_DIALOG_POSITIVETEXT);
        }
        if (intent.hasExtra(INTENT_KEY_DIALOG_NEGATIVETEXT)) {
            dialogNegativeText = intent.getStringExtra(INTENT_KEY_DIALOG_NEGATIVETEXT);
        }
        if (intent.hasExtra(INTENT_KEY_DIALOG_CLOSE_BUTTON)) {
            dialogCloseButton = intent.getIntExtra(INTENT_KEY_DIALOG_CLOSE_BUTTON, 1);
        }
        if (intent.hasExtra(INTENT_KEY_LOADINGTYPE)) {
            loadingType = intent.getIntExtra(INTENT_KEY_LOADINGTYPE, 0);
        }
        if (intent.hasExtra(INTENT_KEY_STATUSBAR_FULL)) {
            statusBarFull = intent.getIntExtra(INTENT_KEY_STATUSBAR_FULL, 0);
        }
        // Must follow the url assignment above, because it rewrites url and then reads its query.
        readUrlParams();
    }

    // 将 fragment 中的查询参数移到 URL 的查询部分
    private void parseUrlFragment() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // pendingUrl keeps the URL exactly as received, and that is what initWebView loads. Only
        // url is rewritten, and url is what the query helpers, logging and timing events use.
        pendingUrl = url;
        Uri uri = Uri.parse(pendingUrl);
        if (uri == null) {
            return;
        }
        String fragment = uri.getFragment();
        if (TextUtils.isEmpty(fragment)) {
            return;
        }
        if (!fragment.contains("?")) {
            return;
        }
        String[] parts = fragment.split("\\?", -1);
        String ssp = uri.getSchemeSpecificPart();
        String tempUrl = uri.getScheme() + ":" + ssp;
        if (ssp.contains("?")) {
            tempUrl = tempUrl + "&" + parts[1];
        } else {
            tempUrl = tempUrl + "?" + parts[1];
        }
        tempUrl = tempUrl + "#" + parts[0];
        url = tempUrl;
    }

    /**
     * This is a presence test. A parameter written as name= counts as present, because
     * getQueryParameter returns an empty string rather than null for it.
     */
    public boolean hasQueryParam(String name) {
        return hasUrl() ? (Uri.parse(url).getQueryParameter(name) != null) : false;
    }

    /**
     * Accepts only non-empty, digits-only values. A minus sign (-1) or any other character yields
     * defValue. A digit string too large for int (99999999999) throws NumberFormatException, which
     * is caught and also yields defValue.
     */
    public int getIntQueryParamOrDefault(String name, int defValue) {
        String value;
        if (!hasUrl()) {
            return defValue;
        }
        value = Uri.parse(url).getQueryParameter(name);
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }

    public int getIntQueryParamOrZero(String name) {
        return getIntQueryParamOrDefault(name, 0);
    }

    /**
     * Empty values fall back to defValue just like missing ones.
     */
    public String getStringQueryParamOrDefault(String name, String defValue) {
        String value;
        if (!hasUrl()) {
            return defValue;
        }
        value = Uri.parse(url).getQueryParameter(name);
        if (TextUtils.isEmpty(value) == false) {
            return value;
        }
        return defValue;
    }

    /**
     * Unlike the OrDefault variants, this returns null when the URL exists but lacks the
     * parameter, and "" only when there is no URL. The callers here check hasQueryParam first.
     */
    public String getStringQueryParam(String name) {
        String value;
        if (hasUrl()) {
            value = Uri.parse(url).getQueryParameter(name);
            return value;
        }
        return "";
    }

    /**
     * Relies on Uri.getBooleanQueryParameter: a present value is false only when it is "false" or
     * "0", ignoring case, and true otherwise. defValue applies only when the parameter is absent.
     */
    public boolean getBooleanQueryParamOrDefault(String name, boolean defValue) {
        if (!hasUrl()) {
            return defValue;
        }
        return Uri.parse(url).getBooleanQueryParameter(name, defValue);
    }

    public boolean getBooleanQueryParam(String name) {
        if (!hasUrl()) {
            return false;
        }
        return Uri.parse(url).getBooleanQueryParameter(name, false);
    }

    private boolean hasUrl() {
        return TextUtils.isEmpty(url) == false;
    }

    /**
     * Reads query parameters that share names with the intent keys, then the Zyb-prefixed aliases.
     * Each assignment is guarded by hasQueryParam, so an absent parameter keeps the intent value;
     * later blocks can overwrite fields set by earlier ones.
     */
    private void readUrlParams() {
        parseUrlFragment();

        if (this.hasQueryParam(INTENT_KEY_ISLANNDSCAPE)) {
            this.isLandscape = this.getIntQueryParamOrDefault(INTENT_KEY_ISLANNDSCAPE,0);
        }

        if (this.hasQueryParam(INTENT_KEY_LANDSCAPE_TYPE)) {
            this.landscapeType = this.getIntQueryParamOrDefault(INTENT_KEY_LANDSCAPE_TYPE,0);
        }

        if (this.hasQueryParam(INTENT_KEY_POSTPARAM)) {
            this.postParam = this.getStringQueryParam(INTENT_KEY_POSTPARAM);
        }

        if (this.hasQueryParam(INTENT_KEY_EXTRA_POST_FUNCTION)) {
            this.postFunction = this.getIntQueryParamOrDefault(INTENT_KEY_EXTRA_POST_FUNCTION,0);
        }

        if (this.hasQueryParam(INTENT_KEY_HIDE_NAV)) {
            this.hideNav = this.getIntQueryParamOrDefault(INTENT_KEY_HIDE_NAV,0);
        }

        if (this.hasQueryParam(INTENT_KEY_HIDE_STATUS)) {
            this.hideStatus = this.getIntQueryParamOrDefault(INTENT_KEY_HIDE_STATUS, 0);
        }

        if (this.hasQueryParam(INTENT_KEY_KEEP)) {
            this.keepScreenOn = this.getBooleanQueryParamOrDefault(INTENT_KEY_KEEP, false);
        }

        if (this.hasQueryParam(INTENT_KEY_STATIC_TITLE)) {
            this.staticTitle = this.getStringQueryParamOrDefault(INTENT_KEY_STATIC_TITLE,"");
        }

        if (this.hasQueryParam(INTENT_KEY_CACHE_STRATEGY)) {
            this.cacheStrategy = this.getIntQueryParamOrDefault(INTENT_KEY_CACHE_STRATEGY,0);
        }

        // Presence was just checked, so the default argument has no effect here or in the other
        // guarded boolean reads.
        if (this.hasQueryParam(INTENT_KEY_STAYAPP)) {
            this.stayApp = this.getBooleanQueryParamOrDefault(INTENT_KEY_STAYAPP,true);
        }

        if (this.hasQueryParam(INTENT_KEY_LOADINGTYPE)) {
            this.loadingType = this.getIntQueryParamOrDefault(INTENT_KEY_LOADINGTYPE, 0);
        }

        // bgColor comes only from the URL; initWebView turns a 0x prefix into # before parsing it.
        if (this.hasQueryParam("bgColor")) {
            this.bgColor = this.getStringQueryParam("bgColor");
        }

        //
        // Zyb params
        //

        if (this.hasQueryParam(INTENT_KEY_ZYB_HIDE_TITLE)) {
            // Both this alias and hideNativeTitleBar below write hideNav, so the later one wins
            // when both appear. applyDefaults turns hideNav 1 into a hidden native title bar.
            this.hideNav = this.getIntQueryParamOrDefault(INTENT_KEY_ZYB_HIDE_TITLE, 0);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_HIDE_NATIVE_NAVBAR)) {
            this.hideNav = this.getIntQueryParamOrDefault(INTENT_KEY_ZYB_HIDE_NATIVE_NAVBAR, 0);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_IGNOREUNKNOWNPROTOCOL)) {
            this.ignoreUnknownProtocol = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_IGNOREUNKNOWNPROTOCOL, false);
        }

        if (this.hasQueryParam("ZybKeepScreenOn")) {
            this.keepScreenOn = this.getBooleanQueryParamOrDefault("ZybKeepScreenOn", false);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_SHOW_SHARE)) {
            this.showShare = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_SHOW_SHARE, false);
        }

        // The second share key is consulted only while showShare is still false, so either key
        // with a true value enables the share button.
        if (!this.showShare && this.hasQueryParam(INTENT_KEY_ZYB_SHOW_SHARE_v2)) {
            this.showShare = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_SHOW_SHARE_v2, false);
        }

        // stayApp is read again here. ZybStayApp below is consulted only when stayApp is false at
        // this point, so it can turn stayApp on but never off.
        if (this.hasQueryParam(INTENT_KEY_STAYAPP)) {
            this.stayApp = this.getBooleanQueryParamOrDefault(INTENT_KEY_STAYAPP, false);
        }
        if (!this.stayApp && this.hasQueryParam(INTENT_KEY_ZYB_STAT_APP)) {
            this.stayApp = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_STAT_APP, false);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_STATIC_TITLE)) {
            // Overrides any staticTitle taken from the staticTitle extra or parameter.
            this.staticTitle = this.getStringQueryParam(INTENT_KEY_ZYB_STATIC_TITLE);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_ERROR_TITLE)) {
            this.errorTitle = this.getStringQueryParam(INTENT_KEY_ZYB_ERROR_TITLE);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_DISABLE_LONGPRESS)) {
            this.disableLongPress = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_DISABLE_LONGPRESS, false);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_WIDEVIEWPORT)) {
            this.wideViewport = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_WIDEVIEWPORT, false);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_BLOCKIMAGE)) {
            // Only an integer value of exactly 1 enables image blocking. A value like true fails
            // the digits check, reads as 0 and leaves blocking off.
            this.blockImage = this.getIntQueryParamOrZero(INTENT_KEY_ZYB_BLOCKIMAGE) == 1;
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_SLIPBACk)) {
            // Any present value other than false or 0 enables swipe-back.
            this.slipBackEnabled = this.getBooleanQueryParam(INTENT_KEY_ZYB_SLIPBACk);
        }

        if (this.hasQueryParam(INTENT_KEY_ZYB_LANDSCAPE)) {
            this.landscape = this.getBooleanQueryParamOrDefault(INTENT_KEY_ZYB_LANDSCAPE, false);
        }

        if (this.hasQueryParam(INTENT_KEY_SHOW_KEYBOARD)) {
            // The parameter names a requirement for user action, so the keyboard is shown when its
            // value is 0. A non-numeric value falls back to 1 and keeps the keyboard hidden.
            showKeyboard = (this.getIntQueryParamOrDefault(INTENT_KEY_SHOW_KEYBOARD, 1) == 0);
        }

        if (this.hasQueryParam(INTENT_KEY_STATUSBAR_FULL)) {
           statusBarFull = this.getIntQueryParamOrDefault(INTENT_KEY_STATUSBAR_FULL, 0);
        }
    }

    private void prepareIntent() {}

    /**
     * Always asks the base class for a translucent status bar.
     */
    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * statusBarFull 1 forces full translucency whatever the base class returns.
     */
    @Override
    public boolean translucentFull() {
        return statusBarFull == 1 || super.translucentFull();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Render timing starts here, before injection and the base set-up, so the renderTime event
        // sent by initGlobalData includes them.
        renderStartTime = System.currentTimeMillis();
        skipInit = false;
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Leaves at once when the intent carries no url extra, no inputHtml extra and no data. The
        // finish override may still start the home page when stayApp applies.
        if (!intent.hasExtra(INTENT_KEY_URL) && !intent.hasExtra(INTENT_KEY_INPUTHTML) && intent.getData() == null) {
            ToastUtil2.showToast("页面地址为空");
            finish();
            return;
        }
        prepareIntent();
        ErrorLogger.log("pageUrl=[" + url + "]");
        if (keepScreenOn) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // With hideStatus 1, notched devices go fullscreen only in landscape, meaning isLandscape
        // or landscapeType is 1. Other devices always go fullscreen.
        if (hideStatus == 1) {
            if (ActivityUtil.hasNotch(this)) {
                if (isLandscape == 1 || landscapeType == 1) {
                    this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // Orientation precedence: the Zyb landscape flag locks landscape, then isLandscape 1
        // follows the sensor, then landscapeType 1 locks landscape, otherwise portrait. Example:
        // isLandscape 1 with landscapeType 1 gives sensor rotation, not locked landscape.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (isLandscape == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (landscapeType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        enableMapConfigListener();
        // Must run before initWebView. It fills postParam for the POST branch and computes
        // showTitle, which initWebView reads straight away.
        applyDefaults(intent);
        setContentView(R.layout.activity_live_cache_web);
        initWebView();
        // Forces the soft keyboard up after 1000 ms on the main thread. The task is dropped with
        // the handler's queue if the activity is destroyed first.
        if (showKeyboard) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }, 1000L);
        }
    }

    /**
     * Configures the web view from the parsed options, registers its listeners and creates
     * loadingHelper, and only then starts the load, so load callbacks find loadingHelper already
     * created.
     */
    private void initWebView() {
        setTitleBarVisible(showTitle);
        if (!TextUtils.isEmpty(staticTitle)) {
            setTitle(staticTitle);
        }
        webView = (CacheHybridWebView) this.findViewById(R.id.web);
        // Accepts 0x-prefixed colours by turning 0x into #, so 0xFF3366 becomes #FF3366. Any value
        // Color.parseColor rejects is printed and the default background stays.
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                String colorString = bgColor.replace("0x", "#");
                int color = Color.parseColor(colorString);
                webView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pins text zoom at 100 percent, so the system font scale does not resize page text.
        webView.getSettings().settings.setTextZoom(100);
        webView.setIgnoreUnknownProtocol(ignoreUnknownProtocol);
        // Returning true consumes every long click, so the web view's own long-press behaviour
        // does not run.
        if (disableLongPress)
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        if (wideViewport) {
            webView.getSettings().settings.setUseWideViewPort(true);
        }
        if (blockImage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().settings.setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().settings.setLoadsImagesAutomatically(false);
            }
        }
        setSwapBackEnabled(slipBackEnabled);
        // cacheStrategy 1 maps to FORCE, 2 to NO_CACHE, and any other value, including the default
        // 0, to NORMAL.
        webView.setCacheStrategy(cacheStrategy == 1 ? CacheStrategy.FORCE : (cacheStrategy == 2 ? CacheStrategy.NO_CACHE : CacheStrategy.NORMAL));
        // Keeps a landscape page from being squeezed into portrait bounds. After a size change
        // from a non-zero earlier size, while landscape by landscapeType or configuration, a
        // switch from wide to tall re-applies the old bounds. Example: old right/bottom 1920/1080
        // and new 1080/1920 keeps 1920/1080, while a change to 1920/1000 is applied. The check is
        // skipped for isLandscape 1.
        webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isLandscape == 1)
                    return;
                if (oldRight > 0 && oldBottom > 0 && ((oldRight != right) || (oldBottom != bottom))) {
                    if (landscapeType == 1 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (oldRight > oldBottom && right < bottom) {
                            webView.layout(oldLeft, oldTop, oldRight, oldBottom);
                        } else {
                            webView.layout(left, top, right, bottom);
                        }
                    }
                }

            }
        });
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ErrorLogger.log("LiveCacheWebActivity.onPageStarted view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
                // Start time for the loadingTime event sent by readExtraFlags.
                loadStartTime = System.currentTimeMillis();
                if (showTitle) {
                    if (!TextUtils.isEmpty(staticTitle)) {
                        setTitle2(staticTitle);
                    } else {
                        String title = view.getTitle();
                        // A static title always takes priority. Page titles containing http, or
                        // equal to about:blank, are not shown.
                        if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.equals("about:blank")) {
                            LiveCacheWebActivity.this.setTitle2(view.getTitle());
                        }
                    }
                    // Has no visible effect, because the override of updateRightLoading always
                    // passes false.
                    updateRightLoading(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recorded whatever the outcome, for handleShareBean's later use.
                pageTitle = view.getTitle();
                ErrorLogger.log("LiveCacheWebActivity.onPageFinished isReceivedError = [" + isReceivedError + "], url = [" + url + "]");
                // When isReceivedError is set, the no-network view replaces the page. The local
                // errorTitle gets a value only when showTitle is true, and showErrorState acts
                // only when showTitle is false, so the error bar then receives null.
                if (isReceivedError) {
                    loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                    String errorTitle = null;
                    if (showTitle) {
                        if (!TextUtils.isEmpty(LiveCacheWebActivity.this.errorTitle)) {
                            errorTitle = LiveCacheWebActivity.this.errorTitle;
                            LiveCacheWebActivity.this.setTitle2(errorTitle);
                        } else if (!TextUtils.isEmpty(view.getTitle())) {
                            errorTitle = view.getTitle();
                            LiveCacheWebActivity.this.setTitle2(errorTitle);
                        }
                    }
                    showErrorState(errorTitle);
                } else {
                    // On success the loadingTime event is sent. Mode 0 then shows the page, while
                    // mode 1 keeps its loading view until showMainView is called.
                    readExtraFlags();
                    if (loadingType == 0) {
                        loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                    }
                    if (showTitle) {
                        if (!TextUtils.isEmpty(staticTitle)) {
                            setTitle2(staticTitle);
                        } else if (!TextUtils.isEmpty(view.getTitle())) {
                            setTitle2(view.getTitle());
                        }
                    }
                }

                // Must be set before the share replay below, because handleShareBean installs the
                // button only once pageFinished is true. It also enables the native lifecycle
                // callbacks.
                pageFinished = true;

                if (showTitle) {
                    refreshTitleBar();
                }
                // Image loading, held back while blockImage is set, is turned fully on once the
                // page has finished.
                if (blockImage && webView != null) {
                    if (!webView.getSettings().settings.getLoadsImagesAutomatically()) {
                        webView.getSettings().settings.setLoadsImagesAutomatically(true);
                    }
                    webView.getSettings().settings.setBlockNetworkImage(false);
                }
                // Replays a share request that arrived before the page finished.
                if (shareDeferred) {
                    handleShareBean(shareBean);
                }
                // Runs after the replay, so when showShare is true its listener replaces the one
                // handleShareBean set on the same right button.
                setupShareButton(showShare);
                // Sends renderTime and zeroes renderStartTime.
                initGlobalData();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ErrorLogger.log("LiveCacheWebActivity.onReceivedError view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
                // Shows the retry view, plus the error bar when the native title bar is hidden.
                loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_ERROR_RETRY);
                showErrorState(null);
            }
        });

        // Only loadingType 0 or 1 creates a helper, and the setLoadState call after this block
        // needs one of them. Both retry handlers dismiss the error title bar before reloading.
        if (loadingType == 0) {
            loadingHelper = new LoadingListAdapter(this, R.id.webview_root_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarState.dismiss();
                    webView.reload();
                }
            });
        } else if (loadingType == 1) {
            loadingHelper = new LoadingViewHelper(this, R.id.webview_root_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleBarState.dismiss();
                    webView.reload();
                }
            });
        }
        // The loading view goes up before the load below starts.
        loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
        // In mode 1 the loading view gets its own back button, told whether the title bar is
        // hidden. Pressing it releases the helper and finishes the activity.
        if(loadingType == 1 && loadingHelper instanceof LoadingViewHelper) {
            ((LoadingViewHelper)loadingHelper).setBackButton(isTitleBarHidden(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LoadingViewHelper)loadingHelper).release();
                    finish();
                }
            });
        }

        // Callbacks from the caching layer of CacheHybridWebView, separate from the page status
        // listener above.
        webView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
            @Override
            public void onLoadStarted(WebView webView, String s) {
                if (showTitle) {
                    if (!TextUtils.isEmpty(staticTitle)) {
                        setTitle2(staticTitle);
                    } else if (!TextUtils.isEmpty(webView.getTitle())) {
                        LiveCacheWebActivity.this.setTitle2(webView.getTitle());
                    }
                    updateRightLoading(true);
                }
            }

            @Override
            public void onLoadFailed(WebView webView, IOException e, String s) {
                // A failed load shows the no-network view. Only when the native title bar is
                // hidden does it also show the error bar, titled with staticTitle.
                loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                showErrorState(staticTitle);
                if (showTitle) {
                    if (!TextUtils.isEmpty(staticTitle)) {
                        setTitle2(staticTitle);
                    } else if (!TextUtils.isEmpty(webView.getTitle())) {
                        LiveCacheWebActivity.this.setTitle2(webView.getTitle());
                    }
                    refreshTitleBar();
                }
                // loadingTime is sent even on failure. renderTime is sent only while
                // renderStartTime is non-zero, that is, not yet reported.
                readExtraFlags();
                if (renderStartTime != 0)
                    initGlobalData();
            }
        });

        // Loads the unmodified pendingUrl, not the rewritten url. With postFunction 1 it POSTs
        // postParam as bytes in the platform default charset; otherwise it GETs with a Referer
        // header made of a fixed base plus the app channel. Without a URL, inputHtml is loaded
        // with the user agent string as its base URL.
        if (!TextUtils.isEmpty(pendingUrl)) {
            if (postFunction == 1) {
                pendingUrl = UrlHelper.processUrl(pendingUrl);
                webView.postUrl(pendingUrl, postParam.getBytes());
            } else {
                Map<String, String> extra = new HashMap<String, String>(1);
                String referer = "https://www.homework-app.example/";
                referer += LiveCommonManager.getChannel();
                extra.put("Referer", referer);
                webView.loadUrl(UrlHelper.processUrl(pendingUrl), extra);
            }
        } else if (!TextUtils.isEmpty(inputHtml)) {
            webView.loadDataWithBaseURL(LiveCommonManager.getUserAgent(), inputHtml, "text/html", "utf-8", "");
        }

        // Keyboard adjustment helper bound to the web view; released in onDestroy.
        webBridge = new KeyboardAdjustHelper(this, webView);

        // Remote web debugging is turned on only when the stored preference string equals debug=1
        // and the API level is 19 or higher.
        String debugFlag = PrefsHelper.getString(LiveCommonPreference.KEY_OPEN_CHROME_DEBUG);
        if (debugFlag != null && debugFlag.equals("debug=1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CacheHybridWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Attaches the error title bar to contentFrame only when the native title bar is hidden. With
     * the native bar visible this does nothing.
     */
    private void showErrorState(String title) {
        // 无原生标题栏时显示错误标题栏
        if (!showTitle) {
            titleBarState.attach(contentFrame).show(title);
        }
    }

    private void releaseResources() {}

    /**
     * Set at the start of onCreate; zero means renderTime has already been reported.
     */
    private long renderStartTime;
    /**
     * Set in onPageStarted.
     */
    private long loadStartTime;

    /**
     * Sends a renderTime event measured from onCreate to now, then zeroes renderStartTime.
     * onLoadFailed checks for that zero before sending again.
     */
    public void initGlobalData() {
        EventSender.newBuilder()
                .name("renderTime")
                .tag("FE")
                .category("FE")
                .duration(System.currentTimeMillis() - renderStartTime)
                .tag("FE")
                .pageUrl(url)
                .build()
                .send();
        renderStartTime = 0;
    }

    /**
     * Sends a loadingTime event measured from the last onPageStarted. It does not reset
     * loadStartTime.
     */
    public void readExtraFlags() {
        EventSender.newBuilder()
                .name("loadingTime")
                .tag("FE")
                .category("FE")
                .duration(System.currentTimeMillis() - loadStartTime)
                .tag("FE")
                .pageUrl(url)
                .build()
                .send();
    }

    /**
     * Acts only for loadingType 1, where onPageFinished leaves the loading view up: it stops the
     * animation and shows the page. Does nothing for loadingType 0.
     */
    public void showMainView() {
        if (loadingType == 1 && loadingHelper instanceof LoadingViewHelper) {
            ((LoadingViewHelper)loadingHelper).hideAnimation();
            loadingHelper.setLoadState(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
        }
    }

    /**
     * Ignores show and always passes false, so the right-hand loading indicator stays hidden.
     */
    @Override
    public void updateRightLoading(boolean show) {
        super.updateRightLoading(false);
    }

    /**
     * Gives the left and right title bar groups equal width so the title between them stays
     * centred. The narrower side takes the wider side's width, and a GONE side counts as 0.
     * Example: left 120 px and right 48 px sets right to 120. getWidth is 0 before the first
     * layout.
     */
    public void adjustTitleBarWidths() {
        if (titleBar == null) {
            return;
        }
        ViewGroup left = (ViewGroup) titleBar.findViewById(R.id.titlebar_left_layout);
        ViewGroup right = (ViewGroup) titleBar.findViewById(R.id.titlebar_right_layout);

        int leftWidth = 0;
        int rightWidth = 0;
        if (left.getVisibility() != View.GONE) {
            leftWidth = left.getWidth();
        }
        if (right.getVisibility() != View.GONE) {
            rightWidth = right.getWidth();
        }
        if (leftWidth > rightWidth) {
            ViewGroup.LayoutParams lp = right.getLayoutParams();
            lp.width = leftWidth;
            right.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = left.getLayoutParams();
            lp.width = rightWidth;
            left.setLayoutParams(lp);
        }
    }

    /**
     * Fills empty dialog button labels and a null postParam, and derives showTitle: the native
     * title bar shows unless hideNav is 1. The intent argument is not read.
     */
    private void applyDefaults(Intent intent) {
        if (postParam == null) {
            postParam = "";
        }

        if (TextUtils.isEmpty(dialogNegativeText)) {
            dialogNegativeText = "取消";
        }
        if (TextUtils.isEmpty(dialogPositiveText)) {
            dialogPositiveText = "确认";
        }
        showTitle = hideNav != 1;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    /**
     * Sends appDidBecomeActive only after the page has finished, with fromPause as isHomeClick.
     * fePageResume is called whenever the page defines it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && pageFinished)
            webView.callNativeCallback("NATIVE_CALLBACK", "{\"action_type\":\"appDidBecomeActive\",\"data\":{\"isHomeClick\":\"" + fromPause + "\"}}");
        if (webView != null)
            webView.pureLoadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
    }

    /**
     * Mirrors onResume with appOnPause and fePagePause, then calls closeAll on the shared
     * AudioPlayer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null && pageFinished)
            webView.callNativeCallback("NATIVE_CALLBACK", "{\"action_type\":\"appOnPause\",\"data\":\"\"}");
        if (webView != null)
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");

        AudioPlayer.getInstance().closeAll(null);
    }

    /**
     * appWillResignActive is sent from onStop, after onPause has sent appOnPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null && pageFinished)
            webView.callNativeCallback("NATIVE_CALLBACK", "{\"action_type\":\"appWillResignActive\",\"data\":{\"isHomeClick\":\"" + fromPause + "\"}}");
    }

    /**
     * Becomes true on the first onPageFinished and is never reset. It gates the native callbacks
     * and share-button setup.
     */
    boolean pageFinished = false;

    /**
     * True while a share request waits for the page to finish; set and cleared in handleShareBean.
     */
    boolean shareDeferred = false;

    private boolean exitOnBack = false;

    /**
     * While true, swipe detection in dispatchTouchEvent is off.
     */
    private boolean swapBackDelegated = true;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared on ACTION_UP.
     */
    float touchDownX = 0;
    float touchDownY = 0;

    /**
     * With swipe detection on, a release more than 300 px right of the press point that is more
     * horizontal than vertical calls window.onSwapBack. Example: down at (100, 500) and up at
     * (450, 600) gives dx 350 > 300 and 350 > 100, so it fires. The event always continues to
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!swapBackDelegated) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getRawX();
                    touchDownY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float currX = ev.getRawX();
                    float currY = ev.getRawY();
                    if (currX - touchDownX > 300) {
                        if (currX - touchDownX > Math.abs(currY - touchDownY)) {
                            // 滑动调用 event
                            webView.loadUrl("javascript:if(window&&window.onSwapBack){window.onSwapBack()}void(0);");
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Teardown here runs after the base class's own onDestroy.
        super.onDestroy();
        if (loadingType == 1 && loadingHelper instanceof LoadingViewHelper) {
            ((LoadingViewHelper) loadingHelper).release();
        }
        if (webView != null) {
            webView = null;
        }
        if (webBridge != null) {
            webBridge.release();
            webBridge = null;
        }
        if (activityList != null && activityList.size() > 0)
            activityList.clear();
        if (mainHandler != null) {
            // Drops a pending keyboard popup before the handler is released.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        // Announces teardown to subscribers of event type 43; callWebJs itself listens on type 42.
        EventBusHelper.post(43);
        releaseResources();
        this.titleBarState.dismiss();
    }

    /**
     * With safeStartActivity true, the default, launch failures such as ActivityNotFoundException
     * are printed and swallowed, so a missing target does nothing. With false they propagate.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (safeStartActivity) {
            try {
                super.startActivityForResult(intent, requestCode, options);

            } catch (ActivityNotFoundException e) {

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }


    /**
     * Tells the page liveVcDidDisappeared once it has finished loading. It then calls the base
     * onBackPressed directly, skipping this class's exit dialog and history handling.
     */
    public void exitLiveVc() {
        if (webView != null && pageFinished)
            webView.callNativeCallback("NATIVE_CALLBACK", "{\"action_type\":\"liveVcDidDisappeared\",\"data\":\"\"}");
        super.onBackPressed();
    }

    /**
     * A staticTitle always overrides the requested title; the title bar groups are re-balanced
     * first.
     */
    @Override
    public void setTitle2(String title) {
        adjustTitleBarWidths();
        super.setTitle2(!TextUtils.isEmpty(staticTitle) ? staticTitle : title);
    }

    /**
     * All three conditions are needed: stayApp, no home activity among the tracked ones, and
     * exactly one tracked activity. The bundle asks for tab 0 and a new task. Any launch exception
     * is printed and super.finish still runs.
     */
    @Override
    public void finish() {
        // 保证离开 Activity 时有一个首页 Activity
        if (stayApp && !isHomeActivityOpen() && ActivityTracker.getActivities().size() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("INPUT_TAB_INDEX", 0);
            bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
            try {
                startActivity(createIntent(RouteFunction.INDEX_ACTIVITY, bundle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * Compares each tracked activity's class name with the home activity path resolved through the
     * router. Null entries are skipped, and any exception counts as not open.
     */
    private boolean isHomeActivityOpen() {
        try {
            List<Activity> activities = ActivityTracker.getActivities();
            if (activities != null && !activities.isEmpty()) {
                for (Activity activity : activities) {
                    if (activity == null) {
                        continue;
                    }
                    String className = activity.getComponentName().getClassName();
                    if (className.equals(RouterIntentFactory.handleFunction(
                            RouteFunction.GET_INDEX_ACTIVITY_WHOLE_PATH, null))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the web view as well; webView must still be set.
        webView.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Hides the right loading indicator and re-balances the title bar widths after a title change.
     */
    public void refreshTitleBar() {
        this.updateRightLoading(false);
        adjustTitleBarWidths();
    }

    /**
     * Installs a generic share button when showShare is true. Its title comes from the page, with
     * the application info's name field as fallback; the other share fields use doShare defaults.
     */
    protected void setupShareButton(boolean showShare) {
        if (showShare) {
            this.setRightImageButton(R.drawable.nav_icon_share);
            this.getRightButtonView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = "";
                    title = getWebView().getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getApplication().getApplicationInfo().name;
                    }
                    doShare(title, "", "icon", "", webView.getUrl(), "", null);
                }
            });
        }
    }

    /**
     * Collects launch extras for this activity under the key constants below.
     */
    public static class Builder {

        Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, LiveCacheWebActivity.class);
        }

        public Intent build() {
            return intent;
        }

        public Builder withInputHtml(String html) {
            intent.putExtra(INTENT_KEY_INPUTHTML, html);
            return this;
        }

        public Builder withHideNav(int hide) {
            intent.putExtra(INTENT_KEY_HIDE_NAV, hide);
            return this;
        }

        public Builder withHideStatus(int hide) {
            intent.putExtra(INTENT_KEY_HIDE_STATUS, hide);
            return this;
        }

        public Builder withLandscapeType(int type) {
            intent.putExtra(INTENT_KEY_LANDSCAPE_TYPE, type);
            return this;
        }

        public Builder withIsLandscape(int is) {
            intent.putExtra(INTENT_KEY_ISLANNDSCAPE, is);
            return this;
        }

        public Builder withUrl(String url) {
            intent.putExtra(INTENT_KEY_URL, url);
            return this;
        }

        /**
         * Writes the title under both the staticTitle and ZybStaticTitle keys; onIntentReceived
         * reads the staticTitle one.
         */
        public Builder withStaticTitle(String title) {
            intent.putExtra(INTENT_KEY_STATIC_TITLE, title);
            intent.putExtra(INTENT_KEY_ZYB_STATIC_TITLE, title);
            return this;
        }

        public Builder withLoadingType(int loadingType) {
            intent.putExtra(INTENT_KEY_LOADINGTYPE, loadingType);
            return this;
        }

        public Builder withStaBarFull(int staBarFull) {
            intent.putExtra(INTENT_KEY_STATUSBAR_FULL, staBarFull);
            return this;
        }

        /**
         * dialogCloseButton picks which button leaves the page: 0 the positive one, 1 the negative
         * one. A title and subtitle that are both empty disable the dialog.
         */
        public Builder withDialog(String dialogTitle, String dialogSubTitle, String dialogPositiveText, String dialogNegativeText, int dialogCloseButton) {
            intent.putExtra(INTENT_KEY_DIALOG_TITLE, dialogTitle);
            intent.putExtra(INTENT_KEY_DIALOG_SUBTITLE, dialogSubTitle);
            intent.putExtra(INTENT_KEY_DIALOG_POSITIVETEXT, dialogPositiveText);
            intent.putExtra(INTENT_KEY_DIALOG_NEGATIVETEXT, dialogNegativeText);
            intent.putExtra(INTENT_KEY_DIALOG_CLOSE_BUTTON, dialogCloseButton);
            return this;
        }

    }

    /**
     * Most of these names serve both as intent extra keys and as URL query parameter names, so a
     * URL can carry the same options as an intent.
     */
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_INPUTHTML = "inputHtml";
    public static final String INTENT_KEY_HIDE_NAV = "hideNav";
    public static final String INTENT_KEY_HIDE_STATUS = "hideStatus";
    public static final String INTENT_KEY_ISLANNDSCAPE = "isLandscape";
    public static final String INTENT_KEY_LANDSCAPE_TYPE = "landscapeType";
    public static final String INTENT_KEY_POSTPARAM = "postParam";
    public static final String INTENT_KEY_EXTRA_POST_FUNCTION = "postFunction";
    public static final String INTENT_KEY_KEEP = "keep";
    public static final String INTENT_KEY_STATIC_TITLE = "staticTitle";
    public static final String INTENT_KEY_CACHE_STRATEGY = "cacheStrategy";
    public static final String INTENT_KEY_STAYAPP = "stayApp";
    public static final String INTENT_KEY_DIALOG_TITLE = "dialogTitle";
    public static final String INTENT_KEY_DIALOG_SUBTITLE = "dialogSubTitle";
    public static final String INTENT_KEY_DIALOG_POSITIVETEXT = "dialogPositiveText";
    public static final String INTENT_KEY_DIALOG_NEGATIVETEXT = "dialogNegativeText";
    public static final String INTENT_KEY_DIALOG_CLOSE_BUTTON = "dialogCloseBtn";
    public static final String INTENT_KEY_LOADINGTYPE = "loadingType";
    public static final String INTENT_KEY_STATUSBAR_FULL = "staBarFull";

    /**
     * Alias names that readUrlParams reads from URL query parameters.
     */
    public static final String INTENT_KEY_ZYB_HIDE_TITLE = "ZybHideTitle";
    public static final String INTENT_KEY_ZYB_HIDE_NATIVE_NAVBAR = "hideNativeTitleBar";
    public static final String INTENT_KEY_ZYB_IGNOREUNKNOWNPROTOCOL = "ignoreUnknownProtocol";
    public static final String INTENT_KEY_ZYB_SHOW_SHARE = "isshare";
    public static final String INTENT_KEY_ZYB_SHOW_SHARE_v2 = "ZybShowShare";
    public static final String INTENT_KEY_ZYB_STAT_APP = "ZybStayApp";
    public static final String INTENT_KEY_ZYB_WIDEVIEWPORT = "ZybWideViewport";
    public static final String INTENT_KEY_ZYB_BLOCKIMAGE = "ZybBlockimage";
    public static final String INTENT_KEY_ZYB_SLIPBACk = "ZybAbleSlipBack";
    public static final String INTENT_KEY_ZYB_DISABLE_LONGPRESS = "ZybDisableLongPress";
    public static final String INTENT_KEY_ZYB_STATIC_TITLE = "ZybStaticTitle";
    public static final String INTENT_KEY_ZYB_ERROR_TITLE = "ZybErrorTitle";
    public static final String INTENT_KEY_ZYB_LANDSCAPE = "ZybLandscape";

    public static final String INTENT_KEY_SHOW_KEYBOARD = "keyboardDisplayRequiresUserAction";

    /**
     * The defaults below apply when neither an extra nor a query parameter sets a field.
     */
    public String url = "";
    public String inputHtml = "";
    public int isLandscape;
    public int landscapeType;
    public String postParam = "";
    public int postFunction;
    public int hideNav;
    public int hideStatus;
    public boolean keepScreenOn;
    public String staticTitle;
    public String errorTitle;
    public int cacheStrategy;
    /**
     * Defaults to true, so finish may start the home activity unless an extra or parameter clears
     * it.
     */
    public boolean stayApp = true;
    /**** Zyb ****/
    public boolean ignoreUnknownProtocol;
    public boolean showShare;
    public boolean wideViewport;
    public boolean blockImage;
    public boolean slipBackEnabled;
    public boolean disableLongPress;
    public int loadingType;
    public int statusBarFull;
    public String bgColor;
    public boolean landscape;
    private boolean showKeyboard = false;

    /**** for exit dialog ****/
    public String dialogTitle = "";
    public String dialogSubTitle = "";
    /**
     * applyDefaults restores these same labels if an extra sets them empty.
     */
    public String dialogPositiveText = "确认";
    public String dialogNegativeText = "取消";
    /**
     * 0 lets the positive button leave and 1 the negative one; any other value lets neither leave.
     */
    public int dialogCloseButton = 0;

    HybridWebView.ActionCallback backCallback = null;
    public boolean safeStartActivity = true;
    /**
     * Derived from hideNav in applyDefaults; handleShareBean can switch it on later.
     */
    private boolean showTitle;

    /**
     * Controls the error title bar that showErrorState attaches when the native title bar is
     * hidden; dismissed on retry and in onDestroy.
     */
    private WebErrorTitleBar.Controller titleBarState = WebErrorTitleBar.Controller.create();
    /** Whether the base page's set-up is skipped (never for this page). */
    private boolean skipInit;
    /** Pages this one opened and keeps track of; let go when it is destroyed. */
    private final java.util.List<Activity> activityList = new java.util.ArrayList<>();
    private boolean jsBackHandled;
    /**
     * URL as received, before parseUrlFragment rewrites url; null when no URL was given.
     */
    private String pendingUrl;

    /**
     * The title bar back button and the system back key share one path: the exit dialog if
     * configured, otherwise handleBack.
     */
    @Override
    public void onLeftButtonClicked(View v) {
        if (!showExitDialog()) {
            handleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (!showExitDialog()) {
            handleBack();
        }
    }
    /**
     * Returns false, letting back proceed, when both dialog title and subtitle are empty.
     * Otherwise it shows the dialog and returns true, so the caller does nothing more. Example:
     * dialogCloseButton 1 makes the negative button leave the page, while the positive button runs
     * nothing from this code.
     */
    private boolean showExitDialog() {
        if ((TextUtils.isEmpty(dialogTitle)) && (TextUtils.isEmpty(dialogSubTitle))) {
            return false;
        }
        new MDialog.Builder(LiveCacheWebActivity.this)
                .title(dialogTitle)
                .content(dialogSubTitle)
                .positiveText(dialogPositiveText)
                .negativeText(dialogNegativeText)
                .cancelable(true)
                .onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog dialog, DialogAction which) {
                        if (dialogCloseButton == 0) {
                            // Calls handleBack and then finish, so the page closes even if
                            // handleBack only stepped back in the web history.
                            handleBack();
                            finish();
                        }
                    }
                })
                .onNegative(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog dialog, DialogAction which) {
                        if (dialogCloseButton == 1) {
                            handleBack();
                            finish();
                        }
                    }
                }).build().show();
        return true;
    }

    /**
     * Works in three modes. exitOnBack leaves at once; otherwise, unless jsBackHandled, the web
     * history is walked; with jsBackHandled the page decides through backCallback or
     * window.onBack.
     */
    private void handleBack() {
        if (exitOnBack) {
            exitLiveVc();
        } else if (!jsBackHandled) {
            try {
                // backCallback is notified before every goBack step. If a step leaves the history
                // index unchanged, the loop keeps stepping back until the index moves or no
                // history remains. An empty history exits the page.
                if (webView.canGoBack()) {
                    currentWebIndex = webView.copyBackForwardList().getCurrentIndex();
                    if (backCallback != null) {
                        backCallback.call("");
                    }
                    webView.goBack();
                    int webCurrentIndex = webView.copyBackForwardList().getCurrentIndex();
                    ErrorLogger.log("LiveCacheWebActivity.performOnBackPressed currentWebIndex=[" + currentWebIndex + "] webCurrentIndex=[" + webCurrentIndex + "]");
                    // 返回后仍停留在同一历史位置时继续后退
                    while (currentWebIndex == webCurrentIndex) {
                        if (webView.canGoBack()) {
                            if (backCallback != null) {
                                backCallback.call("");
                            }
                            webView.goBack();
                            webCurrentIndex = webView.copyBackForwardList().getCurrentIndex();
                            ErrorLogger.log("LiveCacheWebActivity.performOnBackPressed webCurrentIndex=[" + webCurrentIndex + "]");
                        } else {
                            break;
                        }
                    }
                } else {
                    currentWebIndex = 0;
                    exitLiveVc();
                }
            } catch (Exception e) {
                // An exception from the history calls is printed, and this back press ends there.
                e.printStackTrace();
            }
        } else {
            // js 事件回调
            HybridWebView.ActionCallback callback = this.backCallback;
            if (callback == null) {
                webView.pureLoadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
            } else {
                callback.call("");
            }
        }
    }



    /**
     * Fills defaults for empty arguments and resolves img as a raw resource name, where
     * getIdentifier gives 0 if none exists. It then hands everything to the routed
     * ShareUtilService. The result returns through the holder's callback and goes to
     * shareResultCallback if one is set; any exception is printed and sharing is skipped.
     */
    void doShare(String title, String text2, String img, String weiboSuffix, String url2, String origin, List<Integer> typeList) {
        try {
            JsonCallbackHolder holder = new JsonCallbackHolder(new ResultCallback() {
                @Override
                public void callback(Object object) {
                    onShareResult((JSONObject) object);
                }

                public void onShareResult(JSONObject jsonObject) {
                    if (shareResultCallback != null) {
                        shareResultCallback.call(jsonObject);
                    }
                }
            });
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            String text = TextUtils.isEmpty(text2) ? "乐学直播课,在家学的名师直播课" : text2;
            String android_url = TextUtils.isEmpty(url2) ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.homework&g_f=991653" : url2;
            String short_url = android_url;
            // When url2 is empty, this text is composed from the title and the fallback URL;
            // otherwise weiboSuffix is used as given.
            String xinlangwb = TextUtils.isEmpty(url2) ? (title + short_url + " (想了解更多?@乐学App ,下载App: http://www.homework-app.example )") : weiboSuffix;
            String share_origin = TextUtils.isEmpty(origin) ? "Native_Share_WebActivity_Show_Share_Btn" : origin;
            int resId = getResources().getIdentifier(img, "raw", getPackageName());
            ARouter.getInstance().navigation(ShareUtilService.class).share(this, title, text, android_url, img, xinlangwb, resId, share_origin, "LiveCacheWebActivity", true, holder.placeholder, typeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleShareBean(LiveShowCacheActivityShareAction.ShareBean shareBean) {
        handleShareBean(shareBean, null);
    }

    /**
     * A null callback keeps any earlier shareResultCallback. Once the page has finished, a sharing
     * bean forces the title bar visible and installs the share button; before that, shareDeferred
     * records it so onPageFinished calls this again. Example: isShare true with pageFinished false
     * sets shareDeferred true, and isShare false clears it. shareBean must not be null.
     */
    public void handleShareBean(final LiveShowCacheActivityShareAction.ShareBean shareBean, HybridWebView.ActionCallback callback) {
        if (callback != null) {
            this.shareResultCallback = callback;
        }
        this.shareBean = shareBean;
        if (shareBean.isShare && pageFinished) {
            if (!showTitle) {
                showTitle = true;
                setTitleBarVisible(true);
                if (TextUtils.isEmpty(staticTitle)) {
                    setTitle2(pageTitle);
                } else {
                    setTitle2(staticTitle);
                }
            }
            setRightImageButton(R.drawable.nav_icon_share);
            getRightButtonView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(shareBean.title, shareBean.text2, shareBean.img, shareBean.weiboSuffix, shareBean.url2, shareBean.origin, shareBean.typeList);
                }
            });
        }
        shareDeferred = !shareBean.isShare || pageFinished ? false : true;
    }
    /**
     * Runs on the main thread for event type 42 and loads the event data in the web view, for
     * example a javascript: URL. Empty data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 42)
    public void callWebJs(Event<String> event) {
        String data = event.getData();
        ErrorLogger.log("LiveCacheWebActivity callWebJs eventType=[" + event.getEventType() + "] data[ " + data + " ]");
        if (!StringUtils.isEmpty(data)) {
            webView.loadUrl(data);
        }
    }
}
