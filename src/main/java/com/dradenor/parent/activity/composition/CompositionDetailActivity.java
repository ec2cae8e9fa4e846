/*
 * Shows one composition in a web view, either from a URL or from inline HTML, with a title-bar
 * toggle that favourites or unfavourites it over the network and a share action for its URL. The
 * extras written by the two Companion.createIntent overloads are read once in initConfig.
 * initTitleBarButtons and initViews then depend on the fields it fills, so onCreate must keep that
 * order. isStartAsync blocks a second favourite request while one is pending. Each successful
 * toggle records a result Intent carrying the list position for the screen that opened this one.
 */
package com.dradenor.parent.activity.composition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import kotlin.Lazy;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.Callback2;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.web.ZybUrlLoader;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.CompositionFavor;
import com.dradenor.parent.common.net.model.v1.CompositionFavorDel;
import com.dradenor.parent.common.net.model.v1.CompositionHotList;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.share.ShareUtils;
import com.dradenor.parent.widget.ErrorTipHybridWebView;

import java.io.Serializable;

public final class CompositionDetailActivity extends TitleActivity implements HybridWebView.PageStatusCallback {

    public static final Companion Companion = new Companion();

    /**
     * Extra keys. Companion.createIntent writes the same keys as string literals, so a key renamed
     * on only one side is silently lost.
     */
    private static final String INPUT_URL = "uri";

    private static final String INPUT_KEY_WORD = "key_word";

    private static final String INPUT_KEY_POSITION = "key_position";

    private static final String INPUT_COMPOSITION_TYPE = "composition_type";

    private static final String INPUT_COMPOSITION_TITLE = "composition_title";

    private static final String INPUT_COMPOSITION_SUMMARY = "composition_summary";

    private static final String INPUT_COMPOSITION_QUALITY_FLAG = "quality_flag";

    private static final String INPUT_COMPOSITION_CONTENT = "composition_content";

    private static final String INPUT_COMPOSITION_MODE = "composition_mode";

    private static final String INPUT_COMPOSITION_ARTICLEID = "input_composition_articleid";

    private static final String INPUT_COMPOSITION_HASFAVOR = "input_composition_hasfavor";

    private static final String ARTICLELISTITEM = "articleListItem";

    private static final String ARTICLE_SOURCE = "article_source";

    /**
     * Result extra holding mPosition - 1, set after each successful favourite change.
     */
    public static final String DELETE_ITEM_POSITION = "deletePosition";

    /**
     * Values of mCompositionType; collectComposition and cancelCollectComposition map them to the
     * request's favour type.
     */
    public static final int CHINESE_COMPOSITION = 0;

    public static final int ENGLISH_COMPOSITION = 1;

    /**
     * Resolves the composition_detail_webview view lazily; getMWebView first reads it in
     * initViews, after setContentView has inflated the layout.
     */
    private final Lazy webViewDelegate = CommonKt.id(this, R.id.composition_detail_webview);

    private String url;

    private String keyWord;

    /**
     * List position from the caller, or -1 when the extra is absent.
     */
    private int mPosition;

    private int mCompositionType;


    /**
     * Read only as the payload of the favourite-click event.
     */
    int mCompositionMode;

    private String mArticleId;

    /**
     * Initial favourite state; only the value 1 counts as favourited.
     */
    private int hasFavor;

    private String mArticleSource;

    private CompositionHotList.ListItem mArticleListItem;

    /**
     * Current favourite state, kept in step with the button icon by the request callbacks.
     */
    boolean isCollect;

