/*
 * Base activity for a screen that hosts a cached hybrid web page. onCreate opens a page trace when
 * the intent's hybrid flag is 1, loads the shared HybridParamsInfo from the intent and registers a
 * home-key receiver. initPage then builds the web view and its collaborators through overridable
 * factory hooks, registers the web actions and builds and loads a WebPage; lifecycle callbacks are
 * forwarded to that page. Web actions reach the activity through the PageHost callbacks, which
 * mostly update hybridParams and the title bar. That same object also drives back handling and the
 * right-swipe gesture that calls the page's script.
 */
package com.dradenor.parent.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.framework.AppInitHelper;
import com.syronix.action.core.CoreBlockImageWebAction;
import com.syronix.action.core.CoreChangeBackGestureStatusAction;
import com.syronix.action.core.CoreCloseWebCacheVcAction;
import com.syronix.action.core.CoreForbidBackWebAction;
import com.syronix.action.core.CoreHideTitleBarAction;
import com.syronix.action.core.CoreHybridPauseWebAction;
import com.syronix.action.core.CoreHybridResumeWebAction;
import com.syronix.action.core.CoreModifyPageTitleAction;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreSwapBackAction;
import com.syronix.action.core.CoreUpdateBarTitleAction;
import com.syronix.action.core.CoreWebCacheFinishPageAction;
import com.syronix.action.core.CoreWebCacheForbidBackAction;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.action.corebus.CoreShowShareBtnWebAction;
import com.syronix.action.corebus.ShowCacheActivityShareAction;
import com.syronix.common.logger.Logger;
import com.syronix.common.logger.trace.PageTracer;
import com.syronix.debug.DebugLog;
import com.syronix.page.PageHost;
import com.syronix.page.PageListener;
import com.syronix.page.PageProvider;
import com.syronix.page.WebPage;
import com.syronix.page.config.DefaultPageConfig;
import com.syronix.page.config.PageConfig;
import com.syronix.page.gesture.PageGesture;
import com.syronix.page.manager.PageManager;
import com.syronix.page.params.HybridParamsInfo;
import com.syronix.page.util.MessageUtil;
import com.syronix.page.util.PageIdUtil;
import com.syronix.page.util.PageResourceUtil;
import com.syronix.receiver.HomeKeyBroadcastReceiver;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.activity.base.TitleActivity;

import java.util.List;

/**
 * Subclasses must supply the container view and the web view; the other factory and flag methods
 * have defaults they may override.
 */
public abstract class ParentBaseCacheHybridActivity extends TitleActivity implements PageHost {
    /**
     * Created at most once in onCreate and unregistered in onDestroy.
     */
    protected HomeKeyBroadcastReceiver homeKeyReceiver;
    protected WebPage webPage;
    protected CacheHybridWebView webView;
    /**
     * State shared by the lifecycle, the host callbacks and touch dispatch; it stays null until
     * loadParams runs with a non-null intent, which is why most readers check it.
     */
    protected HybridParamsInfo hybridParams;

    public static Logger logger = new Logger("ParentBaseCacheHybridActivity", false);

