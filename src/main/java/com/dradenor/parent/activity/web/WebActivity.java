/*
 * Hosts a hybrid web page in an activity, with display options carried as intent extras or as
 * query parameters on the target URL. The static factories encode those options, and onCreate
 * reads them back from the intent, from a VIEW link's "url" parameter, or from the HTML content
 * URL, then loads the page by GET, by POST or as inline HTML. Page-status callbacks switch between
 * the loading, error and main views, and once a page finishes they apply any share, report or
 * error-report button that the page asked for earlier, using the pending flags to hand the request
 * over. A native comment bar under the web view collects text and an optional image, uploads the
 * image first, and returns the comment as JSON through the callback stored by setCommentBean; the
 * like and collection buttons call network endpoints directly. Back presses walk the web history,
 * or are handed to the page's onBack script once setFullScreenFlag has turned that on.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.Callback;
import com.baidu.homework.base.NoArgCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.RecyclingImageView;
import analytics.Analytics;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.util.DisplayUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.photo.PhotoShowActivity;
import com.dradenor.parent.activity.report.ReportActivity;
import com.dradenor.parent.activity.report.ReportHelper;
import com.dradenor.parent.activity.report.ReportItem;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;
import com.dradenor.parent.activity.web.actions.ShowShareBtnWebAction;
import com.dradenor.parent.base.AppInfo;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.base.ActivityLifecycleTracker;
import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.ArticleCollection;
import com.dradenor.parent.common.net.model.v1.ArticleFavor;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.Like;
import com.dradenor.parent.utils.LocationUtils;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;
import app.share.ShareHelper2;
import com.dradenor.parent.utils.share.WxMiniProgramData;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView, isReceivedError, darkStatusBar and hybridParams are used here without being declared in
 * this class, so they are inherited, along with the title-bar helpers such as setRightButtonIcon.
 */
public class WebActivity extends ParentBaseCacheHybridActivity implements View.OnClickListener {

    /**
     * Width bound passed to BitmapUtils2.decodeFile for the comment thumbnail preview, not for the
     * uploaded file.
     */
    private static final int IMAGE_MAX_WIDTH = 80;
    private static final int IMAGE_MAX_HEIGHT = 80;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    /**
     * Taken from elapsedRealtime in onCreate, so the WEB_STAY_TIME value logged in onDestroy is
     * not affected by wall-clock changes.
     */
    private long startTime;
    public String pageUrl;
    public String shareTitle;
    public String shareSubTitle;
    public String shareImgUrl;
    private String staticTitle;
    /**
     * Set only when no page URL was given, and loaded with loadDataWithBaseURL.
     */
    private String htmlContent;
    /**
     * Comes from ZybErrorTitle and is shown only when a load reports an error.
     */
    String errorTitle;
    private boolean landscape;
    /**
     * Tracks the drawable currently on the right button so the scroll listener can swap between
     * the white and dark variants; 0 means none of the tracked icons, and then no swap happens.
     */
    private int rightIconRes = 0;
    /**
     * Same role for the left button; it is set only in white-title mode and by the scroll
     * listener.
     */
    private int backIconRes = 0;
    boolean titleBarVisible;
    /**
     * Defaults to true and can be overridden first by the isX5Kit extra and then by the URL
     * parameter; createWebView reads it, so both must be parsed before the view is built.
     */
    private boolean x5KitEnabled = true;
    private LinearLayout webRootLayout;
    LayoutSwitchViewUtil pageStatusView;
    public boolean postMethod;
    boolean whiteTitleMode;
    /**
     * When true and this is the last tracked activity, finish opens the index screen before
     * closing.
     */
    private boolean stayInApp = true;
    /**
     * Set through setFullScreenFlag; when true, back presses go to the page's onBack script
     * instead of the web history.
     */
    private boolean jsBackEnabled;
    boolean shareEnabled;
    /**
     * False from onPageStarted until onPageFinished; the bind methods attach a right-button action
     * only while this is true and otherwise record a pending flag.
     */
    boolean pageLoaded = false;
    /**
     * Set when a share binding arrives before the page has finished, so onPageFinished can apply
     * it.
     */
    boolean shareDeferred = false;
    public String postParam;
    /**
     * Pending report-menu binding; setting it clears shareDeferred, so the report menu wins over
     * an earlier share request.
     */
    boolean reportPending = false;
    /**
     * Pending error-report binding; onPageFinished checks it last and applies at most one of the
     * three pending bindings.
     */
    boolean errorReportPending = false;
    ShowShareBtnWebAction.ShareBean shareBean;
    int reportId;
    String shareText;
    int reportGroupId;
    String reportText;
    /**
     * 1 routes the error-report button to ReportActivity, and any other value routes it to
     * ReportHelper.
     */
    int reportCategory = 1;

    private ShowPicInputAction.CommentBean commentBean;
    private HybridWebView.ReturnCallback commentCallback;
    /**
     * True while the comment bar is in edit mode; a touch on the web view clears it.
     */
    private boolean commentInputActive = false;
    /**
     * Mirrors the server's collection state for the current article and decides whether
     * toggleCollection sends 0 or 1.
     */
    private boolean collected;
    private PhotoUtils photoHelper = new PhotoUtils();
    /**
     * Chosen image for the comment draft; it is kept when the user leaves edit mode and cleared
     * after sending or deleting.
     */
    private File commentImageFile;
    /**
     * Draft text that survives leaving edit mode, because the edit text itself is emptied when
     * edit mode ends.
     */
    private String commentText;
    /**
     * Decoded thumbnail; it is recycled on delete, after a send and in onDestroy.
     */
    private Bitmap commentBitmap;
    private ConstraintLayout commentInputBox;
    private ImageView commentAddButton;
    private EditText commentEditText;
    private FrameLayout commentIconLayout;
    private RecyclingImageView commentIconView;
    private ImageView commentIconDelete;
    private TextView fabulousView;
    private ImageView collectionView;
    private ImageView shareView;
    private TextView sendView;

    /**
     * Appends key=value without URL-encoding. If key or value is empty the URL comes back
     * unchanged; otherwise url must be non-null. "p" with ("x","1") gives "p?x=1", and "p?y=2"
     * gives "p?y=2&x=1", since any '?' in the string selects '&'.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (url.contains("?")) {
                url = url + "&" + key + "=" + value;
            } else {
                url = url + "?" + key + "=" + value;
            }

        }

        return url;
    }

    public static String appendQueryFlag(String url, String key, boolean value) {
        // Booleans are written as "1" or "0"; getBooleanQueryParameter in onCreate reads "0" and
        // "false" as false and any other present value as true.
        return appendQueryParam(url, key, "" + (value ? 1 : 0));
    }

    public static String appendQueryTrue(String url, String key) {
        return appendQueryFlag(url, key, true);
    }

    /**
     * 普通打开方式
     */
    public static Intent createIntent(Context context, String url) {
        // onCreate needs INPUT_URL, INPUT_HTML or intent data, and otherwise shows a toast and
        // finishes.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("INPUT_URL", url);
        return intent;
    }

