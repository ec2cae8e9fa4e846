/*
 * Shows a web page in a hybrid WebView under a native title bar, with a native comment bar below
 * it that the page can turn on. The static factories write page options into the URL as query
 * flags, or into extras. onCreate reads them back to set the title, a transparent title bar,
 * orientation, keep-screen-on, share and background colour, and then loads the page by GET, by
 * POST or as inline HTML. Page-to-native calls arrive as named actions, and those that need an
 * activity result wait in webActions until onActivityResult drains them. Share, report and
 * error-correction modes all use the single right title button; a request that comes before the
 * page finishes is kept in a pending flag and replayed from onPageFinished. The comment bar keeps
 * its draft text and picked image across focus changes, uploads the image first when there is one,
 * and hands the result to the page's JS callback.
 */
package com.baidu.homework.activity.web;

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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.Callback2;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.helper.LiveUrlBuilder;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.photo.PhotoShowActivity;
import com.dradenor.parent.activity.report.ReportActivity;
import com.dradenor.parent.activity.report.ReportInfo;
import com.dradenor.parent.activity.report.ReportUtil;
import com.dradenor.parent.activity.web.ArticleToolsCallBack;
import com.dradenor.parent.activity.web.ReportPopupWindow;
import com.dradenor.parent.activity.web.CommentCallback;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;
import com.dradenor.parent.activity.web.actions.ShowShareBtnWebAction;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.ArticleCollection;
import com.dradenor.parent.common.net.model.v1.ArticleFavor;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.Like;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;
import app.share.ShareHelper2;
import com.dradenor.parent.utils.share.WxMiniProgramData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带评论区的运营类 h5 页面
 */
public class SaleWebActivity extends TitleActivity implements View.OnClickListener, CommentCallback {
    /**
     * Sets only the URL extra, so every page option must already be a query flag inside the URL.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(INPUT_URL, url);
        return intent;
    }

    /**
     * The three share extras replace the title, subtitle and image in showShareDialog2, but only
     * when the title extra is non-empty.
     */
    public static Intent createBannerIntent(Context context, String url,
                                            String title, String subTitle, String imgUrl) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra(INPUT_SHARE_TITLE, title);
        intent.putExtra(INPUT_SHARE_SUB_TITLE, subTitle);
        intent.putExtra(INPUT_SHARE_IMGURL, imgUrl);