    /**
     * Read from the intent before super.onCreate; only the value 1 opens and later closes a page
     * trace.
     */
    private int hybridFlag;
    private String pageLogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the trace also covers the base class's own creation work.
        startPageLog();
        super.onCreate(savedInstanceState);
        loadParams(getIntent());
        // The anonymous receiver marks homeKeyPressed on a home press, and onResume clears it, so
        // the flag is true only between a home press and the next resume.
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyBroadcastReceiver(this) {
                @Override
                public void onHomePressed() {
                    hybridParams.homeKeyPressed = true;
                }
            };
        }
        homeKeyReceiver.register();
    }

    @Override
    public boolean isSpecialMode() {
        // Because && binds tighter than ||, this reads as (params present and specialMode is 1) or
        // the base class reports special mode.
        if (hybridParams != null && hybridParams.specialMode == 1 || super.isSpecialMode()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHybridPage() {
        return true;
    }

    private void startPageLog() {
        hybridFlag = HybridParamsInfo.getHybridFlag(getIntent());
        if (hybridFlag == 1) {
            // Each page gets a distinct id from PageIdUtil.nextId, and the same string is passed
            // as the trace key and again as a later begin argument.
            pageLogId = "hybridPage_" + PageIdUtil.nextId();
            PageTracer.getInstance().begin(pageLogId, AppInitHelper.getVersion() + "", "-1", pageLogId, "web_activity");
        }
    }

    private void endPageLog() {
        if (hybridFlag == 1) {
            // Guarded by the same flag as begin, so end is only issued for a trace that was
            // started, using the same pageLogId.
            PageTracer.getInstance().end(pageLogId, new String[0]);
        }
    }


    /**
     * Prefers the serialized HybridParamsInfo extra and falls back to createHybridParams when the
     * extra is absent, deserializing throws or the result is null. In every non-null-intent case,
     * readFromIntent then overlays the intent's values; a null intent leaves hybridParams
     * unchanged.
     */
    public void loadParams(Intent intent) {
        if (intent != null) {
            HybridParamsInfo params;
            if (intent.hasExtra("HybridParamsInfo")) {
                //获取hybridParams
                try {
                    params = (HybridParamsInfo) intent.getSerializableExtra("HybridParamsInfo");
                } catch (Exception e) {
                    params = null;
                }
                if (params == null) {
                    hybridParams = createHybridParams();
                } else {
                    hybridParams = params;
                }
            } else {
                hybridParams = createHybridParams();
            }
            hybridParams.readFromIntent(intent);
        }
    }

    /**
     * The web view must be created first because registerWebActions and the getWebView builder
     * call both read the webView field. A hook that returns null passes that null straight to the
     * builder.
     */
    public void initPage() {
        if (getIntent() == null) {
            MessageUtil.show("页面地址为空");
            finish();
            return;
        }

        webView = createWebView();
        PageConfig pageConfig = createPageConfig();
        PageManager pageHelper = createPageHelper();
        PageGesture pageGesture = createPageGesture();
        View.OnLayoutChangeListener layoutChangeListener = createLayoutChangeListener();
        CacheHybridWebView.WebClient webViewClient = createWebViewClient();
        PageProvider pageProvider = createPageProvider();

        // Actions are registered before build and load so they are in place before the page starts
        // loading.
        registerWebActions();

        // The builder result is initialised and then loaded in one chain; webPage is only assigned
        // after load returns.
        webPage = WebPage.builder(this)
                .setHybridParams(getHybridParams())
                .setWebView(getWebView())
                .setContainerView(getContainerView())
                .setPageListener(getPageListener())
                .setSwipeBackEnabled(enableSwipeBack())
                .setPageAnimEnabled(isPageAnimEnabled())
                .setPageConfig(pageConfig)
                .setPageManager(pageHelper)
                .setPageProvider(pageProvider)
                .setNativeForwardEnabled(isNativeForwardEnabled())
                .setLayoutChangeListener(layoutChangeListener)
                .setTitleBarShown(isTitleBarShown())
                .setPageGesture(pageGesture)
                .setCacheEnabled(isCacheEnabled())
                .setWebClient(webViewClient)
                .build()
                .init()
                .load();
    }

    /**
     * 注册页面使用的 web action
     */
    protected void registerWebActions() {
        // Each string is the action name a page uses to invoke the paired action; subclasses can
        // override this method to change or extend the set.
        webView.registerAction("show_share", new CoreShowShareBtnWebAction());
        webView.registerAction("showCacheActivityShare", new ShowCacheActivityShareAction());
        webView.registerAction("blockimage", new CoreBlockImageWebAction());
        webView.registerAction("webCacheFinishPage", new CoreWebCacheFinishPageAction());
        webView.registerAction("webCacheForbidBack", new CoreWebCacheForbidBackAction());
        webView.registerAction("forbidBack", new CoreForbidBackWebAction());
        webView.registerAction("closeWebCacheVc", new CoreCloseWebCacheVcAction());
        webView.registerAction("commonUpdateBarTitle", new CoreUpdateBarTitleAction());
        webView.registerAction("modifyTitleText", new CoreModifyPageTitleAction());
        webView.registerAction("commonHideTitleBar", new CoreHideTitleBarAction());
        webView.registerAction("swapBack", new CoreSwapBackAction());
        webView.registerAction("saleChangeBackGestureStatus", new CoreChangeBackGestureStatusAction());
        webView.registerAction("hybridPause", new CoreHybridPauseWebAction());
        webView.registerAction("hybridResume", new CoreHybridResumeWebAction());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because lifecycle callbacks can run while webPage is still null, before initPage
        // has built it.
        if (webPage != null) {
            webPage.onResume();
        }
        // Coming back to the foreground ends the home-pressed window opened by the receiver.
        if (hybridParams != null) {
            hybridParams.homeKeyPressed = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webPage != null) {
            webPage.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webPage != null) {
            webPage.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the page is destroyed first, then the trace is ended and the receiver
        // unregistered, shared page resources are released, and the base class is destroyed last.
        DebugLog.log("BaseCacheHybridActivity onDestroy");
        if (webPage != null) {
            webPage.onDestroy();
        }
        endPageLog();

        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister();
        }

        PageResourceUtil.release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void pauseHybrid() {
        // Needs initPage to have created webView.
        webView.pauseHybrid();
    }

    @Override
    public void resumeHybrid() {
        webView.resumeHybrid();
    }

    @Override
    public void applyWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.ActionCallback callback) {
        // In each bean field, -1 means leave unchanged and 1 means true. For example, hideNavBar 1
        // sets showTitleBar to false, so a title in the same bean is then skipped. Status-bar and
        // all-light values are always stored, but they are only applied on screen when the page
        // config is a DefaultPageConfig.
        if (hybridParams != null && windowConfigBean != null) {
            if (windowConfigBean.hideStatusBar != -1) {
                hybridParams.hideStatusBar = windowConfigBean.hideStatusBar;
                PageConfig pageConfig = webPage.getPageConfig();
                if (pageConfig instanceof DefaultPageConfig) {
                    ((DefaultPageConfig) pageConfig).updateStatusBar(this, hybridParams);
                }
            }

            if (windowConfigBean.hideNavBar != -1) {
                hybridParams.showTitleBar = windowConfigBean.hideNavBar == 1 ? false : true;
                showTitleBar(hybridParams.showTitleBar);
            }

            if (hybridParams.showTitleBar && !TextUtils.isEmpty(windowConfigBean.title)) {
                hybridParams.title = windowConfigBean.title;
                setPageTitle(hybridParams.title);
            }

            if (windowConfigBean.allLight != -1) {
                hybridParams.allLight = windowConfigBean.allLight == 1 ? true : false;
                PageConfig pageConfig = webPage.getPageConfig();
                if (pageConfig instanceof DefaultPageConfig) {
                    ((DefaultPageConfig) pageConfig).updateAllLight(this, hybridParams);
                }
            }

            // Both the flag and the data are needed. showShare then receives the data whether
            // showShareBtn became true or false.
            if (windowConfigBean.showShareBtn != -1 && windowConfigBean.shareData != null) {
                hybridParams.showShareBtn = windowConfigBean.showShareBtn == 1 ? true : false;
                hybridParams.shareData = windowConfigBean.shareData;
                showShare(hybridParams.shareData);
            }

            // The callback is kept in hybridParams next to the dialog data, which ties the two to
            // the same back-dialog setting.
            if (windowConfigBean.backShowDialog != -1 && windowConfigBean.dialogData != null) {
                hybridParams.backShowDialog = windowConfigBean.backShowDialog == 1 ? true : false;
                hybridParams.dialogData = windowConfigBean.dialogData;
                hybridParams.dialogCallback = callback;
            }
        }
    }

    @Override
    public void exitPage(int level) {
        // Level 1 disables back; any other level enables it again. The confirm dialog is then
        // switched off for this single handleBack call and put back afterwards.
        setBackDisabled(level == 1);
        // 返回时不弹出确认框，执行完后恢复原值
        boolean showDialogTemp = hybridParams.backShowDialog;
        hybridParams.backShowDialog = false;
        getPageManager().getBackHandler().handleBack();
        hybridParams.backShowDialog = showDialogTemp;
    }

    @Override
    public void hideTitleBar(boolean isHidden) {
        super.setTitleBarHidden(isHidden);
    }

    @Override
    public void showTitleBar(boolean isShow) {
        super.setTitleVisible(isShow);
    }

    @Override
    public void setPageTitle(String title) {
        super.setPageTitle(title);
    }

    @Override
    public void updateTitleBar(boolean isShow) {
        super.refreshTitleBar();
    }

    /**
     * Intentionally empty in this base page.
     */
    @Override
    public void setForward(boolean isFoward) {
    }

    @Override
    public void setSwapBackDisabled(boolean flag) {
        if (hybridParams != null) {
            hybridParams.swapBackDisabled = flag;
        }
    }

    /**
     * Empty hook; subclasses that show sharing override it.
     */
    @Override
    public void showShare(CoreShareWebAction.CommonShareBean data) {
    }

    /** Shows or hides the page's share entry in its title bar; this base page has none. */
    public void showShareButton(boolean isShare) {
    }

    /**
     * Empty in this base page; every argument, including the callback, is ignored.
     */
    @Override
    public void share(final String shareTitle, final String extraTitle, final String summary, String shareUrl, String imgUrl, String imgBase64, List<Integer> appIdList, HybridWebView.ActionCallback callback) {
    }

    /**
     * Does nothing while hybridParams is null; the same holds for setFullScreenFlag.
     */
    public void setBackDisabled(boolean backDisabled) {
        if (hybridParams != null) {
            hybridParams.backDisabled = backDisabled;
        }
    }

    public void setFullScreenFlag(boolean fullScreen) {
        if (hybridParams != null) {
            hybridParams.fullScreen = fullScreen;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back is handled only by the page manager's back handler; this
        // needs webPage to have been built.
        getPageManager().getBackHandler().handleBack();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the base class first and then to the web view, so the web side can
        // consume results from activities it launched.
        webView.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // With safeStartActivity set, launch failures are printed and swallowed, and the request
        // simply does nothing. Otherwise any exception reaches the caller.
        if (hybridParams != null && hybridParams.safeStartActivity) {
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
     * Raw screen coordinates of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    float touchDownX = 0;
    float touchDownY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gesture detection only runs while swipe-back is allowed.
        if (hybridParams != null && !hybridParams.swapBackDisabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getRawX();
                    touchDownY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float touchUpX = ev.getRawX();
                    float touchUpY = ev.getRawY();
                    // 向右滑动距离足够且以水平方向为主时，通知前端执行返回
                    if ((touchUpX - touchDownX) > 300 && (touchUpX - touchDownX) > Math.abs(touchUpY - touchDownY)) {
                        // The script calls window.onSwapBack only if the page defines it. The
                        // trailing void(0) keeps the javascript: URL from producing a value.
                        webView.loadUrl("javascript:if(window&&window.onSwapBack){" +
                                "window.onSwapBack()" +
                                "}void(0);");
                        logger.d("BaseCacheHybridActivity", "fe window.onSwapBack 执行");
                    }
                    break;
                default:
                    break;
            }
        }

        // The event is always passed on, so detecting the swipe never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }


    public HybridParamsInfo getHybridParams() {
        return hybridParams;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    /**
     * Valid only after initPage has assigned webPage.
     */
    public PageManager getPageManager() {
        return webPage.getPageManager();
    }

    public abstract ViewGroup getContainerView();

    /**
     * The activity acts as its own page listener.
     */
    public PageListener getPageListener() {
        return this;
    }

    protected abstract CacheHybridWebView createWebView();

    protected PageConfig createPageConfig() {
        return new DefaultPageConfig<>();
    }

    protected HybridParamsInfo createHybridParams() {
        return new HybridParamsInfo();
    }

    /**
     * This hook and the other null-returning ones below hand null to the WebPage builder unless
     * overridden.
     */
    protected PageManager createPageHelper() {
        return null;
    }

    protected PageProvider createPageProvider() {
        return null;
    }

    protected View.OnLayoutChangeListener createLayoutChangeListener() {
        return null;
    }

    protected PageGesture createPageGesture() {
        return null;
    }

    protected CacheHybridWebView.WebClient createWebViewClient() {
        return null;
    }

    /**
     * Default flags passed to the builder; subclasses override them per screen, and swipe-back is
     * the only one off by default.
     */
    protected boolean isCacheEnabled() {
        return true;
    }

    protected boolean isTitleBarShown() {
        return true;
    }

    protected boolean isNativeForwardEnabled() {
        return true;
    }

    protected boolean isPageAnimEnabled() {
        return true;
    }

    protected boolean enableSwipeBack() {
        return false;
    }
}
