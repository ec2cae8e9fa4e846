package com.syronix.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.R;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.syronix.common.logger.Logger;
import com.syronix.page.DefaultUrlLoader;
import com.syronix.page.PageManager;
import com.syronix.page.UrlLoader;
import com.syronix.page.listener.DefaultUrlLoadListener;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.BaseProviderFactory;
import com.syronix.page.provider.ProviderFactory;

import app.hybrid.WebJsCallback;
import app.uri.HybridParams;
import page.PageStatusListener;
import web.Callback2;
import web.PageLoader;
import webview.WebViewConfigStage;
import websession.WebSession;

/**
 * The hybrid web page: it reads its {@link HybridParams} from the intent, lays out a title bar over
 * the content, creates its web view, lets the config stage set the page and the web view up, and
 * hands the page to its loader. Subclasses pick the parts through the create* hooks.
 */
public class BaseCacheHybridActivity extends ZybBaseActivity implements com.syronix.page.WebCachePage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HybridParams hybridParams;
    public CacheHybridWebView webView;
    /** The page's layout, and the part of it under the title bar. */
    public View rootView;
    public View contentView;
    public HybridTitleBar titleBar;
    public ImageView headerImage;
    /** The title bar's right entry, hidden until the page gives it an action (a share, a title or feedback button). */
    public View rightView;
    public View mActionBar;
    public PageStatusListener webCallback;
    public WebJsCallback components;
    public Callback2 config;
    public WebSession session;
    /** While set (a page's forbid-back action), back does not leave the page. */
    public boolean forbidBack;
    private HybridWebView.ActionCallback returnCallback;

    private View statusRect;
    protected static final Logger log = new Logger("BaseCacheHybridActivity", true);
    /** The params as the cached hybrid page's params (null when the intent carried plain HybridParams). */
    protected HybridParamsInfo hybridParamsInfo;
    protected ViewGroup mRootView;
    /** The page's web views (the main one and those it opened), for reloading them all. */
    protected List<WeakReference<HybridWebView>> webviewRef = new ArrayList<>();
    /** While set, the page turns to landscape when its params ask for it. */
    protected boolean setPageOrientation = true;
    private ProviderFactory providerFactory;
    private PageManager pageManager;
    private ProgressHelper progressHelper;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareUrl;
    private String shareOrigin;
    private List<Integer> shareIcons;

    /** Builds the intent of a hybrid page; the subclass sets the target activity. */
    public static class HybridIntentBuilder {
        public Intent intent;
        public final int hybridFlag;

        public HybridIntentBuilder(int hybridFlag) {
            this.hybridFlag = hybridFlag;
        }

        public HybridIntentBuilder setUrl(String url) {
            intent.putExtra(HybridParams.EXTRA_URL, url);
            return this;
        }

        public HybridIntentBuilder setTitle(String title) {
            intent.putExtra(HybridParams.EXTRA_TITLE, title);
            return this;
        }

        /** 1: the page has no title bar. */
        public HybridIntentBuilder setTitleMode(int titleMode) {
            intent.putExtra(HybridParams.EXTRA_TITLE_MODE, titleMode);
            return this;
        }

        public HybridIntentBuilder setConfig(HybridParams params) {
            intent.putExtra(HybridParams.EXTRA_PARAMS, params);
            return this;
        }

        public Intent build() {
            intent.putExtra("hybridFlag", hybridFlag);
            return intent;
        }
    }

    /** The page's title bar: back button, title, an overlay for its fading, and a right entry. */
    public static class HybridTitleBar extends FrameLayout {
        private final ImageView leftButton;
        private final TextView titleTextView;
        private final ImageView rightButton;

        public HybridTitleBar(Context context) {
            super(context);
            int height = dp(44);
            View overlay = new View(context);
            overlay.setId(R.id.arsenal_title_bar_overlay);
            // a plain placeholder colour that a white back arrow and the dark title both show on
            overlay.setBackgroundColor(Color.parseColor("#FF4A8FEA"));
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            leftButton = new ImageView(context);
            leftButton.setScaleType(ImageView.ScaleType.CENTER);
            leftButton.setContentDescription("back");
            addView(leftButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
            titleTextView = new TextView(context);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleTextView.setTextColor(Color.parseColor("#FF333333"));
            titleTextView.setSingleLine(true);
            titleTextView.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            titleParams.leftMargin = height;
            titleParams.rightMargin = height;
            addView(titleTextView, titleParams);
            rightButton = new ImageView(context) {
                /** The right entry shows while it has an action. */
                @Override
                public void setOnClickListener(OnClickListener listener) {
                    super.setOnClickListener(listener);
                    setVisibility(listener != null ? VISIBLE : GONE);
                }
            };
            rightButton.setScaleType(ImageView.ScaleType.CENTER);
            rightButton.setImageResource(android.R.drawable.ic_menu_share);
            rightButton.setVisibility(View.GONE);
            addView(rightButton, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        public ImageView getLeftButton() {
            return leftButton;
        }

        public TextView getTitleTextView() {
            return titleTextView;
        }

        public ImageView getRightButton() {
            return rightButton;
        }
    }

    /** The loading indicator of the page: the page's waiting dialog. */
    public class ProgressHelper {
        public void show() {
            getDialogUtil().showWaitingDialog(BaseCacheHybridActivity.this);
        }

        public boolean isShowing() {
            return getDialogUtil().isWaitingDialogShowing();
        }

        public void dismiss() {
            getDialogUtil().dismissWaitingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadParams(getIntent());
        if (setPageOrientation && hybridParams != null && hybridParams.isLandscape == 1) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = getLayoutInflater().inflate(layoutId, null);
            setContentView(rootView);
        }
        setupContentView();
        if (rootView instanceof ViewGroup) {
            mRootView = (ViewGroup) rootView;
        }
        onInitViews();
        setupTitleBar();
        if (appcontext.AppContextHolder.isDebugMode()) {
            initTest();
        }
        if (hybridParams == null || (TextUtils.isEmpty(hybridParams.inputUrl) && TextUtils.isEmpty(hybridParams.inputHtml))) {
            return;
        }
        setupWebView();
    }

    /** Creates the page's web view, hands it the page config and the listeners, and loads the page. */
    protected void setupWebView() {
        webView = createWebView();
        webviewRef.add(new WeakReference<HybridWebView>(webView));
        CacheHybridWebView.UrlLoadListener urlLoadListener = createUrlLoadListener();
        if (urlLoadListener != null) {
            webView.setUrlLoadListener(urlLoadListener);
        }
        config = new Callback2();
        config.activity = this;
        config.webView = webView;
        config.container = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
        config.hybridParams = hybridParams;
        components = createJsCallback();
        if (components != null) {
            components.setConfig(config);
        }
        WebViewConfigStage configStage = createConfigStage();
        if (configStage != null) {
            configStage.configure(this, webView, hybridParams);
        }
        registerAction();
        pageManager = new PageManager(this, webView, hybridParamsInfo, mRootView);
        getProviderFactory().bind(pageManager);
        webCallback = createPageStatusListener();
        webView.setPageStatusListener(new SessionStatusListener());
        session = new WebSession(hybridParams, webView);
        PageLoader loader = createPageLoader();
        if (loader != null) {
            if (isDefaultLoadingEnable()) {
                getProgressHelper().show();
            }
            loader.loadContent(hybridParams, webView);
        }
    }

    /** Hands load events to the page's listener and marks the session ready once a load finishes. */
    private final class SessionStatusListener extends HybridWebView.PageStatusListener {
        @Override
        public void onPageStarted(com.syronix.common.web.WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webCallback != null) {
                webCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(com.syronix.common.web.WebView view, String url) {
            super.onPageFinished(view, url);
            if (session != null) {
                session.setPageReady(true);
            }
            if (webCallback != null) {
                webCallback.onPageFinished(view, url);
            }
            if (getProgressHelper().isShowing()) {
                getProgressHelper().dismiss();
            }
        }

        @Override
        public void onReceivedError(com.syronix.common.web.WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webCallback != null) {
                webCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /** The params come from the intent's params extra when it has one, else from createHybridParams. */
    public void loadParams(Intent intent) {
        if (intent == null) {
            return;
        }
        HybridParams params = null;
        if (intent.hasExtra(HybridParams.EXTRA_PARAMS)) {
            try {
                params = (HybridParams) intent.getSerializableExtra(HybridParams.EXTRA_PARAMS);
            } catch (RuntimeException e) {
                params = null;
            }
        }
        hybridParams = params != null ? params : createHybridParams();
        hybridParams.applyIntentExtras(intent);
        hybridParams.applyUrlFlags();
        hybridParamsInfo = hybridParams instanceof HybridParamsInfo ? (HybridParamsInfo) hybridParams : null;
    }

    /** The page's own layout; 0 lays the page out in code (setupContentView). */
    public int getLayoutId() {
        return 0;
    }

    /** Lays the page out in code: the title bar over a content frame that holds the web view. */
    public void setupContentView() {
        if (rootView != null) {
            return;
        }
        FrameLayout root = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.web_content_layout);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The layer over the page that the loading views and the debug label go in (webview_root_layout).
        android.widget.RelativeLayout overlay = new android.widget.RelativeLayout(this);
        overlay.setId(R.id.webview_root_layout);
        root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView = root;
        setContentView(root);
    }

    /** Finds the content, the header image and the title bar's place in the page's layout. */
    public void onInitViews() {
        if (rootView == null) {
            return;
        }
        contentView = rootView.findViewById(R.id.web_content_layout);
        headerImage = rootView.findViewById(R.id.web_header_image);
        statusRect = rootView.findViewById(R.id.web_status_rect);
    }

    /** Puts the title bar at the top of the page unless the params ask for none. */
    public void setupTitleBar() {
        if (!(rootView instanceof FrameLayout) || (hybridParams != null && hybridParams.titleMode == 1)) {
            return;
        }
        titleBar = new HybridTitleBar(this);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightView = titleBar.getRightButton();
        if (hybridParams != null && !TextUtils.isEmpty(hybridParams.title)) {
            titleBar.getTitleTextView().setText(hybridParams.title);
        }
        ((FrameLayout) rootView).addView(titleBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (contentView != null && contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            onTitleBarVisibilityChanged(visible);
        }
    }

    /** Told after the title bar was shown or hidden. */
    public void onTitleBarVisibilityChanged(boolean visible) {
    }

    /** Shows or hides the status bar's stand-in strip at the top of the page. */
    public void setStatusRectVisible(boolean visible) {
        if (statusRect != null) {
            statusRect.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusBarVisible() {
        return (getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** A code the page reports (a web action's result code); the page itself handles none. */
    public boolean handleCode(int code) {
        return false;
    }

    /** A jump the page asks for: an intent is started. */
    public void handleJump(int jumpType, Object postcard) {
        if (postcard instanceof Intent) {
            startActivity((Intent) postcard);
        }
    }

    /** The page configured what its share entry shares; the entry shows. */
    public void onShareConfigChanged(String title, String subTitle, String image, String subImage, String url, String origin, List<Integer> shareIconList, HybridWebView.JsCallback callback) {
        shareTitle = title;
        shareContent = subTitle;
        shareImage = image;
        shareUrl = url;
        shareOrigin = origin;
        shareIcons = shareIconList;
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare(shareTitle, shareContent, shareImage, "", shareUrl, shareOrigin, shareIcons);
                }
            });
        }
    }

    /** The share entry was tapped; the subclass shares. */
    public void onShare(String title, String content, String imageUrl, String weiboSuffix, String url, String origin, List<Integer> iconList) {
    }

    public ProgressHelper getProgressHelper() {
        if (progressHelper == null) {
            progressHelper = new ProgressHelper();
        }
        return progressHelper;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public HybridParams getHybridParamsInfo() {
        return hybridParams;
    }

    /** Takes the web view out of the page and releases it; the page has no web view after it. */
    public void clearWebView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.release();
            webView = null;
        }
    }

    public HybridParams createHybridParams() {
        return createHybridParamsInfo();
    }

    public HybridParamsInfo createHybridParamsInfo() {
        return new HybridParamsInfo();
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    /** The page's providers (loading states, back, statistics), made once by createProviderFactory. */
    public ProviderFactory getProviderFactory() {
        if (providerFactory == null) {
            providerFactory = createProviderFactory();
        }
        return providerFactory;
    }

    public ProviderFactory createProviderFactory() {
        return new BaseProviderFactory();
    }

    /** Loads the page's content; the page loader hands the params to it. */
    protected UrlLoader createUrlLoader() {
        return new DefaultUrlLoader();
    }

    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new DefaultUrlLoadListener();
    }

    /** Registers the page's own web actions on its web view, once the view exists. */
    protected void registerAction() {
    }

    /** Shows the base's waiting dialog while the page loads. */
    protected boolean isDefaultLoadingEnable() {
        return true;
    }

    /** Marks the page in debug builds (a subclass adds its own label). */
    protected void initTest() {
    }

    /** A web view filling the content. */
    public CacheHybridWebView createWebView() {
        CacheHybridWebView view = new CacheHybridWebView(this, hybridParams != null && hybridParams.isX5Kit);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public WebViewConfigStage createConfigStage() {
        return null;
    }

    public PageLoader createPageLoader() {
        final UrlLoader urlLoader = createUrlLoader();
        if (urlLoader == null) {
            return null;
        }
        return new PageLoader() {
            @Override
            public void loadContent(HybridParams params, CacheHybridWebView view) {
                if (params instanceof HybridParamsInfo) {
                    urlLoader.load((HybridParamsInfo) params, view);
                } else {
                    new web.UrlLoader().loadContent(params, view);
                }
            }
        };
    }

    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener();
    }

    public WebJsCallback createJsCallback() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    public void setForbidBack(boolean forbidBack) {
        this.forbidBack = forbidBack;
    }

    /** Told (with an empty reply) each time back is pressed while the page forbids it. */
    @Override
    public void setReturnCallback(HybridWebView.ActionCallback callback) {
        this.returnCallback = callback;
    }

    @Override
    public void onBackPressed() {
        if (forbidBack) {
            if (returnCallback != null) {
                returnCallback.call(new org.json.JSONObject());
            }
            return;
        }
        if (pageManager != null) {
            getProviderFactory().getBackPressedProvider().onBackPressed();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (components != null) {
            components.release();
        }
        if (pageManager != null) {
            getProviderFactory().unbind();
        }
        clearWebView();
        super.onDestroy();
    }
}
