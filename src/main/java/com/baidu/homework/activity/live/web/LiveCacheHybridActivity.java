/*
 * Hosts a cached hybrid web page for live screens by plugging live-specific pieces into the base
 * activity: a URL loader, parsed parameters, loading, back-press and logging providers, and page
 * and load listeners. Load outcomes flow through the listeners into the loading provider, which
 * switches between loading, main, retry and no-network views, and into the error title bar when
 * the page hides its own title bar. Event-bus registration in onCreate is paired with
 * unregistration in onDestroy; while registered, two subscribers let other components push a URL
 * into the web view or reload the open web views. An inner builder assembles the launching Intent.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.hybrid.LiveCloseDialogPage;
import com.baidu.homework.activity.live.web.hybrid.LiveLoadingPage;
import com.baidu.homework.activity.live.web.hybrid.LiveWebParamsProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.eventbus.core.EventMessage;
import com.baidu.homework.livecommon.helper.KeyboardAdjustHelper;
import com.baidu.homework.livecommon.lifecycle.ActivityTracker;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;
import com.baidu.homework_livecommon.R;
import com.syronix.action.core.CoreOpenWindowAction;
import com.syronix.common.web.WebView;
import com.syronix.page.UrlLoader;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.listener.DefaultUrlLoadListener;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.BackPressedProvider;
import com.syronix.page.provider.BaseProviderFactory;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.NlogProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;
import java.util.List;

public class LiveCacheHybridActivity extends BaseCacheHybridActivity implements LiveHybridCallback {
    /**
     * Created only when the activity starts in landscape, so it stays null otherwise; onDestroy
     * releases it and clears the field.
     */
    private KeyboardAdjustHelper landscapeHelper;
    /**
     * Shared by the retry hook, the error listeners and onDestroy, which attach, show and dismiss
     * the same bar.
     */
    private WebErrorTitleBar.Controller errorTitleBar = WebErrorTitleBar.Controller.create();

    /**
     * The cast holds because createProviderFactory supplies a LiveLoadingPage subclass as the
     * loading provider.
     */
    @Override
    public void retryLoading() {
        ((LiveLoadingPage) getProviderFactory().getLoadingProvider()).showLiveView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already in place during the base
        // class's creation.
        setPageOrientation = false;
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // The loading view is shown here explicitly because isDefaultLoadingEnable returns false.
        getProviderFactory().getLoadingProvider().showLoadingView();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时才添加
            landscapeHelper = new KeyboardAdjustHelper(this, webView);
        }
    }

    @Override
    protected void initTest() {
        // Adds a blue "LiveHybrid" label at wrap-content size to the root layout; tapping the
        // label hides it.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.webview_root_layout);
        final TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.parseColor("#0000ff"));
        textView.setText("LiveHybrid");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.GONE);
            }
        });
        relativeLayout.addView(textView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void registerAction() {
        super.registerAction();
        // These handlers are registered on top of whatever the base registerAction sets up, keyed
        // by the names the page uses to call them.
        webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
        webView.registerHereditrayAction("core_openWindow", new CoreOpenWindowAction() {
        });
    }

    @Override
    protected UrlLoader createUrlLoader() {
        return new LiveUrlLoader();
    }

    @Override
    public HybridParamsInfo createHybridParamsInfo() {
        return new LiveHybridParamsInfo();
    }

    @Override
    public ProviderFactory createProviderFactory() {
        // Only the loading, back-press and logging providers are replaced; every other provider
        // comes from the base factory.
        return new BaseProviderFactory() {
            @Override
            protected LoadingProvider createLoadingProvider() {
                return new LiveLoadingPage() {
                    @Override
                    protected void onRetry() {
                        super.onRetry();
                        // A retry also removes the error title bar that showTitle may have
                        // attached after a failed load.
                        errorTitleBar.dismiss();
                    }
                };
            }

            @Override
            protected BackPressedProvider createBackPressedProvider() {
                return new LiveCloseDialogPage();
            }

            @Override
            protected NlogProvider createNlogProvider() {
                return new LiveWebParamsProvider();
            }
        };
    }

    @Override
    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If an error was flagged during this load, the finish callback shows the
                // no-network view instead of the page.
                if (isReceivedError) {
                    getProviderFactory().getLoadingProvider().showNoNetworkView();
                    showTitle(null);
                } else {
                    LiveHybridParamsInfo liveHybridParamsInfo = (LiveHybridParamsInfo) hybridParamsInfo;
                    // Only loadingType 0 reveals the page here; any other value leaves the loading
                    // view showing when the page finishes.
                    if (liveHybridParamsInfo != null && liveHybridParamsInfo.loadingType == 0) {
                        getProviderFactory().getLoadingProvider().showMainView();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Both this callback and onLoadError below show the same retry view and the
                // fallback title bar.
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                showTitle(null);
            }
        };
    }

    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new DefaultUrlLoadListener() {
            @Override
            public void onLoadError(WebView view, IOException exception, String url) {
                super.onLoadError(view, exception, url);
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                showTitle(null);
            }
        };
    }

    /**
     * Attaches the error bar to the root view only when the parameters hide the normal title bar,
     * so a failed page still gets a bar; if the parameters are null, nothing is shown. Every
     * caller here passes null.
     */
    private void showTitle(String errorListener) {
        if (hybridParamsInfo != null && !hybridParamsInfo.isShowTitleBar) {
            errorTitleBar.attach(mRootView).show(errorListener);
        }
    }

    @Override
    protected boolean isDefaultLoadingEnable() {
        return false;
    }

    @Override
    public void finish() {

        // A second call while the activity is already finishing returns at once, so the index
        // screen cannot be launched twice.
        if (isFinishing()) {
            return;
        }

        // The size check limits this to the case where the tracker holds exactly one activity.
        if(getHybridParamsInfo().stayApp && !isIndexActivityInStack() && ActivityTracker.getActivities().size() == 1) {//stayApp为true 并且IndexActivity不在堆栈
            Bundle extras = new Bundle();
            extras.putInt("INPUT_TAB_INDEX", 0);
            extras.putBoolean("FLAG_ACTIVITY_NEW_TASK",true);
            // A failed launch is only logged, so super.finish still runs.
            try {
                startActivity(RouterIntentFactory.createIntent(RouteFunction.INDEX_ACTIVITY, extras));
            }catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        super.finish();
    }

    /**
     * 判断所有堆栈里面是否有IndexActivity的Activity存在
     */
    private boolean isIndexActivityInStack() {
        // Compares each tracked activity's class name with the full class path the router returns;
        // a null list, empty list, null entry or any exception all lead to false.
        try {
            List<Activity> activityList = ActivityTracker.getActivities();
            if (null != activityList && !activityList.isEmpty()) {
                for (Activity activity : activityList) {
                    // 遍历所有存活的activity
                    if (null != activity && activity.getComponentName().getClassName().equals
                            (RouterIntentFactory.handleFunction(RouteFunction.GET_INDEX_ACTIVITY_WHOLE_PATH, null))) {
                        //返回栈中存在IndexActivity
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        //返回栈中不存在IndexActivity
        return false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 43 is posted before unregistering, so this activity no longer receives its own bus
        // events afterwards.
        EventBusHelper.post(43);
        EventBusHelper.unregister(this);
        if (landscapeHelper != null) {
            landscapeHelper.release();
            landscapeHelper = null;
        }
        // Dismissed here as well, so the error bar does not outlive the activity.
        errorTitleBar.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 42)
    public void callWebJs(EventMessage<String> event) {
        // The event payload is treated as a URL for the web view; an empty payload is ignored.
        String url = event.getData();
        log.d("LiveCacheHybridActivity", " callWebJs eventType=[" + event.getType() + "] data[ " + url + " ]");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The web view may already be gone, in which case the event is dropped.
        CacheHybridWebView webView = getHybridWebView();
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 10)
    public void loginRefreshWebView(EventMessage event) {
        log.d("LiveCacheHybridActivity","接收到eventbus -- login " + getClass().getName());
        // Reloads every web view still reachable from the stored references; a cleared reference
        // yields null and is skipped.
        if (webviewRef != null) {
            for (int i = 0; i < webviewRef.size(); i++) {
                HybridWebView webview = webviewRef.get(i).get();
                if (webview != null) {
                    webview.reload();
                    log.d("LiveCacheHybridActivity","webView -- reload  " + webview.getClass().getName());
                }
            }
        }
    }


    /**
     * Each with method stores one extra and returns the builder for chaining; build returns the
     * same Intent, so later calls keep adding to it.
     */
    public static class IntentBuilder {
        Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        public Intent build() {
            return intent;
        }

        public IntentBuilder withInputHtml(String inputHtml) {
            intent.putExtra("inputHtml", inputHtml);
            return this;
        }

        public IntentBuilder withHideNav(int hideNav) {
            intent.putExtra("hideNav", hideNav);
            return this;
        }

        public IntentBuilder withHideStatus(int hideStatus) {
            intent.putExtra("hideStatus", hideStatus);
            return this;
        }

        public IntentBuilder withLandscapeType(int landscapeType) {
            intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public IntentBuilder withIsLandscape(int isLandscape) {
            intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public IntentBuilder withUrl(String url) {
            intent.putExtra("url", url);
            return this;
        }

        public IntentBuilder withStaticTitle(String staticTitle) {
            intent.putExtra("staticTitle", staticTitle);
            // The same title is stored under two keys.
            intent.putExtra("ZybStaticTitle", staticTitle);
            return this;
        }

        public IntentBuilder withStaBarFull(int staBarFull) {
            intent.putExtra("staBarFull", staBarFull);
            return this;
        }

        public IntentBuilder withLoadingType(int loadingTypeClose) {
            // Read back by LiveHybridParamsInfo, where 0 lets the page finish callback show the
            // main view.
            intent.putExtra("loadingType", loadingTypeClose);
            return this;
        }

        /**
         * 设置弹框参数
         *
         * @param dialogTitle          弹框主标题
         * @param dialogSubTitle       子标题
         * @param dialogPositiveText   确定按钮文字
         * @param dialogNegativeText   取消按钮文字
         * @param position         关闭按钮类型
         */
        public IntentBuilder withDialog(String dialogTitle, String dialogSubTitle, String dialogPositiveText, String dialogNegativeText, int position) {
            intent.putExtra("dialogTitle", dialogTitle);
            intent.putExtra("dialogSubTitle", dialogSubTitle);
            intent.putExtra("dialogPositiveText", dialogPositiveText);
            intent.putExtra("dialogNegativeText", dialogNegativeText);
            // The close-button value from position is stored under the key "dialogCloseBtn".
            intent.putExtra("dialogCloseBtn", position);
            return this;
        }
    }
}