    /**
     * 带分享信息的打开方式
     */
    public static Intent createBannerIntent(Context context, String url, String shareTitle, String shareSubTitle, String shareImgUrl) {
        // When INPUT_SHARE_TITLE is non-empty, shareContent uses these three extras instead of the
        // values supplied by the page or the comment bar.
        Intent intent = createIntent(context, url);
        intent.putExtra("INPUT_SHARE_TITLE", shareTitle);
        intent.putExtra("INPUT_SHARE_SUB_TITLE", shareSubTitle);
        intent.putExtra("INPUT_SHARE_IMGURL", shareImgUrl);
        return intent;
    }

    /**
     * 练习引导页入口
     */
    public static Intent createPracticeGuideIntent(Context context) {
        String url = "https://www.study-helper.example/parent/textbookGuide/guide.html";
        return createIntent(context, url);
    }

    /**
     * 普通打开方式，使用POST方式传参数
     */
    public static Intent createPostIntent(Context context, String url, String param) {
        // The POST flag rides in the URL and the body in an extra; onCreate sees ZybMethodPost=1
        // and posts the extra's bytes, with the flag still in the posted URL.
        Intent intent = createIntent(context, appendQueryTrue(url, "ZybMethodPost"));
        intent.putExtra("INPUT_POST_PARAM", param);
        return intent;
    }

    /**
     * 标题固定模式，网页标题不会改变标题栏文本
     */
    public static Intent createTitleIntent(Context context, String url, String title) {
        // The title is not encoded, and an empty title leaves the URL unchanged, so no fixed title
        // applies.
        return createIntent(context, appendQueryParam(url, "ZybStaticTitle", title));
    }

    /**
     * 隐藏标题栏模式
     */
    public static Intent createNoTitleBarIntent(Context context, String url) {
        return createIntent(context, appendQueryTrue(url, "ZybHideTitle"));
    }

    /**
     * 隐藏标题和状态栏的全屏模式
     */
    public static Intent createNoTitleBarFullScreenIntent(Context context, String url) {
        // isFullScreen looks for the literal "ZybScreenFull=1", which is exactly what
        // appendQueryTrue writes.
        return createIntent(context, appendQueryTrue(appendQueryTrue(url, "ZybHideTitle"), "ZybScreenFull"));
    }

    /**
     * 当网页加载错误时，使用自定义标题
     */
    public static Intent createErrorTitleIntent(Context context, String url, String title) {
        return createIntent(context, appendQueryParam(url, "ZybErrorTitle", title));
    }

    /**
     * 使屏幕保持常亮
     */
    public static Intent createScreenOnIntent(Context context, String url) {
        return createIntent(context, appendQueryTrue(url, "ZybKeepScreenOn"));
    }

    /**
     * 使用html内容打开
     */
    public static Intent createHtmlIntent(Context context, String html, boolean landscape) {
        // The host URL is used only to carry the ZybLandscape flag for onCreate; the HTML itself
        // is loaded with the plain host as its base URL.
        String url = ServerHost.getHost();
        url = appendQueryFlag(url, "ZybLandscape", landscape);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("INPUT_HTML", html);
        intent.putExtra("INPUT_HTML_CONTENT_URL", url);
        return intent;
    }

    /**
     * 带错误标题和分享来源的打开方式
     */
    public static Intent createOriginIntent(Context context, String url, String title, String referer) {
        // Each parameter is skipped if its value is empty, so either one may be left out.
        url = appendQueryParam(url, "ZybErrorTitle", title);
        url = appendQueryParam(url, "share_origin", referer);
        return createIntent(context, url);
    }

    /**
     * Exposes the inherited webView with the cache-capable type.
     */
    @Override
    public CacheHybridWebView getWebView() {
        return webView;
    }

    /**
     * 追加公共参数
     */
    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sbu = new StringBuilder(url);
        if (url.contains("?")) {
            sbu.append("&");
        } else {
            sbu.append("?");
        }

        // Both appId and appid are sent; query keys are case-sensitive, so the page sees two
        // separate parameters.
        sbu.append("token=").append(NetRequest.token).append("&vc=").append(AppInfo.getVersionCode())
            .append("&channel=").append(AppInfo.getChannel())
            .append("&_dc=").append(Math.random())
            .append("&os=android")
            .append("&vcname=").append(AppInfo.getVersionName())
            .append("&cuid=").append(AppInfo.getCuid())
            .append("&lat=").append(LocationUtils.getCachedLat())
            .append("&lon=").append(LocationUtils.getCachedLon())
            .append("&province=").append(LocationUtils.getCachedProvince())
            .append("&city=").append(LocationUtils.getCachedCity())
            .append("&area=").append(LocationUtils.getCachedArea())
            .append("&sProvince=").append(LocationUtils.getSelectProvince())
            .append("&sCity=").append(LocationUtils.getSelectCity())
            .append("&zbkvc=").append("170")
            .append("&pvc=").append("1")
            .append("&appId=").append("parent")
            .append("&appid=").append("parent");