    /**
     * True while a favourite or unfavourite request is pending. Both the response and the error
     * listeners reset it, so the next tap is accepted only after the first request finishes.
     */
    boolean isStartAsync;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composition_activity_detail);
        setTitleText(getString(R.string.composition_detail_title));
        // initConfig must run first, because the button icon depends on hasFavor and the page load
        // depends on url.
        initConfig();
        initTitleBarButtons();
        initViews();
    }

    private final void initConfig() {
        this.mArticleSource = getIntent().getStringExtra(ARTICLE_SOURCE);
        Serializable serializableExtra = getIntent().getSerializableExtra(ARTICLELISTITEM);
        // Any extra that is not a ListItem, including a missing one, is treated as null and then
        // replaced by an empty item, so later reads of articleId and hasFavor never hit null.
        if (!(serializableExtra instanceof CompositionHotList.ListItem)) {
            serializableExtra = null;
        }
        this.mArticleListItem = (CompositionHotList.ListItem) serializableExtra;
        if (this.mArticleListItem == null) {
            this.mArticleListItem = new CompositionHotList.ListItem();
        }
        this.url = this.getIntent().getStringExtra(INPUT_URL);
        this.keyWord = this.getIntent().getStringExtra(INPUT_KEY_WORD);
        // The position defaults to -1 when absent. Without the article id and favourite extras
        // (the hot-list variant) both come from mArticleListItem.
        this.mPosition = this.getIntent().getIntExtra(INPUT_KEY_POSITION, -1);
        this.mCompositionType = this.getIntent().getIntExtra(INPUT_COMPOSITION_TYPE, 0);
        this.mCompositionMode = this.getIntent().getIntExtra(INPUT_COMPOSITION_MODE, 0);
        this.mArticleId = this.getIntent().getStringExtra(INPUT_COMPOSITION_ARTICLEID);
        if (this.mArticleId == null) {
            this.mArticleId = this.mArticleListItem.articleId;
        }
        // The list item's hasFavor is the fallback, so the hot-list variant, which sends no
        // favourite extra, keeps the item's state.
        this.hasFavor = this.getIntent().getIntExtra(INPUT_COMPOSITION_HASFAVOR, this.mArticleListItem.hasFavor);
        StringBuilder builder = new StringBuilder();
        // Builds a small JSON payload, e.g. position 3 and keyword "spring" give
        // {"position":3,"query":"spring"}; a null keyWord is appended as the text null.
        FragmentEventBus.onEvent("COMPOSITION_DETAIL_ENTRY", builder.append("{\"position\":").append(this.mPosition).append(",\"query\":\"").append(this.keyWord).append("\"}").toString());
    }

    private final void initTitleBarButtons() {
        int resId;
        if (this.hasFavor == 1) {
            this.isCollect = true;
            resId = R.drawable.ic_collect_yes;
        } else {
            this.isCollect = false;
            resId = R.drawable.ic_collect_no;
        }

        // setRightButtonIcon2 takes the share icon, while getRightButton() is then made visible
        // and given the favourite icon and a click listener of its own.
        setRightButtonIcon2(R.drawable.ic_share_normal);
        ImageButton button = this.getRightButton();
        button.setVisibility(View.VISIBLE);
        this.getRightButton().setImageResource(resId);
        this.getRightButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FragmentEventBus.onEvent("COMPOSITION_COLLECT_CLICK", String.valueOf(mCompositionMode));
                // The toggle runs inside checkLogin's callback.
                checkLogin("", "COMPOSITION_COLLECTION", new Callback2() {
                    public final void call() {
                        // Ignores the tap while a request is pending; otherwise it picks the
                        // request from the current isCollect state.
                        if (!isStartAsync) {
                            isStartAsync = true;
                            if (!isCollect) {
                                collectComposition();
                            } else {
                                cancelCollectComposition();
                            }
                        }

                    }
                });

            }
        });

    }

    private final void initViews() {
        this.getMWebView().setPageStatusListener(this);
        // With no url, the inline content extra is loaded as UTF-8 HTML. Otherwise the url is
        // loaded after ZybUrlLoader.addCommonParam adds its common parameters.
        if (!StringUtils.isNotEmpty(this.url)) {
            String content = this.getIntent().getStringExtra(INPUT_COMPOSITION_CONTENT);
            HybridWebView webView = this.getMWebView().getWebView();
            if (webView != null) {
                webView.loadData(content, "text/html; charset=UTF-8", (String) null);
            }
        } else {
            HybridWebView webView = this.getMWebView().getWebView();
            if (webView != null) {
                webView.loadUrl(ZybUrlLoader.addCommonParam(url));
            }
        }
    }

    @Override
    public void onRightButtonClicked(View view) {
        // Key/value pair for the stat log; a null url is logged as an empty string.
        String[] params = new String[2];
        params[0] = "url";
        params[1] = url == null ? "" : url;
        StatKt.log("COMPOSITION_DETAIL_SHARE_CLICK", params);
        this.share();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Logs only the error code, as a string.
        FragmentEventBus.onEvent("COMPOSITION_DETAIL_FAILURE", "" + String.valueOf(errorCode));
    }

    final void collectComposition() {
        // English compositions use favor type 2, all others type 1
        byte type = 1;
        if (mCompositionType != 0) {
            if (mCompositionType == 1) {
                type = 2;
            }
        }

        // The favour request sends the article id, the favour type and the device cuid from
        // BaseApplication.
        CompositionFavor.Input input = CompositionFavor.Input.buildInput(mArticleId, type, BaseApplication.getCuid());
        ApiRequest.request((Context) this, (InputBase) input, (ApiRequest.ResponseListener) (new ApiRequest.ResponseListener<CompositionFavor>() {
            public void onResponse(CompositionFavor response) {
                isStartAsync = false;
                // Only status 1 counts as success. A null response or any other status shows the
                // failure toast and leaves isCollect unchanged; isStartAsync was already cleared.
                if (response != null && response.status == 1) {
                    isCollect = true;
                    getRightButton().setImageResource(R.drawable.ic_collect_yes);
                    ToastUtil.showToast((CharSequence) ("收藏成功"));
                    Intent intent = new Intent();
                    // mPosition - 1 is sent back: position 3 gives 2, and the default -1 gives -2.
                    intent.putExtra(DELETE_ITEM_POSITION, mPosition - 1);
                    // Result code 0 equals Activity.RESULT_CANCELED, whereas the unfavourite path
                    // uses -1, which equals RESULT_OK.
                    CompositionDetailActivity.this.setResult(0, intent);
                    return;
                }
                ToastUtil.showToast((CharSequence) ("收藏失败"));
            }
        }), (ApiRequest.ErrorListener) (new ApiRequest.ErrorListener() {
            public void onErrorResponse(NetError netError) {
                isStartAsync = false;
                ToastUtil.showToast((CharSequence) ("收藏失败"));
            }
        }));
    }

    final void cancelCollectComposition() {
        // Same type mapping as collectComposition: 1 becomes 2, and any other value stays 1.
        byte type = 1;
        if (mCompositionType != 0) {
            if (mCompositionType == 1) {
                type = 2;
            }
        }

        CompositionFavorDel.Input input = CompositionFavorDel.Input.buildInput(mArticleId, type);
        ApiRequest.request((Context) this, (InputBase) input, (ApiRequest.ResponseListener) (new ApiRequest.ResponseListener<CompositionFavorDel>() {
            public void onResponse(CompositionFavorDel response) {
                isStartAsync = false;
                if (response != null && response.status == 1) {
                    isCollect = false;
                    getRightButton().setImageResource(R.drawable.ic_collect_no);
                    ToastUtil.showToast("取消收藏成功");
                    Intent intent = new Intent();
                    intent.putExtra(DELETE_ITEM_POSITION, mPosition - 1);
                    // -1 equals Activity.RESULT_OK, so the caller can tell an unfavourite from a
                    // favourite by the result code and use the position extra to find the row.
                    CompositionDetailActivity.this.setResult(-1, intent);
                    return;
                }
                ToastUtil.showToast((CharSequence) ("取消收藏失败"));
            }
        }), (ApiRequest.ErrorListener) (new ApiRequest.ErrorListener() {
            public void onErrorResponse(NetError netError) {
                isStartAsync = false;
                ToastUtil.showToast((CharSequence) ("取消收藏失败"));
            }
        }));
    }

    private final void share() {
        try {
            // The "&_from=essay" suffix assumes url already has a query string. A null url is
            // shared as an empty string, and any exception from the dialog is silently ignored.
            // The origin of the share's reports goes in as the link title (ShareUtils reads it so).
            new ShareUtils.ShareBuilder().setActivity((Activity) this)
                    .setShareUrl(this.url == null ? "" : url + "&_from=essay")
                    .setShareLinkTitle("Native_" + "Share_Composition")
                    .setShareType(ShareUtils.ShareType.SHARE_NG)
                    .setDialogTitle((CharSequence) "请选择分享方式")
                    .setShareTitle("小书童，满分作文大全")
                    .setShareDescription("辅导孩子作业利器，轻松陪伴孩子学习")
                    .build().share();
        } catch (Exception e) {

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            // Any exception raised while starting another activity is dropped, so the user simply
            // stays on this screen.
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the web view only when it is a CacheHybridWebView, so
        // that the page can receive them.
        HybridWebView hybridWebView = this.getMWebView().getMWebView$app_patriarchRelease();
        CacheHybridWebView cacheWebView = (CacheHybridWebView) (hybridWebView instanceof CacheHybridWebView ? hybridWebView : null);
        if (cacheWebView != null) {
            cacheWebView.onActivityResult((ZybBaseActivity) this, requestCode, resultCode, data);
        }

    }

    private final ErrorTipHybridWebView getMWebView() {
        return (ErrorTipHybridWebView) this.webViewDelegate.getValue();
    }

    /** The favourites variant of {@link Companion#createIntent}, for Kotlin callers. */
    public static Intent createIntent(Context context, String url, String keyWord, int aPackage, int type, String title, String summary, int isQuality, int mode, String content, String articleId, int favorite) {
        return Companion.createIntent(context, url, keyWord, aPackage, type, title, summary, isQuality, mode, content, articleId, favorite);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * aPackage is stored under key_position and read back as mPosition; articleId and favorite
         * override the list-item fallbacks in initConfig.
         */
        public final Intent createIntent(Context context, String url, String keyWord, int aPackage, int type, String title, String summary, int isQuality, int mode, String content, String articleId, int favorite) {
            Intent res = new Intent(context, CompositionDetailActivity.class);
            res.putExtra("uri", url);
            res.putExtra("key_word", keyWord);
            res.putExtra("key_position", aPackage);
            res.putExtra("composition_type", type);
            res.putExtra("composition_title", title);
            res.putExtra("composition_summary", summary);
            res.putExtra("quality_flag", isQuality);
            res.putExtra("composition_mode", mode);
            res.putExtra("composition_content", content);
            res.putExtra("input_composition_articleid", articleId);
            res.putExtra("input_composition_hasfavor", favorite);
            return res;
        }

        /**
         * Variant for hot lists: passes the source and list item. With no articleId or favorite
         * extra, mArticleId and hasFavor are read from the list item.
         */
        public final Intent createIntent(Context context, String url, String keyWord, int aPackage, int type, String title, String summary, int isQuality, int mode, String content, String source, CompositionHotList.ListItem item) {
            Intent resIntent = new Intent(context, CompositionDetailActivity.class);
            resIntent.putExtra("uri", url);
            resIntent.putExtra("key_word", keyWord);
            resIntent.putExtra("key_position", aPackage);
            resIntent.putExtra("composition_type", type);
            resIntent.putExtra("composition_title", title);
            resIntent.putExtra("composition_summary", summary);
            resIntent.putExtra("quality_flag", isQuality);
            resIntent.putExtra("composition_mode", mode);
            resIntent.putExtra("composition_content", content);
            resIntent.putExtra("article_source", source);
            // The item travels as a Serializable, and initConfig discards anything that is not a
            // CompositionHotList.ListItem.
            resIntent.putExtra("articleListItem", (Serializable) item);
            return resIntent;
        }
    }
}