        return intent;
    }

    /**
     * Marks the URL with ZybMethodPost=1 so that onCreate calls postUrl with paramJson as the
     * body; for example "a.html" becomes "a.html?ZybMethodPost=1".
     */
    public static Intent createPostIntent(Context context, String url, String paramJson) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_POST_PARAM, paramJson);
        intent.putExtra(SaleWebActivity.INPUT_URL, appendTrueParam(url, "ZybMethodPost"));

        return intent;
    }

    /**
     * The title is appended as is. onCreate reads it back as staticTitle, and setTitleText then
     * prefers it over every page or error title.
     */
    public static Intent createTitleIntent(Context context, String url, String mTitle) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_URL, appendQueryParam(url, "ZybStaticTitle", mTitle));
        return intent;
    }

    /**
     * ZybHideTitle=1 makes onCreate hide the native title bar.
     */
    public static Intent createNoTitleBarIntent(Context context, String url) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_URL, appendTrueParam(url, "ZybHideTitle"));
        return intent;
    }

    /**
     * The error title is shown only when onPageFinished sees a failed load; a normal load still
     * uses the page title.
     */
    public static Intent createErrorTitleIntent(Context context, String url, String errorTitle) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_URL, appendQueryParam(url, "ZybErrorTitle", errorTitle));
        return intent;
    }

    // 不息屏
    public static Intent createScreenOnIntent(Context context, String url) {
        // onCreate reads ZybKeepScreenOn and adds FLAG_KEEP_SCREEN_ON to the window before the
        // layout is set.
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_URL, appendTrueParam(url, "ZybKeepScreenOn"));
        return intent;
    }

    /**
     * No URL extra is set, so onCreate takes this host URL only to read its flags, here
     * ZybLandscape=1 or =0. The HTML itself is loaded with Config.getHost() as its base URL.
     */
    public static Intent createHtmlIntent(Context context, String htmlStr, boolean isLand) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        intent.putExtra(SaleWebActivity.INPUT_HTML, htmlStr);
        String hostUrl = Config.getHost();
        hostUrl = appendBooleanParam(hostUrl, "ZybLandscape", isLand);
        intent.putExtra(SaleWebActivity.INPUT_HTML_CONTENT_URL, hostUrl);
        return intent;
    }

    /**
     * Adds both the error title and share_origin; appendQueryParam skips either one when its value
     * is empty.
     */
    public static Intent createOriginIntent(Context context, String url, String errorTitle, String origin) {
        Intent intent = new Intent(context, SaleWebActivity.class);
        String runUrl = appendQueryParam(url, "ZybErrorTitle", errorTitle);
        runUrl = appendQueryParam(runUrl, "share_origin", origin);
        intent.putExtra(SaleWebActivity.INPUT_URL, runUrl);
        return intent;
    }

    /**
     * Picks "&" when the URL already has a "?", otherwise "?". For example ("p?a=1","k","v") gives
     * "p?a=1&k=v" and ("p","k","v") gives "p?k=v". Key and value are not encoded. An empty or null
     * key or value returns the URL unchanged, so url may be null only in that case.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (url.contains("?")) {
                url += "&" + key + "=" + value;
            } else {
                url += "?" + key + "=" + value;
            }
        }
        return url;
    }

    /**
     * Writes true as "1" and false as "0". getBooleanQueryParameter reads "0" back as false and
     * any other present value as true.
     */
    public static String appendBooleanParam(String url, String key, boolean value) {
        return appendQueryParam(url, key, value ? "1" : "0");
    }

    public static String appendTrueParam(String url, String key) {
        return appendBooleanParam(url, key, true);
    }

    /* Activity requestCode */
    private static final int PHOTOPICKER_REQCODE = 1000;

    /**
     * Extra keys shared by the factories and onCreate. When both INPUT_URL and INPUT_HTML are
     * present, the URL wins, because htmlContent is read only when pageUrl is empty.
     */
    public static final String INPUT_URL = "INPUT_URL";
    public static final String INPUT_POST_PARAM = "INPUT_POST_PARAM";
    public static final String INPUT_HTML = "INPUT_HTML";
    public static final String INPUT_HTML_CONTENT_URL = "INPUT_HTML_CONTENT_URL";
    public static final String INPUT_SHARE_TITLE = "INPUT_SHARE_TITLE";
    public static final String INPUT_SHARE_SUB_TITLE = "INPUT_SHARE_SUB_TITLE";
    public static final String INPUT_SHARE_IMGURL = "INPUT_SHARE_IMGURL";
    /**
     * 是否为横屏页面
     */
    private boolean landscape;

    /**
     * 是否允许分享
     */
    boolean shareEnabled;

    //webview 备份参数

    public String pageUrl;
    /**
     * Set only when pageUrl is empty; it is then loaded through loadDataWithBaseURL.
     */
    private String htmlContent;

    /**
     * Value of the ZybErrorTitle query parameter; onPageFinished uses it in place of the page
     * title after a failed load.
     */
    String errorTitle;
    /**
     * When non-empty, setTitleText shows this value for every call, so neither page titles nor
     * errorTitle ever reach the title bar.
     */
    private String staticTitle;
    /**
     * Starts as the inverse of ZybHideTitle. It is also cleared by a raw "ZybHideTitle=1" or
     * "hideTitle=1" in pageUrl, or by the hideNativeTitleBar flag.
     */
    boolean titleVisible;
    /**
     * From the ZybMethodPost flag; when true, onCreate sends INPUT_POST_PARAM as a POST body
     * instead of doing a plain load.
     */
    public boolean postMethod;
    /**
     * From the hidebar flag. It makes the title bar transparent at the top and selects the white
     * icon variants, which the scroll listener swaps as the page moves.
     */
    boolean hideTitleBar;

    /**
     * Share overrides from createBannerIntent; showShareDialog2 uses all three whenever shareTitle
     * is non-empty.
     */
    public String shareTitle;

    public String shareSubTitle;

    public String shareImageUrl;

    /**
     * Actions flagged isNeedOnActiviyResult wait here until onActivityResult removes and runs them
     * in insertion order. An action whose onAction throws JSONException is removed at once.
     */
    public List<WebAction> webActions = new ArrayList<>();


    //>>>>>>>>>>>>>>>>>>>>>>>>>>UI和交互mStateViewController>>>>>>>>>>>>>>>>>>>>>>>>>>
    LayoutSwitchViewUtil mStateViewController;

    /**
     * True while the comment bar is in input mode; the next touch on the web view ends input mode
     * and clears it.
     */
    private boolean mCommentFocused = false;

    //<<<<<<<<<<<<<<<<<<<<<<<<<<UI和交互<<<<<<<<<<<<<<<<<<<<<<<<<<

    public String postParams;
    /**
     * Views of the comment bar, found by bindViews. commentInputBox keeps its layout visibility
     * until onSubmit shows it.
     */
    private ConstraintLayout commentInputBox;
    private ImageView addCommentButton;
    private LinearLayout commentLayout;
    private EditText commentEditText;
    private FrameLayout commentIconLayout;
    private RecyclingImageView commentIconView;
    private ImageView commentIconDeleteButton;
    private TextView fabulousView;
    private ImageView collectionView;
    private ImageView shareView;
    private TextView sendOutView;
    /**
     * Draft text, kept up to date by the text watcher. It is kept when input mode ends so that
     * setCommentMode(true) can put it back into the field.
     */
    private String commentText;
    /**
     * The picked image file. Its presence alone enables the send button, and it makes sendComment
     * upload before posting.
     */
    private File commentImageFile;
    /**
     * Preview bitmap decoded from commentImageFile. It is recycled when the image is deleted,
     * after a post and in onDestroy.
     */
    private Bitmap commentBitmap;
    /**
     * Set by onSubmit. While it is null, the like, collect and share clicks do nothing.
     */
    private ShowPicInputAction.CommentBean commentBean;
    /**
     * Local collection state, starting false. It flips only when a collection request succeeds,
     * and it chooses whether the next request sends 1 (collect) or 0.
     */
    private boolean collected;

    /**
     * Found in onCreate before bindListeners, which puts a touch listener on it.
     */
    HybridWebView webView;
    private LinearLayout rootLayout;
    //分享
    boolean pageFinished = false;
    /**
     * Set when a share request with isShare arrives before the page finishes; onPageFinished then
     * replays showShareButton with shareBean.
     */
    boolean pendingShare = false;
    /**
     * The latest share data from showShareButton or showArticleTools2, used when a pending call is
     * replayed.
     */
    ShowShareBtnWebAction.ShareBean shareBean;

    //更多举报
    boolean pendingReport = false;
    /**
     * Saved by showArticleTools2 so that a pending report can be replayed once the page finishes.
     */
    String articleId;
    /**
     * Shared by report and error correction; whichever mode was called last owns the value.
     */
    int reportType;
    /**
     * Saved by showErrorCorrection for replay and for the ReportUtil lookup.
     */
    int reportSubType;

    //纠错
    boolean pendingErrorCorrection = false;
    /**
     * Read at click time by the direct-submission branch of showErrorCorrection, so a later call
     * with new text changes what an existing button sends.
     */
    String errorCorrectionText;
    /**
     * Defaults to 1, the value that sends the error-correction click to ReportActivity instead of
     * a direct submission.
     */
    int reportSource = 1;


    /**
     * Checks the intent, reads page options from the scheme URI or the page URL, configures the
     * title bar, wires the web view listeners, and finally loads the page. The option parsing must
     * run before setTitleVisible and before loading, because both depend on the flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String intentAction = intent.getAction();

        // At least one of a URL extra, an HTML extra or intent data is needed. Without them the
        // activity shows a toast and finishes before any layout is set, and that finish() still
        // goes through the override below, which may open the index page.
        if (!intent.hasExtra(INPUT_URL) && !intent.hasExtra(INPUT_HTML)
                && intent.getData() == null) {
            ToastUtil.showToast(this, R.string.empty_page, false);
            finish();
            return;
        }
        // Start of the stay-time measurement reported from onDestroy.
        startTime = SystemClock.elapsedRealtime();
        // Taken from the extra first; for a VIEW intent it is replaced below by the data URI's url
        // parameter.
        pageUrl = intent.getStringExtra(INPUT_URL);

        shareTitle = intent.getStringExtra(INPUT_SHARE_TITLE);
        shareSubTitle = intent.getStringExtra(INPUT_SHARE_SUB_TITLE);
        shareImageUrl = intent.getStringExtra(INPUT_SHARE_IMGURL);

        // 解析scheme打开页面逻辑
        if (intentAction != null && Intent.ACTION_VIEW.equals(intentAction)) {
            // For VIEW intents, pageUrl becomes the URI's url parameter, or null when that
            // parameter is missing. land, isshare and stayApp come from the same URI and take
            // priority over the page-URL flags read later.
            Uri uri = intent.getData();
            if (uri != null) {
                pageUrl = uri.getQueryParameter("url");
                landscape = hasQueryFlag(uri, "land");
                shareEnabled = hasQueryFlag(uri, "isshare");
                stayApp = getBooleanQueryParam(uri, "stayApp", true);
            }
        }

        // The Uri whose query flags configure the page. It stays null for an HTML intent without
        // the content-URL extra, and every flag helper then returns its default.
        Uri url = null;

        if (!TextUtils.isEmpty(pageUrl)) {
            url = Uri.parse(pageUrl);
        } else if (intent.hasExtra(INPUT_HTML) && intent.hasExtra(INPUT_HTML_CONTENT_URL)) {
            url = Uri.parse(intent.getStringExtra(INPUT_HTML_CONTENT_URL));
        }

        // The window flag is set before setContentView, together with the other window-level
        // setup.
        if (hasQueryFlag(url, "ZybKeepScreenOn")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The layout must be set before LayoutSwitchViewUtil and findViewById look up ids inside
        // it.
        setContentView(R.layout.web_activity_sale);

        //注意：布局id要放在contentview下面
        mStateViewController = new LayoutSwitchViewUtil(this, R.id.webview_root_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry action of the error state view reloads the current page.
                webView.reload();
            }
        });


        // Inline HTML is used only when no page URL survived the scheme handling above.
        if (TextUtils.isEmpty(pageUrl)) {
            htmlContent = intent.getStringExtra(INPUT_HTML);
        }

        //  "ZybErrorTitle": "网络异常",        错误显示的标题

        errorTitle = getQueryParam(url, "ZybErrorTitle");
        //  "ZybStaticTitle": "自定义标题"  //ZybStaticTitle 所有情况都显示传入的固定值
        staticTitle = getQueryParam(url, "ZybStaticTitle");

        //  "ZybHideTitle": 0/1，           是否隐藏标题          默认0 ，显示标题
        titleVisible = !hasQueryFlag(url, "ZybHideTitle");

        // A raw substring check on top of the flag, so the plain hideTitle=1 parameter also hides
        // the title. For example "x?hideTitle=1" clears titleVisible even though no ZybHideTitle
        // flag is present.
        if (!TextUtils.isEmpty(pageUrl)
                && (pageUrl.contains("ZybHideTitle=1") || pageUrl.contains("hideTitle=1"))) {
            titleVisible = false;
        }

        //ZybMethodPost 是否需要post
        postMethod = hasQueryFlag(url, "ZybMethodPost");

        // hidebar：标题栏透明，随页面滚动渐显
        hideTitleBar = hasQueryFlag(url, "hidebar");
        // hideNativeTitleBar is consulted only while the title is still visible, so it can hide
        // the title but never show it.
        if (titleVisible) {
            titleVisible = !hasQueryFlag(url, "hideNativeTitleBar");
        }
        //  ZybShowShare:0/1                显示右上角分享按钮
        if (!shareEnabled) {
            // A scheme isshare=1 already read above wins; otherwise the page URL's ZybShowShare
            // decides.
            shareEnabled = hasQueryFlag(url, "ZybShowShare");
        }
        if (stayApp) {
            // stayApp can only go from true to false here, so a stayApp=0 from the scheme URI
            // survives even without ZybStayApp.
            stayApp = getBooleanQueryParam(url, "ZybStayApp", true);
        }
        if (!landscape) {
            // Landscape can come from the scheme's land flag or from ZybLandscape, which
            // createHtmlIntent writes.
            landscape = hasQueryFlag(url, "ZybLandscape");
        }
        // Applied after every title flag above has been combined.
        setTitleVisible(titleVisible);

        if (titleVisible) {
            // A transparent bar starts with the white back icon. leftIconRes records it so the
            // scroll listener knows which variant is currently shown.
            if (hideTitleBar) {
                setTitleBarTransparent(hideTitleBar);
                setLeftButtonIcon(R.drawable.title_back_white);
                leftIconRes = R.drawable.title_back_white;
                setTitleLineVisible(false);
            }
        }

        if (landscape) {
            // Set once here; onPause also reloads the page whenever landscape is true.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // rootLayout is kept so that onDestroy can detach the web view before destroying it.
        rootLayout = findViewById(R.id.webview_root_layout);
        webView = findViewById(R.id.web_hybridwebview);

        // bindViews must run before bindListeners, which uses the views it finds as well as
        // webView.
        bindViews();
        bindListeners();

        // Each page call names an action, and WebActionFactory returns null for names it does not
        // know, which are ignored. An action that needs a result is queued before onAction runs,
        // so a result from an activity launched inside onAction still finds it.
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject jo, HybridWebView.ActionCallback callback) {
                Log.i("ParentCallAction", action + " params:" + jo.toString());
                WebAction webAction = WebActionFactory.create(action);
                if (webAction != null) {
                    if (webAction.isNeedOnActiviyResult) {
                        // 监听到原生用户交互时, 放到 webActions, 并注册监听 Actions.
                        webActions.add(webAction);
                    }
                    try {
                        // The generic callback is cast to JsCallback so the action can reply to
                        // the page.
                        webAction.onAction(SaleWebActivity.this, jo, (HybridWebView.JsCallback) callback);
                    } catch (JSONException e) {
                        // A failed action is taken off the queue so that onActivityResult does not
                        // run it later.
                        webActions.remove(webAction);
                    }
                }
            }
        });

        // Drives the state view, the title, and the replay of share, report or correction calls
        // that came in while the page was loading.
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(com.syronix.common.web.WebView webview, String s) {
                // isReceivedError chooses between the no-network view and the main view, and it is
                // also passed to onErrorStateChanged.
                if (isReceivedError) {
                    // 加载失败的tips
                    mStateViewController.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);

                    // 设置标题为错误标题(ZybErrorTitle 传入错误title),然后再判断页面自身的title
                    if (!TextUtils.isEmpty(errorTitle)) {
                        setTitleText(errorTitle);
                    } else {
                        // With no ZybErrorTitle, the page's own title is shown even after an
                        // error, provided it is non-empty.
                        String title = webview.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            setTitleText(title);
                        }
                    }

                } else {
                    // A successful load shows the web content and takes its title; an empty title
                    // leaves the current one.
                    mStateViewController.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                    // 根据网页标题设置标题文本
                    String title = webview.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        setTitleText(webview.getTitle());
                    }
                }

                // pageFinished is set before the pending checks, so each replayed call takes its
                // display branch instead of becoming pending again and clears its own pending
                // flag.
                pageFinished = true;
                // Only one pending mode is replayed, in the order share, report, error correction.
                // showArticleTools2 clears pendingShare when it goes pending, which makes a
                // pending report win over an earlier share.
                if (pendingShare) {
                    showShareButton(shareBean);
                } else if (pendingReport) {
                    showArticleTools2(reportType, articleId, shareBean);
                } else if (pendingErrorCorrection) {
                    showErrorCorrection(errorCorrectionText, reportType, reportSubType, reportSource);
                }

                dismissRightProgressBar();
                // Runs after the replay. When shareEnabled is true it installs the generic share
                // icon and click handler, replacing whatever the replayed call set on the right
                // button.
                updateShareButton(shareEnabled);

                // Closes a waiting dialog still open when the page finishes, such as the one
                // started by sendComment.
                if (getDialogUtil().isWaitingDialogShowing()) {
                    getDialogUtil().dismissWaitingDialog();
                }
                // Hook for subclasses; it is called on every finished load, not only when the
                // error state changes.
                onErrorStateChanged(isReceivedError);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new navigation hides the right button and clears pageFinished, so share or
                // report calls made during loading become pending until the next finish.
                setRightButtonVisible(false);
                mStateViewController.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
                pageFinished = false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that arrive after the finish update the bar, still subject to
                // staticTitle. Titles received during loading are ignored here and picked up in
                // onPageFinished.
                if (pageFinished) {
                    setTitleText(title);
                }
            }

        });
        if (hasQueryFlag(url, "ZybDisableLongPress")) {
            // Returning true consumes every long press on the web view, so the ZybDisableLongPress
            // flag suppresses the default long-press handling.
            webView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        String bgColorStr = getQueryParam(url, "bgColor");
        if (!TextUtils.isEmpty(bgColorStr)) {
            try {
                // "0x" is turned into "#", so "0xFF0000" parses as "#FF0000". A value
                // Color.parseColor cannot read is logged, and the default background stays.
                int bgColor = Color.parseColor(bgColorStr.replace("0x", "#"));
                webView.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hasQueryFlag(url, "ZybWideViewport")) {
            // Wide viewport is only ever switched on here; without the flag the web view keeps its
            // default setting.
            webView.getSettings().setUseWideViewPort(true);
        }

        if (!TextUtils.isEmpty(pageUrl)) {
            Uri uri = Uri.parse(pageUrl);
            // A URL with no host, such as a bare path, is resolved through Config.getWebViewUrl
            // before the builder runs.
            if (uri.getHost() == null) {
                pageUrl = Config.getWebViewUrl(pageUrl);
            }

            pageUrl = LiveUrlBuilder.buildWebUrl(pageUrl);

            // The debug preference appends zybdebugger=1 with "?" or "&", using the same rule as
            // appendQueryParam.
            if (PreferenceUtils.getBoolean(DebugPreference.WEB_DEBUG)) {
                pageUrl += pageUrl.contains("?") ? "&" : "?";
                pageUrl += "zybdebugger=1";
            }
            if (postMethod) { // post方法打开
                // A missing POST extra becomes an empty body rather than a null, so getBytes
                // always has a string. getBytes uses the platform default charset, which is UTF-8
                // on Android.
                postParams = getIntent().getStringExtra(INPUT_POST_PARAM);
                if (postParams == null) {
                    postParams = "";
                }
                webView.postUrl(pageUrl, postParams.getBytes());
            } else {
                webView.loadUrl(pageUrl);
            }

        } else if (!TextUtils.isEmpty(htmlContent)) {
            String baseUrl = Config.getHost();
            // The host is the base URL for relative links and resources in the inline HTML, which
            // is treated as UTF-8 text/html with an empty history URL.
            webView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", "");
        }
        if (hideTitleBar) {
            // Three bands of scrollY. Below 80dp the bar is fully transparent with white icons.
            // From 80dp to 130dp alpha rises linearly, and the icons switch to dark at 105dp.
            // Above that, or at a negative scrollY, the bar is opaque with dark icons and the
            // divider shown. At density 3, scrollY 315px gives alpha (315-240)/150 = 0.5 and dark
            // icons, since 315 reaches 105dp.
            webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
                @Override
                public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY < DensityUtils.dp2px(80f) && scrollY >= 0) {
                        setTitleBarAlpha(0.0f);
                        setTitleLineVisible(false);
                        // Icons swap only between the known white and dark pairs, and each swap
                        // also updates rightIconRes or leftIconRes so that later scrolls compare
                        // against what is displayed.
                        if (rightIconRes == R.drawable.title_bar_more_icon) {
                            setRightButtonIcon2(R.drawable.title_bar_more_icon_white);
                            rightIconRes = R.drawable.title_bar_more_icon_white;
                        } else if (rightIconRes == R.drawable.sel_search_result_share_icon) {
                            setRightButtonIcon2(R.drawable.sel_share_white_icon);
                            rightIconRes = R.drawable.sel_share_white_icon;
                        }
                        if (leftIconRes == R.drawable.title_back) {
                            setLeftButtonIcon(R.drawable.title_back_white);
                            leftIconRes = R.drawable.title_back_white;
                        }
                    } else if (scrollY <= DensityUtils.dp2px(130f) && scrollY >= DensityUtils.dp2px(80f)) {
                        // The integer pixel difference is cast to float before dividing by the
                        // 50dp band width, so alpha goes smoothly from 0 to 1.
                        float alpha = (float) (scrollY - DensityUtils.dp2px(80f)) / DensityUtils.dp2px(50f);
                        setTitleBarAlpha(alpha);
                        setTitleLineVisible(false);
                        // The midpoint of the fade band decides the icon colour, so the icons
                        // switch while the bar is partly transparent.
                        if (scrollY >= DensityUtils.dp2px(105f)) {   //图案为深色
                            if (rightIconRes == R.drawable.title_bar_more_icon_white) {
                                setRightButtonIcon2(R.drawable.title_bar_more_icon);
                                rightIconRes = R.drawable.title_bar_more_icon;
                            } else if (rightIconRes == R.drawable.sel_share_white_icon) {
                                setRightButtonIcon2(R.drawable.sel_search_result_share_icon);
                                rightIconRes = R.drawable.sel_search_result_share_icon;
                            }
                            if (leftIconRes == R.drawable.title_back_white) {
                                setLeftButtonIcon(R.drawable.title_back);
                                leftIconRes = R.drawable.title_back;
                            }
                        } else if (scrollY < DensityUtils.dp2px(105f)) {   //图案为浅色
                            if (rightIconRes == R.drawable.title_bar_more_icon) {
                                setRightButtonIcon2(R.drawable.title_bar_more_icon_white);
                                rightIconRes = R.drawable.title_bar_more_icon_white;
                            } else if (rightIconRes == R.drawable.sel_search_result_share_icon) {
                                setRightButtonIcon2(R.drawable.sel_share_white_icon);
                                rightIconRes = R.drawable.sel_share_white_icon;
                            }
                            if (leftIconRes == R.drawable.title_back) {
                                setLeftButtonIcon(R.drawable.title_back_white);
                                leftIconRes = R.drawable.title_back_white;
                            }
                        }
                    } else {
                        // Covers scrollY above 130dp and also any negative scrollY, which fails
                        // both band checks above.
                        setTitleBarAlpha(1.0f);
                        setTitleLineVisible(true);
                        if (rightIconRes == R.drawable.title_bar_more_icon_white) {
                            setRightButtonIcon2(R.drawable.title_bar_more_icon);
                            rightIconRes = R.drawable.title_bar_more_icon;
                        } else if (rightIconRes == R.drawable.sel_share_white_icon) {
                            setRightButtonIcon2(R.drawable.sel_search_result_share_icon);
                            rightIconRes = R.drawable.sel_search_result_share_icon;
                        }
                        if (leftIconRes == R.drawable.title_back_white) {
                            setLeftButtonIcon(R.drawable.title_back);
                            leftIconRes = R.drawable.title_back;
                        }
                    }
                }
            });
        }


    }

    /**
     * Finds the comment bar views from web_activity_sale; it must run after setContentView.
     */
    private void bindViews() {
        commentInputBox = findViewById(R.id.comment_input_box);
        addCommentButton = findViewById(R.id.iv_comment_icon_add_btn);
        commentLayout = findViewById(R.id.ll_comment);
        commentEditText = findViewById(R.id.et_comment_word);
        commentIconLayout = findViewById(R.id.fl_comment_icon);
        commentIconView = findViewById(R.id.iv_comment_icon);
        commentIconDeleteButton = findViewById(R.id.iv_comment_icon_del);
        fabulousView = findViewById(R.id.tv_fabulous);
        collectionView = findViewById(R.id.iv_collection);
        shareView = findViewById(R.id.iv_share);
        sendOutView = findViewById(R.id.tv_send_out);
    }

    /**
     * Routes every comment bar click to onClick and links the text field and the web view touches
     * to the comment state.
     */
    private void bindListeners() {
        addCommentButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        commentIconDeleteButton.setOnClickListener(this);
        commentIconView.setOnClickListener(this);
        fabulousView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        sendOutView.setOnClickListener(this);
        // A touch on the page while input mode is active leaves input mode, hides the keyboard and
        // consumes the touch. Other touches pass through to the page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCommentFocused) {
                    mCommentFocused = false;
                    // The draft is read before setCommentMode(false), because that method clears
                    // the text field.
                    String draft = commentEditText.getText().toString();
                    setCommentMode(mCommentFocused);
                    // Put back after setCommentMode, because its setText("") fires
                    // afterTextChanged, which would otherwise leave commentText empty.
                    commentText = draft;
                    hideCommentInput();
                    return true;
                }

                //记得要返回false，这样h5页面的onScroll还可以调用
                return false;
            }
        });

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps commentText in step with the field and refreshes the send button on every
                // edit, including programmatic setText calls.
                commentText = s.toString();
                updateSendButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Calls the page's fePageResume only if it is defined. The trailing void(0) stops the
            // javascript: URL from replacing the page content.
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    private long startTime;

    /**
     * Reports the stay time, detaches and destroys the web view, and releases the preview bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 页面停留时长统计
        FragmentEventBus.onEvent("WEB_STAY_TIME", "url", pageUrl, "stayTime",
                String.valueOf(SystemClock.elapsedRealtime() - startTime));

        // The web view is removed from its parent before destroy; this cleanup runs only when
        // rootLayout was found.
        if (webView != null) {
            if (rootLayout != null) {
                rootLayout.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }

        // The preview bitmap is released here because the comment bar never outlives the activity.
        BitmapUtil.recycleBitmap(commentBitmap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Landscape pages reload whenever the activity pauses, before the pause notice is sent to
        // the page.
        if (landscape) {
            webView.reload();
        }
        if (webView != null) {
            // Mirrors onResume: calls the page's fePagePause only if it is defined.
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    /**
     * True by default. It is cleared by stayApp=0 in the scheme URI or ZybStayApp=0 in the page
     * URL.
     */
    private boolean stayApp = true;

    @Override
    public void finish() {
        // While stayApp holds and sDisableAppCallback is false, every finish first starts
        // IndexActivity with a clear-top intent, including the early finish in onCreate.
        if (stayApp && !BaseLibActivity.sDisableAppCallback) {
            // app 未启动过就外链进入时, 先打开首页
            startActivity(IndexActivity.createClearTopIntent(this));
        }
        super.finish();
    }

    @Override
    public void onLeftButtonClicked(View v) {
        // The title-bar back button goes through the same path as system back, with isNative true.
        handleBackPress(true);
    }

    @Override
    public void onBackPressed() {
        // System back uses isNative false; defaultBack ignores the flag in this class.
        handleBackPress(false);
    }

    /**
     * When true, back presses go to the page's window.onBack instead of being handled natively.
     * Only setBackHandled changes it.
     */
    private boolean backHandled;

    public void setBackHandled(boolean value) {
        backHandled = value;
    }

    /**
     * Web history comes first: if the web view can go back it does, then tells the page through
     * nativeBack. Only with no history does the activity close through defaultBack. Any exception
     * is logged and the press is dropped.
     */
    private void handleBackPress(boolean isNative) {
        if (!backHandled) {
            try {
                if (webView.canGoBack()) {
                    webView.goBack();
                    webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
                } else {
                    defaultBack(isNative);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
        }
    }

    /**
     * Calls the superclass onBackPressed directly, skipping this class's override so the back
     * press does not loop. Subclasses can override it to change how the page closes.
     */
    protected void defaultBack(boolean isNativeBack) {
        super.onBackPressed();
    }

    /**
     * A null Uri, a missing parameter and an exception from getQueryParameter, which an opaque URI
     * raises, all give null.
     */
    private String getQueryParam(Uri url, String name) {
        if (url != null) {
            try {
                return url.getQueryParameter(name);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A flag is off unless present with a value other than "0" or "false".
     */
    private boolean hasQueryFlag(Uri url, String name) {
        return getBooleanQueryParam(url, name, false);
    }

    /**
     * getBooleanQueryParameter returns def when the parameter is absent, false for "0" or "false"
     * in any case, and true for any other value. A null Uri or an exception also gives def.
     */
    private boolean getBooleanQueryParam(Uri url, String name, boolean def) {
        if (url != null) {
            try {
                return url.getBooleanQueryParameter(name, def);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }


    @Override
    public void setTitleText(String text) {
        // Every title change in this class goes through here, so a non-empty staticTitle hides
        // page, received and error titles alike.
        super.setTitleText(TextUtils.isEmpty(staticTitle) ? text : staticTitle);
    }

    /**
     * 分享开始
     */
    private int rightIconRes = 0;
    /**
     * rightIconRes and leftIconRes record which title icons are displayed, 0 until set. The scroll
     * listener compares against them to swap white and dark variants.
     */
    private int leftIconRes = 0;

    /**
     * Saves the share data, then shows the share icon and wires the click only when isShare is
     * true and the page has finished. A call during loading with isShare sets pendingShare so
     * onPageFinished can replay it. shareInfo must be non-null.
     */
    public void showShareButton(final ShowShareBtnWebAction.ShareBean shareInfo) {
        shareBean = shareInfo;
        if (shareInfo.isShare && pageFinished) {
            // A transparent title bar needs the white share icon at first; the scroll listener
            // darkens it later.
            if (hideTitleBar) {
                setRightButtonIcon2(R.drawable.sel_share_white_icon);
                rightIconRes = R.drawable.sel_share_white_icon;
            } else {
                setRightButtonIcon2(R.drawable.sel_search_result_share_icon);
                rightIconRes = R.drawable.sel_search_result_share_icon;
            }

            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pages flagged fromZhibo also post a click event carrying url2 before the
                    // dialog opens.
                    if (shareInfo.fromZhibo) {
                        FragmentEventBus.onEvent("LIVE_ACTIVITY_PAGE_SHARE_CLICK", "string", shareInfo.url2);
                    }
                    showShareDialog2(shareInfo.prompt, shareInfo.title, shareInfo.aId, shareInfo.text2, shareInfo.img,
                            shareInfo.imgData, shareInfo.weiboSuffix, shareInfo.url2, shareInfo.origin,

                            shareInfo.shareType, shareInfo.capMode, shareInfo.capWebWidth, shareInfo.capWebHeight,
                            shareInfo.miniProgramData, shareInfo.posterConfig, shareInfo.posterIcon, shareInfo.posterTitle,
                            shareInfo.posterText, shareInfo.posterQrcode);
                }
            });
        }
        // Recomputed on every call, so a later call with isShare false, or one made after the
        // finish, cancels any earlier pending share.
        pendingShare = shareInfo.isShare && !pageFinished;
    }

    /**
     * Installs a generic share of the current page, with the app name as both title and subtitle.
     * A false argument leaves the right button as it is.
     */
    void updateShareButton(boolean show) {
        if (show) {
            if (hideTitleBar) {
                setRightButtonIcon2(R.drawable.sel_share_white_icon);
                rightIconRes = R.drawable.sel_share_white_icon;
            } else {
                setRightButtonIcon2(R.drawable.sel_search_result_share_icon);
                rightIconRes = R.drawable.sel_search_result_share_icon;
            }

            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(R.string.app_name_original);
                    String subTitle = getString(R.string.app_name_original);
                    // The URL is read at click time, so after in-page navigation the current page
                    // is shared, not the first one loaded.
                    String url = webView.getUrl();
                    showShareDialog2("", title, "", subTitle, "", "",
                            "", url, "", ShareHelper2.ShareType.SHARE_NG, 0, 0, 0, null,
                            0, "", "", "", "");
                }
            });
        }
    }

    /**
     * Fills in defaults and opens the share dialog; any exception from building or showing it is
     * only logged.
     */
    void showShareDialog2(String prompt, String title, String aId, String subTitle, String imageUrl,
                          String imageData, String weiboTitle, String url, String share_origin,
                          ShareHelper2.ShareType shareType, int capMode, int capWebWidth, int capWebHeight,
                          WxMiniProgramData miniProgramData, int posterConfig, String posterIcon, String posterTitle,
                          String posterText, String posterQrcode) {
        // An intent share title replaces the passed title, subtitle and image together, even when
        // the override subtitle or image extras are null.
        if (!TextUtils.isEmpty(shareTitle)) {
            title = shareTitle;
            subTitle = shareSubTitle;
            imageUrl = shareImageUrl;
        }
        try {
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name_original);
            }
            // An empty URL falls back to the app's download page. In that case the weibo text
            // becomes the title followed by that URL, replacing the passed weiboTitle.
            boolean noUrl = TextUtils.isEmpty(url);
            url = noUrl ? "https://parent-app.example/download/download.html" : url;
            weiboTitle = noUrl ? title + url : weiboTitle;
            // An empty origin becomes Native_Web_Share.
            share_origin = TextUtils.isEmpty(share_origin) ? "Native_Web_Share" : share_origin;
            // Looks up a raw resource named "icon" by name; getIdentifier returns 0 when no such
            // resource exists.
            int resId = getResources().getIdentifier("icon", "raw", getPackageName());
            new ShareHelper2().showShareDialog(
                    new ShareHelper2.ShareBuilder()
                            .setActivity(this)
                            .setPrompt(prompt)
                            .setTitle(title)
                            .setAid(aId)
                            .setContent(subTitle)
                            .setUrl(url)
                            .setImageUrl(imageUrl)
                            .setImageData(imageData)
                            .setWeiboContent(weiboTitle)
                            .setOrigin(share_origin)
                            .setWeiboImageRes(resId)
                            .setPosterConfig(posterConfig)
                            .setPosterIcon(posterIcon)
                            .setPosterTitle(posterTitle)
                            .setPosterText(posterText)
                            .setPosterQrcode(posterQrcode)
                            .setShareType(shareType)
                            .setCapMode(capMode)
                            .setCapWebWidth(capWebWidth)
                            .setCapWebHeight(capWebHeight)
                            .setMiniProgramData(miniProgramData)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享结束
     */

    /**
     * 更多举报开始
     */
    public void showArticleTools2(final int type, String articleId, final ShowShareBtnWebAction.ShareBean shareInfo) {
        // Saves the article id, type and share data for a possible replay. The more icon appears
        // only with a non-empty articleId once the page has finished. Its click opens the
        // report/share popup only when type is 2; for other types the click does nothing.
        this.articleId = articleId;
        reportType = type;
        shareBean = shareInfo;
        if (!TextUtils.isEmpty(articleId) && pageFinished) { //需要显示的时候
            if (hideTitleBar) {
                setRightButtonIcon2(R.drawable.title_bar_more_icon_white);
                rightIconRes = R.drawable.title_bar_more_icon_white;
            } else {
                setRightButtonIcon2(R.drawable.title_bar_more_icon);
                rightIconRes = R.drawable.title_bar_more_icon;
            }

            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 2) {
                        // 显示举报/分享
                        ReportPopupWindow reportPopupWindow = new ReportPopupWindow();
                        reportPopupWindow.showArticleTools(SaleWebActivity.this, v, new ArticleToolsCallBack() {
                            @Override
                            public void articleReport() {
                                // The report entry here only posts an event; the report flow
                                // itself is not started by this class.
                                FragmentEventBus.onEvent("REPORT_BUTTON_CLICK");
                            }

                            @Override
                            public void articleShare() {
                                // Shares with the shareInfo captured when this method was called,
                                // not with the current shareBean.
                                showShareDialog2(shareInfo.prompt, shareInfo.title, shareInfo.aId, shareInfo.text2, shareInfo.img,
                                        shareInfo.imgData, shareInfo.weiboSuffix, shareInfo.url2, shareInfo.origin,

                                        shareInfo.shareType, shareInfo.capMode, shareInfo.capWebWidth, shareInfo.capWebHeight,
                                        shareInfo.miniProgramData, shareInfo.posterConfig, shareInfo.posterIcon, shareInfo.posterTitle,
                                        shareInfo.posterText, shareInfo.posterQrcode);
                            }
                        });
                    }
                }
            });
        }

        //articleId不为空但是网页还未加载成功的时候,分享、举报、纠错不变色不可点 等加载后变色可点
        pendingReport = (!TextUtils.isEmpty(articleId) && !pageFinished);
        // A pending report cancels a pending share. onPageFinished checks share first, so without
        // this the report would never be replayed.
        if (pendingReport) {
            pendingShare = false;
        }
    }

    /**
     * 纠错
     */
    public void showErrorCorrection(final String text, final int type, final int subtype, final int source) {
        // Saves the arguments for replay. The icon and click are installed only when the text is
        // non-empty and the page has finished.
        errorCorrectionText = text;
        reportType = type;
        reportSubType = subtype;
        reportSource = source;
        if (!TextUtils.isEmpty(text) && pageFinished) { //需要显示的时候
            setRightButtonIcon2(R.drawable.error_correction_icon);
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Source 1 opens ReportActivity with the captured text. Any other source
                    // submits directly, using the first ReportInfo that ReportUtil returns for the
                    // type and subtype together with the current errorCorrectionText.
                    if (source == 1) {
                        startActivity(ReportActivity.createIntent(SaleWebActivity.this, text, type, subtype, ""));
                    } else {
                        List<ReportInfo> nativeReportInfos = ReportUtil.getReportInfos(type, subtype);
                        ReportUtil.submissionReport(SaleWebActivity.this, nativeReportInfos.get(0).getProject(),
                            nativeReportInfos.get(0).getPath(), nativeReportInfos.get(0).getType() + "", errorCorrectionText,
                            "", "", 0);
                    }
                }
            });
        }

        // Like the other modes, this is pending only while the page is still loading and there is
        // something to show.
        pendingErrorCorrection = !TextUtils.isEmpty(text) && (!pageFinished);
    }

    /**
     * 更多举报结束
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to the web view's own handler. Only when it declines are the queued
        // actions drained; each one receives whatever result this is, whatever its requestCode,
        // and is dropped after that single call.
        super.onActivityResult(requestCode, resultCode, data);
        // 第一层(js call action.)
        if (!webView.handleOnActivityResult(requestCode, resultCode, data)) {
            // 第二层 在上面层次中模拟出的
            if (webActions.size() > 0) {
                // action 的 onActivityResult 回调中可能再加入新的 action，逐个取出处理直到为空
                while (webActions.size() > 0) {
                    webActions.remove(0).onActivityResult(this, webView, requestCode, resultCode, data);
                }

            }
        }
        //相册选择回调
        if (requestCode == PHOTOPICKER_REQCODE) {
            // The photo picker check runs separately from the two layers above. A successful pick
            // with no path shows a toast and returns without touching the comment bar.
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("RESULT_DATA_FILE_PATH");
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showToast(this, "读取图片失败了", false);
                    return;
                }

                // The file is what sendComment uploads; the bitmap is only a preview in the
                // comment bar.
                commentImageFile = new File(path);
                commentBitmap = BitmapUtils2.decodeFile(commentImageFile, 80, 80);
                commentIconLayout.setVisibility(View.VISIBLE);
                commentIconView.setImageBitmap(commentBitmap);

                // Picking an image enables sending even when the text is empty.
                updateSendButton();
            } else if (resultCode == 100) {
                // Result code 100 from the picker shows a failure toast; any other result code
                // leaves the comment bar unchanged.
                ToastUtil.showToast(this, "读取图片失败，请更换其他图片", false);
            }
        }
    }

    // 为 true 时, 启动失败的异常只打印不抛出
    private boolean safeActivityStart = true;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // While safeActivityStart is true, a failed launch is logged instead of thrown.
        // Activity.startActivity goes through this method too, so the startActivity calls in this
        // class get the same guard.
        if (safeActivityStart) {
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
        // The comment field is not focusable outside input mode, so a tap on it lands here, and
        // this case restores focus before entering input mode.
        switch (v.getId()) {
            case R.id.et_comment_word:
                commentEditText.setFocusable(true);
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
                try {
                    commentEditText.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sets the flag before setCommentMode so the next touch on the page can end input
                // mode.
                mCommentFocused = true;
                setCommentMode(true);
                showCommentInput();
                break;
            case R.id.iv_comment_icon_add_btn:
                FragmentEventBus.onEvent("COMMENT_BOX_ADD_PICTURES_CLICK");
                openPhotoPicker();
                break;
            case R.id.iv_comment_icon_del:
                // Clears the preview, the bitmap and the file together, so updateSendButton sees
                // no image.
                commentIconView.setImageBitmap(null);
                BitmapUtil.recycleBitmap(commentBitmap);
                commentBitmap = null;
                commentImageFile = null;
                commentIconLayout.setVisibility(View.GONE);
                updateSendButton();
                break;
            case R.id.tv_fabulous:
                // Like, collect and share need the data from onSubmit; before it arrives these
                // taps are ignored.
                if (commentBean != null) {
                    submitFabulous();
                }
                break;
            case R.id.iv_collection:
                // Collection first goes through checkLogin; commentBean is checked again inside
                // the callback that runs after it.
                checkLogin("", "ARTICLE_COLLECTION", new Callback2() {
                    @Override
                    public void call() {
                        if (commentBean != null) {
                            submitCollection();
                        }
                    }
                });
                break;
            case R.id.iv_share:
                if (commentBean != null) {
                    String title = commentBean.getTitle();
                    String content = commentBean.getShareText();
                    // Shares with the bean's own share fields, an empty weibo text and no
                    // mini-program data; showShareDialog2 still applies the intent overrides.
                    showShareDialog2(commentBean.getPrompt(), title, commentBean.getAid(),
                            content, commentBean.getShareImg(), commentBean.getShareImgData(),
                            "", commentBean.getShareUrl(), commentBean.getShareOrigin(), commentBean.getShareType(),
                            commentBean.getCapMode(), commentBean.getCapWebWidth(), commentBean.getCapWebHeight(), null,
                            commentBean.getPosterConfig(), commentBean.getPosterIcon(),
                            commentBean.getPosterTitle(), commentBean.getPosterText(), commentBean.getPosterQrcode());
                }
                break;
            case R.id.tv_send_out:
                // Sending is gated by checkPhoneBind; sendComment reads the field again when it
                // runs.
                checkPhoneBind("ARTICLE_COMMENT", new Callback2() {
                    @Override
                    public void call() {
                        sendComment();
                    }
                });
                break;
            case R.id.iv_comment_icon:
                if (commentImageFile != null) {
                    // Opens the full picked image through its file URI, not the reduced preview.
                    startActivity(PhotoShowActivity.createShowIntent(SaleWebActivity.this,
                            FileUriUtils.getUri(commentImageFile).toString()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the bar between input mode and button mode. In input mode it shows add-image and
     * send, hides like, collect and share, and restores the preview and the draft with the cursor
     * at the end.
     */
    private void setCommentMode(boolean isComment) {
        if (isComment) {
            commentEditText.setFocusable(true);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.requestFocus();
            commentEditText.requestFocusFromTouch();
            addCommentButton.setVisibility(View.VISIBLE);
            fabulousView.setVisibility(View.GONE);
            collectionView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            sendOutView.setVisibility(View.VISIBLE);
            if (commentBitmap != null) { //是不是有图片需要再次现实
                commentIconLayout.setVisibility(View.VISIBLE);
                commentIconView.setImageBitmap(commentBitmap);
            }
            if (!TextUtils.isEmpty(commentText)) {
                commentEditText.setText(commentText);
                commentEditText.setSelection(commentText.length());
            }
        } else {
            commentEditText.setFocusable(false);
            commentEditText.setFocusableInTouchMode(false);
            addCommentButton.setVisibility(View.GONE);
            // showPlace 2 shows share only, and 3 shows like and share; any other value, or a null
            // bean, shows all three. Views not listed for a showPlace keep their current
            // visibility, which after input mode is gone.
            if (commentBean != null && commentBean.getShowPlace() == 2) {
                shareView.setVisibility(View.VISIBLE);
            } else if (commentBean != null && commentBean.getShowPlace() == 3) {
                fabulousView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.VISIBLE);
            } else {
                fabulousView.setVisibility(View.VISIBLE);
                collectionView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.VISIBLE);
            }
            sendOutView.setVisibility(View.GONE);
            commentIconLayout.setVisibility(View.GONE);
            // This setText("") fires afterTextChanged and empties commentText, so callers that
            // want to keep the draft must save it first and put it back afterwards.
            commentEditText.setText("");
        }
    }

    //在点空白的地方隐藏虚拟键盘
    private void hideCommentInput() {
        //隐藏键盘
        commentEditText.clearFocus();
        // The keyboard is hidden only when the field is visible; clearing focus happens either
        // way.
        if (commentEditText.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        }
    }

    private void showCommentInput() {
        commentEditText.requestFocus();
        commentEditText.setFocusable(true);
        if (commentEditText.getVisibility() == View.VISIBLE) {
            // Posted to the view's message queue so the keyboard request runs after the current
            // click handling, which has just given the field focus.
            commentEditText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEditText, 0);
                }
            });
        }
    }

    private PhotoUtils photoUtils = new PhotoUtils();

    private void openPhotoPicker() {
        // Opens the picker for comment images; the picked path is read in onActivityResult under
        // PHOTOPICKER_REQCODE.
        photoUtils.getPhoto(this, BitmapUtil.PhotoSource.COMMENT);
    }

    private DialogUtil dialogHelper = getDialogUtil();

    /**
     * Reads the field again instead of relying on commentText. When both text and image are empty
     * nothing is sent. With an image it uploads first and posts with the returned pid and size;
     * without one it posts an empty pid with 0 by 0.
     */
    private void sendComment() {
        commentText = commentEditText.getText().toString();
        if (TextUtils.isEmpty(commentText) && commentImageFile == null) {
            return;
        }

        dialogHelper.showWaitingDialog(this, "正在发送...", false);

        if (commentImageFile != null) {
            // 先上传图片
            uploadCommentImage(commentImageFile);
        } else {
            postComment(commentText, "", 0, 0);
        }
    }

    /**
     * If the upload fails or returns no pid, the waiting dialog closes and a toast is shown, and
     * the draft and image stay for a retry.
     */
    private void uploadCommentImage(File file) {
        uploadImage(file, new ResultCallback<ImageUpload>() {
            @Override
            public void callback(ImageUpload t) {
                if (t != null && !TextUtils.isEmpty(t.pid)) {
                    postComment(commentText, t.pid, t.width, t.height);
                } else {
                    dialogHelper.dismissWaitingDialog();
                    ToastUtil.showToast("图片上传失败，请重试");
                }
            }
        });
    }

    /**
     * Turns the success and error listeners into one callback, passing null on a network error so
     * that callers check a single value.
     */
    private void uploadImage(final File file, final ResultCallback<ImageUpload> resultCallback) {
        ApiRequest.upload(this, ImageUpload.Input.buildInput("reply"), "image", file, new ApiRequest.ResponseListener<ImageUpload>() {
            @Override
            public void onResponse(ImageUpload response) {
                resultCallback.callback(response);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                resultCallback.callback(null);
            }
        });
    }

    /**
     *
     * @param comment 评论文本
     * @param imagePid 图片id
     * @param originWidth 图片宽度
     * @param originHeight 图片高度
     */
    private void postComment(String comment, String imagePid,
                             int originWidth, int originHeight) {
        // Builds the body handed to the page; a JSONException is only logged, and the partly
        // filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", comment);
            jsonObject.put("pid", imagePid);
            jsonObject.put("width", originWidth);
            jsonObject.put("height", originHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The comment is delivered, and the bar reset, only when the page supplied a callback
        // through onSubmit. Without one the dialog just closes and the draft stays.
        if (jsCallback != null) {
            jsCallback.call(jsonObject);
            mCommentFocused = false;
            setCommentMode(mCommentFocused);
            commentText = "";
            commentImageFile = null;
            BitmapUtil.recycleBitmap(commentBitmap);
            commentBitmap = null;
            commentIconLayout.setVisibility(View.GONE);
            hideCommentInput();
        }
        // Runs on both paths, so the waiting dialog from sendComment always closes here after a
        // post attempt.
        dialogHelper.dismissWaitingDialog();
    }

    private HybridWebView.JsCallback jsCallback;

    /** The page's showPicInput: the comment bar of its article, and the callback that takes the comment. */
    @Override
    public void onSubmit(ShowPicInputAction.CommentBean bean, HybridWebView.JsCallback callback) {
        // Each call replaces the bean and callback, so only the latest showPicInput receives
        // comments.
        commentBean = bean;
        jsCallback = callback;
        // Only this makes the comment bar visible. The buttons are not laid out again for
        // showPlace until setCommentMode(false) next runs.
        commentInputBox.setVisibility(View.VISIBLE);
    }

    /**
     * 提交点赞
     */
    private void submitFabulous() {
        // An empty aid sends nothing and leaves the button enabled.
        String aid = commentBean.getAid();
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        // Disabled while the request runs and left disabled after success, so the same article
        // cannot be liked twice from this page; only an error re-enables it.
        fabulousView.setEnabled(false);
        // showPlace 3 sends a Like request with 3; every other showPlace sends an article favor
        // request.
        if (commentBean.getShowPlace() == 3) { //展现位置3点赞
            ApiRequest.request(this, Like.Input.buildInput(aid, 3), new ApiRequest.ResponseListener<Like>() {
                @Override
                public void onResponse(Like response) {
                    fabulousView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SaleWebActivity.this, R.drawable.comment_input_fabulous_red), null, null, null);
                    // The shown count is the bean's favorNum plus one, and the bean itself is not
                    // updated; for example a favorNum of 12 displays 13.
                    int tempFavorNum = commentBean.getFavorNum();
                    tempFavorNum++;
                    fabulousView.setText(String.valueOf(tempFavorNum));

                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    // Only the showPlace 3 branch shows the server's error text; the article
                    // branch just re-enables the button.
                    ToastUtil.showToast(error.getErrorCode().getErrorInfo());
                    fabulousView.setEnabled(true);
                }
            });
        } else { //文章点赞
            ApiRequest.request(this, ArticleFavor.Input.buildInput(aid),
                    new ApiRequest.ResponseListener<ArticleFavor>() {

                        @Override
                        public void onResponse(ArticleFavor response) {
                            fabulousView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SaleWebActivity.this, R.drawable.comment_input_fabulous_red), null, null, null);
                            // Same display rule as the Like branch: favorNum from onSubmit plus
                            // one.
                            int tempFavorNum = commentBean.getFavorNum();
                            tempFavorNum++;
                            fabulousView.setText(String.valueOf(tempFavorNum));
                        }
                    }, new ApiRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            fabulousView.setEnabled(true);
                        }
                    });
        }


    }

    /*
        收藏
     */
    private void submitCollection() {
        // An empty aid sends nothing, and the collection state stays unchanged.
        String aid = commentBean.getAid();
        if (TextUtils.isEmpty(aid)) {
            return;
        }

        // Disabled until the request ends, so a second tap cannot send a conflicting toggle.
        collectionView.setEnabled(false);
        // Asks for the opposite of the local state: 1 to collect when collected is false, 0 to
        // remove when it is true.
        ApiRequest.request(this, ArticleCollection.Input.buildInput(aid,
                        (collected ? 0 : 1)),
                new ApiRequest.ResponseListener<ArticleCollection>() {
                    @Override
                    public void onResponse(ArticleCollection response) {
                        // The local state flips only after the server confirms, so a failed
                        // request leaves both the state and the icon unchanged.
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
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        collectionView.setEnabled(true);
                    }
                });
    }

    private void updateSendButton() {
        // Sending is allowed when there is text or an image; for example an image with empty text
        // enables the button.
        if (TextUtils.isEmpty(commentText) && commentImageFile == null) {
            sendOutView.setEnabled(false);
        } else {
            sendOutView.setEnabled(true);
        }
    }

    /*
        网络错误变化
     */
    protected void onErrorStateChanged(boolean errorState) {
        // override in child
    }

    @Override
    protected boolean isNeedToIndexPage() {
        return false;
    }
}