        url = sbu.toString();
        return url;
    }

    /**
     * 与主站同域名（或同主域）的url才追加公共参数
     */
    public static String appendTokenIfSameHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            String mainHost = Uri.parse(ServerHost.getHost()).getHost();
            String otherHost = Uri.parse(url).getHost();
            boolean pass = false;
            // A URL without a host, such as a relative or opaque one, gets null here and is
            // returned unchanged.
            if (otherHost != null) {
                if (otherHost.equals(mainHost)) {
                    pass = true;
                } else {
                    // If the main host has no dot, only an exact match passes.
                    int pos = mainHost.indexOf('.');
                    if (pos > -1) {
                        if (otherHost.endsWith(mainHost.substring(pos))) {
                            pass = true;
                        }
                    }
                }
            }

            if (pass) {
                url = appendCommonParams(url);
            }
        }

        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first; the title-bar and web-view helpers used below depend on it.
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String action = i.getAction();
        // There is nothing to load, so it shows a toast and finishes; the return stops the rest of
        // setup from touching an empty page.
        if (!i.hasExtra("INPUT_URL") && !i.hasExtra("INPUT_HTML") && i.getData() == null) {
            ToastUtil.showToast(this, R.string.empty_page, false);
            finish();
            return;
        }

        startTime = SystemClock.elapsedRealtime();
        pageUrl = i.getStringExtra("INPUT_URL");
        shareTitle = i.getStringExtra("INPUT_SHARE_TITLE");
        shareSubTitle = i.getStringExtra("INPUT_SHARE_SUB_TITLE");
        shareImgUrl = i.getStringExtra("INPUT_SHARE_IMGURL");
        // The extra overrides the default only when present, and a later isX5Kit in the URL
        // overrides the extra.
        if (i.hasExtra("isX5Kit")) {
            x5KitEnabled = i.getBooleanExtra("isX5Kit", true);
        }
        // For a VIEW link the page URL is the link's "url" query parameter, already decoded by
        // getQueryParameter, and it replaces any INPUT_URL extra; land, isshare and stayApp are
        // read from the link itself.
        if (action != null && Intent.ACTION_VIEW.equals(action)) {
            Uri data = i.getData();
            if (data != null) {
                pageUrl = data.getQueryParameter("url");
                landscape = queryFlag(data, "land");
                shareEnabled = queryFlag(data, "isshare");
                stayInApp = queryBoolean(data, "stayApp", true);
            }
        }

        // thisUri carries the Zyb options: it is the page URL, or for inline HTML the content URL.
        // When it is null every queryParam and queryFlag call below returns its default.
        Uri thisUri = null;
        if (!TextUtils.isEmpty(pageUrl)) {
            thisUri = Uri.parse(pageUrl);
        } else if (i.hasExtra("INPUT_HTML") && i.hasExtra("INPUT_HTML_CONTENT_URL")) {
            thisUri = Uri.parse(i.getStringExtra("INPUT_HTML_CONTENT_URL"));
        }

        if (queryFlag(thisUri, "ZybKeepScreenOn")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (thisUri != null && thisUri.getQueryParameter("isX5Kit") != null) {
            x5KitEnabled = queryBoolean(thisUri, "isX5Kit", true);
        }

        // darkStatusBar is set before setContentView.
        String statusBarStyle = queryParam(thisUri, "ZybStatusBarStyle");
        if (statusBarStyle != null && statusBarStyle.equals("dark")) {
            darkStatusBar = true;
        }

        setContentView(R.layout.web_activity);

        // Inline HTML is used only when no page URL is set, so a URL always wins over HTML.
        if (TextUtils.isEmpty(pageUrl)) {
            htmlContent = i.getStringExtra("INPUT_HTML");
        }

        errorTitle = queryParam(thisUri, "ZybErrorTitle");
        staticTitle = queryParam(thisUri, "ZybStaticTitle");
        titleBarVisible = !queryFlag(thisUri, "ZybHideTitle");
        postMethod = queryFlag(thisUri, "ZybMethodPost");
        whiteTitleMode = queryFlag(thisUri, "hidebar");

        // hideNativeTitleBar is checked only when ZybHideTitle did not already hide the bar.
        if (titleBarVisible) {
            // 可通过参数隐藏原生标题栏
            titleBarVisible =  !queryFlag(thisUri, "hideNativeTitleBar");
        }

        // The link-level flags and the URL flags combine: share and landscape are ORed, and
        // stayInApp is ANDed. A link with stayApp=0 keeps stayInApp false whatever ZybStayApp
        // says.
        if (!shareEnabled) {
            shareEnabled = queryFlag(thisUri, "ZybShowShare");
        }

        if (stayInApp) {
            stayInApp = queryBoolean(thisUri, "ZybStayApp", true);
        }

        if (!landscape) {
            landscape = queryFlag(thisUri, "ZybLandscape");
        }

        setTitleBarVisible(titleBarVisible);

        // 头部样式
        if (titleBarVisible && whiteTitleMode) {
            setTitleBarTransparent(whiteTitleMode);
            setLeftButtonIcon(R.drawable.title_back_white);
            backIconRes = R.drawable.title_back_white;
            setTitleTextVisible(false);
        }

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Must be found before initPage, because createWebView adds the web view into this layout.
        webRootLayout = (LinearLayout) findViewById(R.id.webview_root_layout);
        initPage();
        // The retry action on the status views reloads the page; the switcher is then disabled.
        pageStatusView = new LayoutSwitchViewUtil(this, webRootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        pageStatusView.getSwitcher().setEnabled(false);

        // Binds the comment-bar views; endPageLog attaches listeners to those same fields and to
        // webView, so the two must run in this order.
        startPageLog();
        endPageLog();

        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // isReceivedError is inherited state set during loading; on error, errorTitle
                // takes priority over the page's own title.
                if (isReceivedError) {
                    pageStatusView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                    if (!TextUtils.isEmpty(errorTitle)) {
                        setTitleText(errorTitle);
                    } else if (!TextUtils.isEmpty(view.getTitle())) {
                        setTitleText(view.getTitle());
                    }
                } else {
                    pageStatusView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        setTitleText(view.getTitle());
                    }
                }

                // Set before the pending bindings run, because the bind methods attach the button
                // only when pageLoaded is true.
                pageLoaded = true;
                // Only the first pending binding in this order is applied. If both shareDeferred
                // and errorReportPending are set, only the share button appears.
                if (shareDeferred) {
                    bindShareBean(shareBean);
                } else if (reportPending) {
                    bindReportAction(reportId, shareText, shareBean);
                } else if (errorReportPending) {
                    bindErrorReport(reportText, reportId, reportGroupId, reportCategory);
                }
                refreshTitleBar();

                // When shareEnabled is true this replaces the right-button icon and listener set
                // by any binding above, so a URL-level share flag takes over the button.
                showShareButton(shareEnabled);

                if(getDialogUtil().isWaitingDialogShowing()){
                    getDialogUtil().dismissWaitingDialog();
                }

                // Subclasses get the outcome through this hook after the title bar and dialog have
                // been updated.
                WebActivity.this.onPageFinished(isReceivedError);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hides the right button and marks the page as loading, so bindings that arrive
                // during the load are deferred.
                setRightButtonVisible(false);
                pageStatusView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
                pageLoaded = false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // 页面加载完成后，使用网页给的标题
                if (pageLoaded) {
                    setTitleText(title);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A page can write this exact console message to switch to the main view before
                // the load finishes.
                if (consoleMessage != null && "[@WEB_STOP_LOADING]".equals(consoleMessage.message())) {
                    pageStatusView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                }

                return super.onConsoleMessage(consoleMessage);
            }
        });

        // 可选的禁用长按功能
        if (queryFlag(thisUri, "ZybDisableLongPress")) {
            // Returning true consumes the long click, so the web view's default long-press
            // handling does not run.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        String bgColor = queryParam(thisUri, "bgColor");
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                // Accepts "#RRGGBB"-style colors or a "0x" prefix, for example "0xFFFFFF" becomes
                // "#FFFFFF". An invalid color makes parseColor throw, which is caught and logged,
                // and the background stays unchanged.
                webView.setBackgroundColor(Color.parseColor(bgColor.replace("0x", "#")));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        if (queryFlag(thisUri, "ZybWideViewport")) {
            webView.getSettings().setUseWideViewPort(true);
        }

        if (queryFlag(thisUri, "ZybAllowAccessFileUrl")) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        //判断是否需要加载的url,是否需要添加参数(共有参数)
        if (!TextUtils.isEmpty(pageUrl)) {
            // The common parameters are appended first and the debug flag after, so zybdebugger=1
            // comes last in the query.
            pageUrl = appendTokenIfSameHost(pageUrl);

            if (PreferenceUtils.getBoolean(DebugPreference.WEB_DEBUG)) {
                String param = pageUrl.contains("?") ? "&" : "?";
                pageUrl = pageUrl + param + "zybdebugger=1";
            }

            if (postMethod) {
                // A missing POST extra becomes an empty body, and getBytes uses the platform
                // default charset.
                postParam = getIntent().getStringExtra("INPUT_POST_PARAM");
                if (postParam == null) {
                    postParam = "";
                }
                webView.postUrl(pageUrl, postParam.getBytes());
            } else {
                webView.loadUrl(pageUrl);
            }
        } else if (!TextUtils.isEmpty(htmlContent)) {
            // The host is used as the base URL so relative links and same-origin rules resolve
            // against it; the history URL is empty.
            webView.loadDataWithBaseURL(ServerHost.getHost(), htmlContent, "text/html", "utf-8", "");
        }

        if (whiteTitleMode) {
            // There are three bands. Below 80dp the bar is transparent with white icons; from 80dp
            // to 130dp the alpha fades linearly and the icons switch at 105dp; above that, or at a
            // negative overscroll value, the bar is opaque with dark icons and shows its title.
            webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
                @Override
                public void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY < DisplayUtil.dp2px(80) && scrollY >= 0) {
                        setTitleBarAlpha(0f);
                        setTitleTextVisible(false);
                        // Only the tracked white and dark pairs are swapped; any other right icon,
                        // such as the error-correction one, is left as it is.
                        if (rightIconRes == R.drawable.title_bar_more_icon) {
                            setRightButtonIcon(R.drawable.title_bar_more_icon_white);
                            rightIconRes = R.drawable.title_bar_more_icon_white;
                        } else if(rightIconRes == R.drawable.sel_search_result_share_icon) {
                            setRightButtonIcon(R.drawable.sel_share_white_icon);
                            rightIconRes = R.drawable.sel_share_white_icon;
                        }

                        if (backIconRes == R.drawable.title_back) {
                            setLeftButtonIcon(R.drawable.title_back_white);
                            backIconRes = R.drawable.title_back_white;
                        }
                    } else if (scrollY <= DisplayUtil.dp2px(130)
                            && scrollY >= DisplayUtil.dp2px(80)) {
                        // With roughly whole-pixel dp2px values, a scroll of 105dp gives (105 −
                        // 80) / 50 = 0.5 alpha.
                        float percent = (float) (scrollY - DisplayUtil.dp2px(80))
                                / DisplayUtil.dp2px(50);
                        setTitleBarAlpha(percent);
                        setTitleTextVisible(false);
                        // The midpoint decides the icon variant, so the icons turn dark while the
                        // bar is still half transparent.
                        if (scrollY >= DisplayUtil.dp2px(105)) {
                            if (rightIconRes == R.drawable.title_bar_more_icon_white) {
                                setRightButtonIcon(R.drawable.title_bar_more_icon);
                                rightIconRes = R.drawable.title_bar_more_icon;
                            } else if (rightIconRes == R.drawable.sel_share_white_icon) {
                                setRightButtonIcon(R.drawable.sel_search_result_share_icon);
                                rightIconRes = R.drawable.sel_search_result_share_icon;
                            }
                            if (backIconRes == R.drawable.title_back_white) {
                                setLeftButtonIcon(R.drawable.title_back);
                                backIconRes = R.drawable.title_back;
                            }
                        } else if (scrollY < DisplayUtil.dp2px(105)) {
                            if (rightIconRes == R.drawable.title_bar_more_icon) {
                                setRightButtonIcon(R.drawable.title_bar_more_icon_white);
                                rightIconRes = R.drawable.title_bar_more_icon_white;
                            } else if (rightIconRes == R.drawable.sel_search_result_share_icon) {
                                setRightButtonIcon(R.drawable.sel_share_white_icon);
                                rightIconRes = R.drawable.sel_share_white_icon;
                            }
                            if (backIconRes == R.drawable.title_back) {
                                setLeftButtonIcon(R.drawable.title_back_white);
                                backIconRes = R.drawable.title_back_white;
                            }
                        }
                    } else {
                        setTitleBarAlpha(1f);
                        setTitleTextVisible(true);
                        if (rightIconRes == R.drawable.title_bar_more_icon_white) {
                            setRightButtonIcon(R.drawable.title_bar_more_icon);
                            rightIconRes = R.drawable.title_bar_more_icon;
                        } else if (rightIconRes == R.drawable.sel_share_white_icon) {
                            setRightButtonIcon(R.drawable.sel_search_result_share_icon);
                            rightIconRes = R.drawable.sel_search_result_share_icon;
                        }
                        if (backIconRes == R.drawable.title_back_white) {
                            setLeftButtonIcon(R.drawable.title_back);
                            backIconRes = R.drawable.title_back;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected CacheHybridWebView createWebView() {
        // Height 0 with weight 1 makes the web view take the remaining height of webRootLayout,
        // and index 0 places it ahead of any other children.
        CacheHybridWebView webView = new CacheHybridWebView(this, x5KitEnabled);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        webRootLayout.addView(webView, 0, layoutParams);
        return webView;
    }

    @Override
    public ViewGroup getContainerView() {
        return webRootLayout;
    }

    /**
     * Empty hook for subclasses; failed is the value of isReceivedError when the page finished.
     */
    protected void onPageFinished(boolean failed) {}

    /**
     * Looks up the comment-bar views from the content layout; the fields are null until this runs.
     */
    private void startPageLog() {
        commentInputBox = (ConstraintLayout) findViewById(R.id.comment_input_box);
        commentAddButton = (ImageView) findViewById(R.id.iv_comment_icon_add_btn);
        commentEditText = (EditText) findViewById(R.id.et_comment_word);
        commentIconLayout = (FrameLayout) findViewById(R.id.fl_comment_icon);
        commentIconView = (RecyclingImageView) findViewById(R.id.iv_comment_icon);
        commentIconDelete = (ImageView) findViewById(R.id.iv_comment_icon_del);
        fabulousView = (TextView) findViewById(R.id.tv_fabulous);
        collectionView = (ImageView) findViewById(R.id.iv_collection);
        shareView = (ImageView) findViewById(R.id.iv_share);
        sendView = (TextView) findViewById(R.id.tv_send_out);
    }

    /**
     * Routes every comment-bar click to onClick in this activity.
     */
    private void endPageLog() {
        commentAddButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        commentIconDelete.setOnClickListener(this);
        commentIconView.setOnClickListener(this);
        fabulousView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        // 点击空白处，退出编辑状态
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch while editing is consumed and only ends edit mode. The draft is read
                // before setCommentInputMode, because that call empties the field, which fires
                // afterTextChanged and would clear commentText; restoring it afterwards keeps the
                // draft.
                if (commentInputActive) {
                    commentInputActive = false;
                    String draft = commentEditText.getText().toString();
                    setCommentInputMode(commentInputActive);
                    commentText = draft;
                    hideSoftKeyboard();
                    return true;
                }

                return false;
            }
        });

        this.commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                commentText = s.toString();
                refreshSendButton();
            }
        });
    }

    /**
     * Requires setCommentBean to have run first. showPlace 2 hides the like and collection
     * buttons, 3 hides only collection, and any other value leaves the layout's visibility alone.
     */
    public void showCommentBar() {
        this.commentInputBox.setVisibility(View.VISIBLE);
        this.fabulousView.setText(String.valueOf(commentBean.getFavorNum()));
        if (commentBean.getShowPlace() == 2) {
            this.fabulousView.setVisibility(View.GONE);
            this.collectionView.setVisibility(View.GONE);
        } else if (commentBean.getShowPlace() == 3) {
            this.collectionView.setVisibility(View.GONE);
        }
        // The collection icon and the collected state are initialised only when the button is
        // shown.
        if (this.collectionView.getVisibility() == View.VISIBLE) {
            if (commentBean.isCollection() == 1) {
                collected = true;
                this.collectionView.setImageResource(R.drawable.comment_input_collection_red);
            } else {
                collected = false;
                this.collectionView.setImageResource(R.drawable.comment_input_collection_ash);
            }
        }
    }

    /**
     * Stores the bean and the page callback; sendComment passes the finished comment to this
     * callback.
     */
    public void setCommentBean(ShowPicInputAction.CommentBean commentBean, HybridWebView.ReturnCallback callback) {
        this.commentBean = commentBean;
        this.commentCallback = callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webView != null){
            // Calls the page's fePageResume only if it exists; void(0) keeps the javascript: URL
            // from replacing the page.
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Logs the page URL with the milliseconds since onCreate.
        Analytics.onEvent("WEB_STAY_TIME", "url", pageUrl, "stayTime", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        if (webView != null && webRootLayout != null) {
            // The web view is detached from its parent and its children are removed before
            // destroy.
            webRootLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }

        BitmapUtil.recycleBitmap(commentBitmap); // 清空图片
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In landscape mode the page is reloaded on every pause, and then the fePagePause hook is
        // called.
        if (landscape) {
            webView.reload();
        }
        if(webView != null){
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    @Override
    public void finish() {
        // When this is the only tracked activity and callbacks are not disabled, the index screen
        // is started with a clear-top intent before this one closes.
        if (stayInApp && !BaseLibActivity.sDisableAppCallback && ActivityLifecycleTracker.getActivityCount() == 1) {
            startActivity(IndexActivity.createClearTopIntent(this));
        }

        super.finish();
    }

    @Override
    public boolean isFullScreen() {
        Intent i = getIntent();
        String action = i.getAction();
        String url = i.getStringExtra("INPUT_URL");
        if (!TextUtils.isEmpty(url)) {
            return url.contains("ZybScreenFull=1");
        } else {
            if (TextUtils.equals(Intent.ACTION_VIEW, action) && i.getData() != null) {
                String targetUrl = i.getData().getQueryParameter("url");
                return TextUtils.isEmpty(targetUrl) ? false : targetUrl.contains("ZybScreenFull=1");
            } else if (i.hasExtra("HybridParamsInfo") && hybridParams != null) {
                return TextUtils.isEmpty(hybridParams.url) ? false : hybridParams.url.contains("ZybScreenFull=1");
            }
        }
        return super.isFullScreen();
    }

    @Override
    public void onLeftButtonClicked(View v) {
        // The title-bar back button and the system back key share handleBack and differ only in
        // the leftClick value passed to superBackPress.
        handleBack(true);
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    @Override
    public void setFullScreenFlag(boolean flag) {
        // Only sets jsBackEnabled; it has no effect on the window itself.
        jsBackEnabled = flag;
    }

    private void handleBack(boolean leftClick) {
        // Without the JavaScript back mode, it goes back in history and tells the page through
        // nativeBack, or closes when there is no history. Exceptions are logged, which leaves the
        // activity open.
        if (!jsBackEnabled) {
            try {
                if (webView.canGoBack()) {
                    webView.goBack();
                    webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
                } else {
                    superBackPress(leftClick);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            webView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
        }
    }

    /**
     * 默认 back press 响应
     */
    protected void superBackPress(boolean leftClick) {
        super.onBackPressed();
    }

    private String queryParam(Uri uri, String param) {
        if (uri != null) {
            try {
                // getQueryParameter throws on opaque URIs such as "mailto:x"; such cases and a
                // null uri give null.
                return uri.getQueryParameter(param);
            } catch (Exception e) {
            }
        }
        return null;
    }

    private boolean queryFlag(Uri uri, String param) {
        return queryBoolean(uri, param, false);
    }

    private boolean queryBoolean(Uri uri, String param, boolean def) {
        if (uri != null) {
            try {
                // An absent key returns def, "0" or "false" returns false, and any other value
                // returns true; an opaque URI or a null uri also gives def.
                return uri.getBooleanQueryParameter(param, def);
            } catch (Exception e) {
            }
        }
        return def;
    }

    @Override
    public void setTitleText(String title) {
        // A non-empty staticTitle replaces every title, including errorTitle and page titles.
        super.setTitleText(TextUtils.isEmpty(staticTitle) ? title : staticTitle);
    }

    public void bindShareBean(final ShowShareBtnWebAction.ShareBean bean) {
        // A null bean is ignored. The listener captures this bean, so a later call replaces both
        // the bean and the action.
        if (bean != null) {
            shareBean = bean;
            if (bean.isShare && pageLoaded) {
                if (whiteTitleMode) {
                    setRightButtonIcon(R.drawable.sel_share_white_icon);
                    rightIconRes = R.drawable.sel_share_white_icon;
                } else {
                    setRightButtonIcon(R.drawable.sel_search_result_share_icon);
                    rightIconRes = R.drawable.sel_search_result_share_icon;
                }
                getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String origin = TextUtils.isEmpty(bean.origin) ? "Native_Web_Share" : bean.origin;
                        Analytics.onEvent("WEB_RIGHT_TOP_SHARE_CLICK", "url", bean.url2, "origin", origin);
                        shareContent(bean.prompt, bean.title, bean.aId, bean.text2, bean.img, bean.imgData, bean.weiboSuffix, bean.url2, bean.origin,
                            bean.shareType, bean.capMode, bean.capWebWidth, bean.capWebHeight, bean.miniProgramData, bean.posterConfig,
                            bean.posterIcon, bean.posterTitle, bean.posterText, bean.posterQrcode);
                    }
                });
            }

            // The binding is deferred only when sharing was requested before the page finished; a
            // call with isShare false clears any deferral.
            shareDeferred = bean.isShare && !pageLoaded;
        }
    }

    @Override
    public void showShareButton(boolean isShare) {
        if (isShare) {
            if (whiteTitleMode) {
                setRightButtonIcon(R.drawable.sel_share_white_icon);
                rightIconRes = R.drawable.sel_share_white_icon;
            } else {
                setRightButtonIcon(R.drawable.sel_search_result_share_icon);
                rightIconRes = R.drawable.sel_search_result_share_icon;
            }
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event needs a bound shareBean, but the share itself always
                    // uses the current web URL with the private parameters removed.
                    if (shareBean != null) {
                        String origin = TextUtils.isEmpty(shareBean.origin) ? "Native_Web_Share" : shareBean.origin;
                        Analytics.onEvent("WEB_RIGHT_TOP_SHARE_CLICK", "url", shareBean.url2, "origin", origin);
                    }

                    shareContent("", getString(R.string.app_name_original), "", getString(R.string.exercise_share_text), "", "", "",
                        removePrivateParams(webView.getUrl()), "",
                        ShareHelper2.ShareType.SHARE_NG, 0, 0, 0,
                        null, 0, "", "", "", "");
                }
            });
        }
    }

    /**
     * Removes the personal keys that appendCommonParams adds, keeps all other parameters with
     * every repeated value in order, and lets Uri.Builder re-encode them. For example
     * "h?token=t&vc=1" becomes "h?vc=1". Opaque URIs and URLs without a query are returned
     * unchanged.
     */
    protected static String removePrivateParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || uri.getQuery() == null) {
            return url;
        }
        List<String> privateKeys = Arrays.asList("token", "cuid", "lat", "lon", "province", "city", "area", "sProvince", "sCity");
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!privateKeys.contains(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    protected void shareContent(String prompt, String title, String aId, String text, String img, String imgData, String weiboSuffix, String url, String origin, ShareHelper2.ShareType shareType, int capMode, int capWebWidth, int capWebHeight, WxMiniProgramData miniProgramData, int posterConfig, String posterIcon, String posterTitle, String posterText, String posterQrcode) {
        String mTitle;
        String mContent;
        String mImage;
        // A non-empty shareTitle from the intent replaces the title, content and image passed in,
        // but not the URL.
        if (!TextUtils.isEmpty(shareTitle)) {
            mTitle = shareTitle;
            mContent = shareSubTitle;
            mImage = shareImgUrl;
        } else {
            mTitle = title;
            mContent = text;
            mImage = img;
        }

        try {
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getString(R.string.app_name_original);
            }

            String targetUrl = url;
            // An empty URL falls back to the download page, and the Weibo text then becomes the
            // title followed by that URL; otherwise weiboSuffix is used.
            if (TextUtils.isEmpty(url)) {
                targetUrl = "https://parents.study-helper.example/download/download.html";
            }
            String weiboText = TextUtils.isEmpty(url) ? mTitle + targetUrl : weiboSuffix;
            String refer = TextUtils.isEmpty(origin) ? "Native_Web_Share" : origin;
            // Looks up a raw resource named "icon"; getIdentifier returns 0 when none exists.
            int resId = getResources().getIdentifier("icon","raw",getPackageName());
            new ShareHelper2().showShareDialog(new ShareHelper2.ShareBuilder().setActivity(this).setPrompt(prompt).setTitle(mTitle).setAid(aId).setContent(mContent).setUrl(targetUrl).setImageUrl(mImage).setImageData(imgData).setWeiboContent(weiboText).setOrigin(refer).setWeiboImageRes(resId).setPosterConfig(posterConfig).setPosterIcon(posterIcon).setPosterTitle(posterTitle).setPosterText(posterText).setPosterQrcode(posterQrcode).setShareType(shareType).setCapMode(capMode).setCapWebWidth(capWebWidth).setCapWebHeight(capWebHeight).setMiniProgramData(miniProgramData));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void bindReportAction(final int errorBarId, final String text, final ShowShareBtnWebAction.ShareBean bean) {
        // A null bean is ignored. The menu icon appears only with non-empty text after the page
        // has loaded.
        if (bean != null) {
            shareText = text;
            reportId = errorBarId;
            shareBean = bean;

            if (!TextUtils.isEmpty(shareText) && pageLoaded) {
                if (whiteTitleMode) {
                    setRightButtonIcon(R.drawable.title_bar_more_icon_white);
                    rightIconRes = R.drawable.title_bar_more_icon_white;
                } else {
                    setRightButtonIcon(R.drawable.title_bar_more_icon);
                    rightIconRes = R.drawable.title_bar_more_icon;
                }

                getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Only errorBarId 2 opens the report-and-share dialog; for any other id
                        // the button shows but does nothing when clicked.
                        if (errorBarId == 2) {
                            new ReportDialog().show(WebActivity.this, v, new ReportListener() {
                                @Override
                                public void onReportClick() {
                                    Analytics.onEvent("REPORT_BUTTON_CLICK");
                                }

                                @Override
                                public void onShareClick() {
                                    shareContent(bean.prompt, bean.title, bean.aId, bean.text2, bean.img, bean.imgData, bean.weiboSuffix, bean.url2, bean.origin,
                                        bean.shareType, bean.capMode, bean.capWebWidth, bean.capWebHeight, bean.miniProgramData, bean.posterConfig,
                                        bean.posterIcon, bean.posterTitle, bean.posterText, bean.posterQrcode);
                                }
                            });
                        }
                    }
                });
            }

            // Setting reportPending clears shareDeferred, so onPageFinished applies the report
            // menu instead of an earlier share request.
            reportPending = !TextUtils.isEmpty(shareText) && !pageLoaded;
            if (reportPending) {
                shareDeferred = false;
            }
        }
    }

    public void bindErrorReport(final String feErrorTxt, final int errorBarId, final int errorGroupId, final int source) {
        // Unlike the other bind methods this has no null guard and always stores its arguments,
        // and it does not update rightIconRes.
        reportText = feErrorTxt;
        reportId = errorBarId;
        reportGroupId = errorGroupId;
        reportCategory = source;

        if (!TextUtils.isEmpty(reportText) && pageLoaded) {
            setRightButtonIcon(R.drawable.error_correction_icon);
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Source 1 opens ReportActivity with the page's text; any other source reports
                    // with the first item ReportHelper returns for the bar and group ids.
                    if (source == 1) {
                        startActivity(ReportActivity.createIntent(WebActivity.this, feErrorTxt, errorBarId, errorGroupId, ""));
                    } else {
                        List<ReportItem> list = ReportHelper.getReportItems(errorBarId, errorGroupId);
                        ReportHelper.startReport(WebActivity.this, list.get(0).getTitle(), list.get(0).getContent(), "" + list.get(0).getId(), reportText, "", "", 0);
                    }
                }
            });
        }

        // The button is attached now only if the text is non-empty and the page has loaded;
        // otherwise it waits for onPageFinished.
        errorReportPending = !TextUtils.isEmpty(reportText) && !pageLoaded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen file path arrives in RESULT_DATA_FILE_PATH. A decoded thumbnail is
                // shown and the send button is enabled once a file is present.
                String imagePath = data.getStringExtra("RESULT_DATA_FILE_PATH");
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtil.showToast(this, "读取图片失败了", false);
                } else {
                    commentImageFile = new File(imagePath);
                    commentBitmap = BitmapUtils2.decodeFile(commentImageFile, IMAGE_MAX_WIDTH, IMAGE_MAX_HEIGHT);

                    commentIconLayout.setVisibility(View.VISIBLE);
                    commentIconView.setImageBitmap(commentBitmap);
                    refreshSendButton();
                }
            } else if (resultCode == 100) {
                ToastUtil.showToast(this, "读取图片失败，请更换其他图片", false);
            }
        }
    }

    /**
     * While true, launches are wrapped, so a missing target activity or any other exception is
     * logged instead of crashing.
     */
    private boolean activityResultSafe = true;
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (activityResultSafe) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_comment_word:
                this.commentEditText.setFocusable(true);
                this.commentEditText.setFocusableInTouchMode(true);
                this.commentEditText.requestFocus();
                // 获取焦点时可能抛出异常
                try {
                    this.commentEditText.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.commentInputActive = true;
                setCommentInputMode(commentInputActive);
                showSoftKeyboard();

                break;

            case R.id.iv_comment_icon_add_btn: // 添加照片
                Analytics.onEvent("COMMENT_BOX_ADD_PICTURES_CLICK");
                pickCommentImage();

                break;

            case R.id.iv_comment_icon: // 查看照片
                if (commentImageFile != null) {
                    // The full image is read from disk for the viewer, not from the small
                    // thumbnail.
                    startActivity(PhotoShowActivity.createShowIntent(this, FileUtils.readFile(commentImageFile)));
                }

                break;

            case R.id.iv_comment_icon_del: // 删除照片
                // Clears the view's reference before recycling the bitmap.
                this.commentIconView.setImageBitmap(null);
                BitmapUtil.recycleBitmap(commentBitmap);
                commentBitmap = null;
                commentImageFile = null;
                commentIconLayout.setVisibility(View.GONE);
                refreshSendButton();

                break;

            case R.id.tv_fabulous: // 点赞
                if (commentBean != null) {
                    likeComment();
                }

                break;

            case R.id.iv_collection: // 收藏
                // Runs toggleCollection only after the login check passes.
                checkLoginAndRun("", "ARTICLE_COLLECTION", new NoArgCallback() {
                    @Override
                    public void callback() {
                        if (commentBean != null) {
                            toggleCollection();
                        }
                    }
                });

                break;

            case R.id.iv_share: // 分享
                if (commentBean != null) {
                    String title = commentBean.getTitle();
                    String text = commentBean.getShareText();
                    String originReference = TextUtils.isEmpty(commentBean.getShareOrigin()) ? "Native_Web_Share" : commentBean.getShareOrigin();
                    Analytics.onEvent("WEB_INPUT_SHARE_CLICK", "url", commentBean.getShareUrl(), "origin", originReference);
                    // This share passes no mini-program data and an empty Weibo suffix; a
                    // non-empty shareTitle from the intent still takes priority inside
                    // shareContent.
                    shareContent(commentBean.getPrompt(),
                        title, commentBean.getAid(), text, commentBean.getShareImg(), commentBean.getShareImgData(), "",
                        commentBean.getShareUrl(), commentBean.getShareOrigin(),
                        commentBean.getShareType(), commentBean.getCapMode(), commentBean.getCapWebWidth(), commentBean.getCapWebHeight(),
                        null, commentBean.getPosterConfig(), commentBean.getPosterIcon(), commentBean.getPosterTitle(),
                        commentBean.getPosterText(), commentBean.getPosterQrcode());
                }

                break;

            case R.id.tv_send_out: // 发送评论
                // Sending requires a login, and submitComment runs only after the check.
                checkLoginAndRun("ARTICLE_COMMENT", new NoArgCallback() {
                    @Override
                    public void callback() {
                        submitComment();
                    }
                });

                break;

            default:
                break;
        }
    }

    private void setCommentInputMode(boolean commentInputMode) {
        // Edit mode shows the add and send buttons and restores the thumbnail and draft, with the
        // cursor at the end. Leaving edit mode brings back the buttons for the bean's showPlace,
        // which needs a non-null commentBean, and empties the field; that also empties commentText
        // through the TextWatcher.
        if (commentInputMode) {
            this.commentEditText.setFocusable(true);
            this.commentEditText.setFocusableInTouchMode(true);
            this.commentEditText.requestFocus();
            this.commentEditText.requestFocusFromTouch();
            this.commentAddButton.setVisibility(View.VISIBLE);
            this.fabulousView.setVisibility(View.GONE);
            this.collectionView.setVisibility(View.GONE);
            this.shareView.setVisibility(View.GONE);
            this.sendView.setVisibility(View.VISIBLE);

            if (commentBitmap != null) {
                commentIconLayout.setVisibility(View.VISIBLE);
                commentIconView.setImageBitmap(commentBitmap);
            }

            if (!TextUtils.isEmpty(commentText)) {
                commentEditText.setText(commentText);
                commentEditText.setSelection(commentText.length());
            }

        } else {
            this.commentEditText.setFocusable(false);
            this.commentEditText.setFocusableInTouchMode(false);
            this.commentAddButton.setVisibility(View.GONE);
            // This mirrors showCommentBar: 2 shows only share, 3 shows like and share, and
            // anything else shows all three.
            if (commentBean.getShowPlace() == 2) {
                this.shareView.setVisibility(View.VISIBLE);
            } else if (commentBean.getShowPlace() == 3) {
                this.fabulousView.setVisibility(View.VISIBLE);
                this.shareView.setVisibility(View.VISIBLE);
            } else {
                this.fabulousView.setVisibility(View.VISIBLE);
                this.collectionView.setVisibility(View.VISIBLE);
                this.shareView.setVisibility(View.VISIBLE);
            }

            this.sendView.setVisibility(View.GONE);
            commentIconLayout.setVisibility(View.GONE);
            commentEditText.setText("");
        }
    }

    private void hideSoftKeyboard() {
        // The focus is cleared even if the field is hidden; the keyboard is hidden only when the
        // field is visible.
        commentEditText.clearFocus();
        if (commentEditText.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        }
    }

    private void showSoftKeyboard() {
        commentEditText.requestFocus();
        commentEditText.setFocusable(true);
        if (commentEditText.getVisibility() == View.VISIBLE) {
            // Posted so the keyboard request runs after the focus change has been processed.
            commentEditText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEditText, 0);
                }
            });
        }
    }

    /**
     * 选择图片
     */
    private void pickCommentImage() {
        photoHelper.getPhoto(this, BitmapUtil.PhotoSource.COMMENT);
    }

    /**
     * 发送评论
     */
    private void submitComment() {
        // Reads the field again at send time. With no text and no image it returns before any
        // waiting dialog appears.
        commentText = commentEditText.getText().toString();
        if (TextUtils.isEmpty(commentText) && commentImageFile == null) {
            return;
        }

        getDialogUtil().showWaitingDialog(this, "正在发送...", false);
        if (commentImageFile != null) {
            // With an image, it is uploaded first and the comment is sent from the upload
            // callback; the waiting dialog stays open across both steps.
            uploadImageAndSend(commentImageFile);
        } else {
            sendComment(commentText, "", 0, 0);
        }
    }

    /**
     * 上传图片并发送评论
     */
    private void uploadImageAndSend(File imageFile) {
        uploadImage(imageFile, new Callback<ImageUpload>() {
            @Override
            public void callback(ImageUpload upload) {
                // A null response, which covers network errors, or an empty pid closes the dialog
                // and keeps the draft for another try.
                if (upload == null || TextUtils.isEmpty(upload.pid)) {
                    getDialogUtil().dismissWaitingDialog();
                    ToastUtil.showToast("图片上传失败，请重试");
                } else {
                    // Uses the commentText field as it is when the upload finishes, along with the
                    // server's pid and image size.
                    sendComment(commentText, upload.pid, upload.width, upload.height);
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(File imageFile, final Callback<ImageUpload> callback) {
        ImageUpload.Input param = ImageUpload.Input.buildInput("reply");
        // Both the success and the error listeners end in the same callback; an error is passed as
        // null.
        NetRequest.upload(this, param, "image", imageFile, new NetRequest.ResponseListener<ImageUpload>() {
            @Override
            public void onResponse(ImageUpload response) {
                callback.callback(response);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                callback.callback(null);
            }
        });
    }

    private void sendComment(String text, String pid, int width, int height) {
        // Produces {"content","pid","width","height"}; a text-only comment uses "" with 0 and 0.
        JSONObject comment = new JSONObject();
        try {
            comment.put("content", text);
            comment.put("pid", pid);
            comment.put("width", width);
            comment.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The draft is cleared only when a page callback exists; without one the text and image
        // stay and only the dialog is closed.
        if (commentCallback != null) {
            commentCallback.call(comment);

            commentInputActive = false;
            setCommentInputMode(commentInputActive);
            commentText = "";
            commentImageFile = null;
            BitmapUtil.recycleBitmap(commentBitmap);
            commentBitmap = null;
            commentIconLayout.setVisibility(View.GONE);
            hideSoftKeyboard();
        }

        getDialogUtil().dismissWaitingDialog();
    }

    private void likeComment() {
        // Does nothing without an article id. The button stays disabled after a successful like,
        // so it cannot be pressed twice.
        final String aid = commentBean.getAid();
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        fabulousView.setEnabled(false);
        // showPlace 3 uses the Like request with type 3 and shows the server's error message;
        // other places use ArticleFavor and re-enable the button silently on error.
        if (commentBean.getShowPlace() == 3) {
            Like.Input param = Like.Input.buildInput(aid, 3);
            NetRequest.request(WebActivity.this, param, new NetRequest.ResponseListener<Like>() {
                @Override
                public void onResponse(Like response) {
                    fabulousView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(WebActivity.this, R.drawable.comment_input_fabulous_red), null, null, null);
                    // The count is the bean's favorNum plus one, for example 4 becomes 5, computed
                    // from the bean and not from the text on screen.
                    int count = commentBean.getFavorNum() + 1;
                    fabulousView.setText(String.valueOf(count));
                }
            }, new NetRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError e) {
                    ToastUtil.showToast(e.getErrorCode().getErrorInfo());
                    fabulousView.setEnabled(true);
                }
            });
        } else {
            ArticleFavor.Input param = ArticleFavor.Input.buildInput(aid);
            NetRequest.request(WebActivity.this, param, new NetRequest.ResponseListener<ArticleFavor>() {
                @Override
                public void onResponse(ArticleFavor response) {
                    fabulousView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(WebActivity.this, R.drawable.comment_input_fabulous_red), null, null, null);
                    int count = commentBean.getFavorNum() + 1;
                    fabulousView.setText(String.valueOf(count));
                }
            }, new NetRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError e) {
                    fabulousView.setEnabled(true);
                }
            });
        }
    }

    private void toggleCollection() {
        String aid = commentBean.getAid();
        if (TextUtils.isEmpty(aid)) {
            return;
        }

        collectionView.setEnabled(false);
        // Sends 0 to remove the article when it is collected and 1 to add it; the local state
        // flips only after a successful response.
        ArticleCollection.Input param = ArticleCollection.Input.buildInput(aid, collected ? 0 : 1);
        NetRequest.request(this, param, new NetRequest.ResponseListener<ArticleCollection>() {
            @Override
            public void onResponse(ArticleCollection response) {
                collected = !collected;
                if (collected) {
                    ToastUtil.showToast("收藏成功");
                    collectionView.setImageResource(R.drawable.comment_input_collection_red);
                } else {
                    ToastUtil.showToast("取消收藏成功");
                    collectionView.setImageResource(R.drawable.comment_input_collection_ash);
                }
                collectionView.setEnabled(true);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                collectionView.setEnabled(true);
            }
        });
    }

    private void refreshSendButton() {
        // Sending is allowed when there is draft text or an attached image; either one is enough.
        if (TextUtils.isEmpty(commentText) && commentImageFile == null) {
            sendView.setEnabled(false);
        } else {
            sendView.setEnabled(true);
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }
}
