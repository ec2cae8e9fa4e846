/*
 * Hosts a hybrid web page in an activity and wires the page's right-top buttons, share dialogs and
 * comment input panel to it. Static factories build launch intents, and the WebUrlConfig and
 * extras they set drive title-bar mode, full screen, notch layout, share handling and stay-in-app
 * behaviour. onCreate checks the params, calls initWebView to make or reuse the web view and
 * attach its clients, and checks the URL for keyboard support, while the create* overrides supply
 * the config, loader, callbacks and web view. A right-top button requested before loading ends is
 * stored in shareButtonMode and the fields beside it, and onPageFinished sets it up afterwards.
 * Most methods first ask PatchProxy for a result under their own numeric id and return that result
 * when isSupported.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import callback.ResultCallback;
import app.prefs.BitmapUtils;
import app.prefs.StringUtils;
import feedback.FeedbackHelper;
import app.feedback.ReportInfo;
import app.uri.HybridParams;
import app.hybrid.WebJsCallback;
import app.log.LoggerFacade;
import page.PageStatusListener;
import app.share.MiniProgramData;
import app.share.ShareHelper2;
import analytics.Analytics;
import android.view.ViewGroup;
import util.DensityUtils;
import webview.WebViewConfigStage;
import webcore.WebCore;
import web.PageLoader;
import websession.WebSession;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.core.CoreShowDialogAction;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebMessage;
import com.syronix.common.web.WebView;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.imp.widget.view.ViewRunnable;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.report.ReportActivity;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;
import com.dradenor.parent.activity.web.actions.ShowShareBtnWebAction;
import com.dradenor.parent.base.ActivityLifecycleTracker;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.keyboard.KeyboardHeightProvider;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;

import java.io.File;
import java.util.List;

/**
 * Implements CommentCallback so that onSubmit can build the comment panel for this page. The
 * inherited fields hybridParams, session, webView, rightView, titleBar and rootView are read
 * throughout.
 */
public class ZybWebActivity extends BaseWebActivity implements CommentCallback {
    /**
     * Redirect holder passed to the PatchProxy.proxy calls that open this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onSubmit finds the comment layout. The touch listener, onActivityResult and
     * onDestroy each check it for null before using it.
     */
    public WebCommentInput commentPanel;
    /**
     * 可能会变化的标题栏背景图
     */
    public int titleBarBgRes = 0;
    /**
     * Resource id last passed to setLeftButtonIcon, kept so updateTitleBarBg can swap the icon
     * only when it matches. It stays 0 unless initWebView set the transparent-title-bar icon.
     */
    public int titleBarIconRes = 0;
    /**
     * Set from elapsedRealtime in onCreate once validation passes. onDestroy subtracts it to
     * report how long the page was open.
     */
    public long startTimeMillis;

    /**
     * Plainest launch intent: the builder gets only the URL, with no title, title mode or config.
     */
    public static Intent createIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26521, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        return builder.build();
    }

    /**
     * Same as createIntent, plus a title handed to the builder.
     */
    public static Intent createTitleIntent(Context context, String url, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 26525, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        builder.setTitle(title);
        return builder.build();
    }

    /**
     * Same as createIntent, plus title mode 1, the same value the full-screen factory sets.
     */
    public static Intent createNoTitleBarIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26522, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        builder.setTitleMode(1);
        return builder.build();
    }

    /**
     * Typed as IntentBuilder rather than the base builder because setScreenFull is declared only
     * on the subclass.
     */
    public static Intent createNoTitleBarFullScreenIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26524, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        IntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        builder.setTitleMode(1);
        builder.setScreenFull();
        return builder.build();
    }

    /**
     * Passes a whole WebUrlConfig instead of setUrl, with stayApp false. finish only opens
     * IndexActivity when the session's params have stayApp set.
     */
    public static Intent createNoStayAppIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26523, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        WebUrlConfig gc = new WebUrlConfig();
        gc.inputUrl = url;
        gc.stayApp = false;
        builder.setConfig(gc);
        return builder.build();
    }

    /**
     * Carries a dialog bean inside the WebUrlConfig along with the URL. Nothing in this class
     * reads backDialogBean.
     */
    public static Intent createBackDialogIntent(Context context, String url, CoreShowDialogAction.DialogBean dialogBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, dialogBean}, null, changeQuickRedirect, true, 26526, new Class[]{Context.class, String.class, CoreShowDialogAction.DialogBean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        WebUrlConfig gc = new WebUrlConfig();
        gc.inputUrl = url;
        gc.backDialogBean = dialogBean;
        builder.setConfig(gc);
        return builder.build();
    }

    /**
     * Writes the ZybShowShare and isFromAdx extras, each behind its own PatchProxy check. onShare
     * takes its separate path when hybridParams.isShowShare and WebUrlConfig.isFromAdx are both
     * true.
     */
    public static Intent createAdxIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26527, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        PatchProxyResult showShareResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, builder, IntentBuilder.changeQuickRedirect, false, 26573, new Class[]{boolean.class}, IntentBuilder.class);
        if (showShareResult.isSupported) {
            IntentBuilder patchedBuilder = (IntentBuilder) showShareResult.result;
        } else {
            builder.build().putExtra("ZybShowShare", true);
        }
        PatchProxyResult fromAdxResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, builder, IntentBuilder.changeQuickRedirect, false, 26577, new Class[]{boolean.class}, IntentBuilder.class);
        if (fromAdxResult.isSupported) {
            IntentBuilder patchedBuilder = (IntentBuilder) fromAdxResult.result;
        } else {
            builder.build().putExtra("isFromAdx", true);
        }
        return builder.build();
    }

    /**
     * Writes the notchScreenFull extra. initWebView reads the matching WebUrlConfig flag to lay
     * the window out into the display cutout.
     */
    public static Intent createNotchScreenFullIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 26528, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        BaseCacheHybridActivity.HybridIntentBuilder builder = new IntentBuilder(context);
        builder.setUrl(url);
        PatchProxyResult notchResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, builder, IntentBuilder.changeQuickRedirect, false, 26578, new Class[]{boolean.class}, IntentBuilder.class);
        if (notchResult.isSupported) {
            IntentBuilder patchedBuilder = (IntentBuilder) notchResult.result;
        } else {
            builder.build().putExtra("notchScreenFull", true);
        }
        return builder.build();
    }


    /**
     * Builder whose constructor points the intent at ZybWebActivity, so every factory above
     * launches this activity.
     */
    public static final class IntentBuilder extends BaseCacheHybridActivity.HybridIntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The base constructor runs first, then the intent field is replaced with one that targets
         * this class.
         */
        public IntentBuilder(Context context) {
            super(0);
            intent = new Intent(context, ZybWebActivity.class);
        }

        /**
         * 设置全屏显示
         */
        public final void setScreenFull() {
            // When patched, the proxied builder is taken and the extra below is not written.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 26574, new Class[]{boolean.class}, IntentBuilder.class);
            if (result.isSupported) {
                IntentBuilder patchedBuilder = (IntentBuilder) result.result;
                return;
            }
            // Stored as the int 1, not as a boolean.
            build().putExtra("ZybScreenFull", 1);
        }

    }


    /**
     * Exits early, with finish, when the base setup throws or when the page has nothing to load.
     * Otherwise it starts the timer, sets up the web view and checks the URL for keyboard support.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26529, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from the base setup is printed and the activity finishes, returning
            // before hybridParams is read.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        // && binds tighter than ||, so the page closes when params are null, or when the input
        // URL, the inline HTML and the intent data are all empty. One source is enough to go on.
        if (hybridParams == null
                || TextUtils.isEmpty(hybridParams.inputUrl) && TextUtils.isEmpty(hybridParams.inputHtml)
                && getIntent().getData() == null) {
            ToastUtils.showToastRes(this, R.string.common_error);
            finish();
            return;
        }
        // The stay-time clock starts only after validation, so it does not count pages that closed
        // above.
        startTimeMillis = SystemClock.elapsedRealtime();
        // Must run before the URL check below. Without a web view the later setup of this page
        // would have nothing to attach to.
        initWebView();
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String inputUrl;
        // Resolves the page URL only to decide whether keyboard height tracking is needed. It does
        // not change what the web view loads.
        PatchProxyResult urlResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26553, new Class[0], String.class);
        if (urlResult.isSupported) {
            inputUrl = (String) urlResult.result;
        } else {
            Intent intent = getIntent();
            String action = intent.getAction();
            inputUrl = intent.getStringExtra("url");
            // 依次从 url 参数、VIEW 链接的 url 查询参数、HybridParamsInfo 中取地址
            if (TextUtils.isEmpty(inputUrl) && (!TextUtils.equals(Intent.ACTION_VIEW, action)
                    || intent.getData() == null
                    || TextUtils.isEmpty(inputUrl = intent.getData().getQueryParameter("url")))) {
                // Reached when the url extra is empty and no VIEW query value was found. A missing
                // or unreadable HybridParamsInfo is logged or ignored and gives an empty string,
                // so toLowerCase below meets no null on this path.
                if (intent.hasExtra("HybridParamsInfo")) {
                    try {
                        HybridParams hp = (HybridParams) intent.getSerializableExtra("HybridParamsInfo");
                        if (hp != null && (!TextUtils.isEmpty(hp.inputUrl))) {
                            inputUrl = hp.inputUrl;
                        } else {
                            inputUrl = "";
                        }
                    } catch (Exception e) {
                        LoggerFacade.logError("zybWebActivity#getInputUrl", e);
                        inputUrl = "";
                    }
                } else {
                    inputUrl = "";
                }
            }
        }
        // Substring test on both sides lowered, so any casing of SupportKeyBoard=1 anywhere in the
        // URL turns tracking on.
        if (inputUrl.toLowerCase().contains(("SupportKeyBoard=1").toLowerCase())) {
            // The provider is registered with this page's lifecycle and the window no longer
            // resizes for the keyboard (adjustNothing); the provider reports its height.
            KeyboardHeightProvider provider = KeyboardHeightProvider.Companion.autoRegisterLifecycle(this, null);
            // Kept so onMultiWindowModeChanged can reattach the provider's listeners after split
            // screen ends.
            keyboardHelper = provider;
        }
    }

    @Override
    public final void onInitViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInitViews();
    }


    @Override
    public final HybridParams createHybridParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26534, new Class[0], HybridParams.class);
        if (result.isSupported) {
            return (HybridParams) result.result;
        }
        return new WebUrlConfig();
    }

    @Override
    public final WebViewConfigStage createConfigStage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26535, new Class[0], WebViewConfigStage.class);
        if (result.isSupported) {
            return (WebViewConfigStage) result.result;
        }
        return new WebActivityCallbacks();
    }

    @Override
    public final PageLoader createPageLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26536, new Class[0], PageLoader.class);
        if (result.isSupported) {
            return (PageLoader) result.result;
        }
        return new WebSourceLoader();
    }

    @Override
    public final PageStatusListener createPageStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26537, new Class[0], PageStatusListener.class);
        if (result.isSupported) {
            return (PageStatusListener) result.result;
        }
        return new PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 26563, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 26564, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // Sets up the button the page requested before loading ended: 0 for the share
                // entry, 1 for the text share button, 2 for the action button. -1 or any other
                // value does nothing.
                switch (shareButtonMode) {
                    case 0:
                        setupShareEntry(shareBean);
                        break;
                    case 1:
                        setupShareButton(actionMode, shareTitle, shareBean);
                        break;
                    case 2:
                        String text = actionText;
                        setupActionButton(actionMode, actionParam1, actionParam2, text);
                        break;
                }
                // Dismisses a progress indicator still showing, then calls onWebFinished with
                // false for subclasses.
                if (getProgressHelper().isShowing()) {
                    getProgressHelper().dismiss();
                }
                onWebFinished(false);
            }
        };
    }

    /** Told each time the page has finished loading; a page that sends its data on load overrides it. */
    protected void onWebFinished(boolean timeDiff) {
    }

    @Override
    public final WebJsCallback createJsCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26538, new Class[0], WebJsCallback.class);
        if (result.isSupported) {
            return (WebJsCallback) result.result;
        }
        return new ClientFactory();
    }

    @Override
    public final CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26532, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // The app keeps no pool of prepared web views, so the page makes its own.
        CacheHybridWebView cacheWebView = new CacheHybridWebView(this, hybridParams.isX5Kit);
        // Height 0 with weight 1, added at index 0 of the LinearLayout in rootView, so the web
        // view sits first and fills the space the other children leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
        ((LinearLayout) rootView.findViewById(2131300054)).addView(cacheWebView, 0, params);
        return cacheWebView;
    }

    /**
     * Sets up the right-top share entry from a share bean. It is wired now only when loading has
     * finished, otherwise later from onPageFinished case 0.
     */
    public final void setupShareEntry(final ShowShareBtnWebAction.ShareBean entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 26544, new Class[]{ShowShareBtnWebAction.ShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry is ignored and leaves shareBean as it was.
        if (entry == null) {
            return;
        }
        // Stored before the load check so the later call from onPageFinished passes this same
        // bean.
        shareBean = entry;
        if (entry.isShare && isLoadFinished()) {
            applyTitleBarStyle(R.drawable.bg_titlebar_transparent_share, R.drawable.bg_titlebar_share_full);
            rightView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26568, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ShowShareBtnWebAction.ShareBean bean = entry;
                    // Example: an empty bean.origin is tracked as Native_Web_Share, but startShare
                    // still receives the empty origin and applies the same default itself.
                    String originType = TextUtils.isEmpty(bean.origin) ? "Native_Web_Share" : bean.origin;
                    Analytics.track("WEB_RIGHT_TOP_SHARE_CLICK", "url", bean.url2, "origin", originType);
                    startShare(bean.prompt, bean.title, bean.aId, bean.text2,
                            bean.img, bean.imgData, bean.weiboSuffix,
                            bean.url2, bean.origin, bean.shareType,
                            bean.capMode, bean.capWebWidth, bean.capWebHeight, bean.miniProgramData,
                            bean.posterConfig, bean.posterIcon, bean.posterTitle, bean.posterText,
                            bean.posterQrcode, null);
                }
            });
        }
        // When isShare is false nothing is wired and shareButtonMode keeps its previous value.
        if (entry.isShare && !isLoadFinished()) {
            shareButtonMode = 0;
        }
    }

    /**
     * Stores title, mode and bean first, so onPageFinished case 1 can repeat the call. A null bean
     * returns before anything is stored, and an empty title wires nothing.
     */
    public final void setupShareButton(final int mode, final String title, final ShowShareBtnWebAction.ShareBean bean) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), title, bean}, this, changeQuickRedirect, false, 26545, new Class[]{int.class, String.class, ShowShareBtnWebAction.ShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        shareTitle = title;
        // actionMode is shared with setupActionButton, so whichever ran last decides the mode that
        // a later onPageFinished call uses.
        actionMode = mode;
        shareBean = bean;
        if (!TextUtils.isEmpty(title) && isLoadFinished()) {
            applyTitleBarStyle(R.drawable.bg_titlebar_title, R.drawable.bg_titlebar_full);
            rightView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Void.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 26569, new Class[]{View.class}, cls).isSupported) {
                        return;
                    }
                    // Only mode 2 opens the share popup. Any other mode leaves the click with no
                    // effect.
                    if (mode == 2) {
                        // The two listeners receive the holder rather than the window, so they see
                        // the PopupWindow assigned a few lines below.
                        PopupHolder mPopupHolder = new PopupHolder();
                        mPopupHolder.popupWindow = null;
                        WebActionCallback webActionCallback = new WebActionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void click() {
                                startShare(bean.prompt, bean.title, bean.aId, bean.text2,
                                        bean.img, bean.imgData, bean.weiboSuffix,
                                        bean.url2, bean.origin, bean.shareType,
                                        bean.capMode, bean.capWebWidth, bean.capWebHeight, bean.miniProgramData,
                                        bean.posterConfig, bean.posterIcon, bean.posterTitle, bean.posterText,
                                        bean.posterQrcode, null);
                            }
                        };
                        Object[] objArr2 = {ZybWebActivity.this, view, webActionCallback};
                        ChangeQuickRedirect changeQuickRedirect3 = PopupHolder.changeQuickRedirect;
                        Class[] clsArr = {Activity.class, View.class, WebActionCallback.class};
                        // When the holder's step is patched, the popup is not built here.
                        if (PatchProxy.proxy(objArr2, mPopupHolder, changeQuickRedirect3, false, 26488, clsArr, cls).isSupported) {
                            return;
                        }
                        View parent_layout_view = View.inflate(ZybWebActivity.this, R.layout.popup_window_share, null);
                        View mShareView = parent_layout_view.findViewById(R.id.web_action_bar_share_img);
                        mShareView.setOnClickListener(new SharePopupClickListener(mPopupHolder, webActionCallback));
                        View mCloseView = parent_layout_view.findViewById(R.id.web_action_bar_close_img);
                        mCloseView.setOnClickListener(new PopupDismissClickListener(mPopupHolder, webActionCallback));
                        // -2 is WRAP_CONTENT in both directions. The window starts unfocusable and
                        // is made focusable below.
                        mPopupHolder.popupWindow = new PopupWindow(parent_layout_view, -2, -2, false);
                        // A transparent background together with outside-touchable lets a tap
                        // outside the popup dismiss it.
                        mPopupHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                        mPopupHolder.popupWindow.setOutsideTouchable(true);
                        mPopupHolder.popupWindow.setFocusable(true);
                        // Anchored just under the tapped right-top view with no offset.
                        mPopupHolder.popupWindow.showAsDropDown(view, 0, 0);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(title) && !isLoadFinished()) {
            shareButtonMode = 1;
        }
    }

    /**
     * Stores all four arguments before the load check, with no null guard, so onPageFinished case
     * 2 can repeat the call. Empty text wires nothing.
     */
    public final void setupActionButton(final int mode, final int param1, final int param2, String text) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(mode), new Integer(param1), new Integer(param2)}, this, changeQuickRedirect, false, 26546, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.actionText = text;
        this.actionMode = mode;
        this.actionParam1 = param1;
        this.actionParam2 = param2;
        if (!TextUtils.isEmpty(text) && isLoadFinished()) {
            setHeaderImage(2131231392);
            rightView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26572, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When param2 is 1 the report page opens; any other value submits feedback at
                    // once using the first option that FeedbackHelper returns for mode and
                    // param1.
                    if (param2 == 1) {
                        // Opens the report page with the text captured when the listener was made,
                        // plus mode, param1 and an empty last argument.
                        Intent intent = ReportActivity.createIntent(ZybWebActivity.this, text, mode, param1, "");
                        ZybWebActivity.this.startActivity(intent);
                    } else {
                        // Uses the first option FeedbackHelper returns for mode and param1. The
                        // message is the actionText field read at click time, not the captured
                        // text.
                        List<ReportInfo> list = FeedbackHelper.INSTANCE.getOptions(mode, param1);
                        FeedbackHelper.submit(ZybWebActivity.this, list.get(0).getProject(), list.get(0).getPath(), list.get(0).getType() + "", actionText, "", 0);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(text) && !isLoadFinished()) {
            shareButtonMode = 2;
        }
    }

    /**
     * Chooses the first drawable when the title bar is transparent and the second otherwise, and
     * records the choice in titleBarBgRes for updateTitleBarBgIfMatch. Params that are not a
     * WebUrlConfig change nothing.
     */
    public final void applyTitleBarStyle(int bgDarkRes, int bgRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(bgDarkRes), new Integer(bgRes)}, this, changeQuickRedirect, false, 26548, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hybridParams != null && (hybridParams instanceof WebUrlConfig)) {
            if (((WebUrlConfig) this.hybridParams).isTitleBarTransparent) {
                setHeaderImage(bgDarkRes);
                titleBarBgRes = bgDarkRes;
            } else {
                setHeaderImage(bgRes);
                titleBarBgRes = bgRes;
            }
        }
    }

    /**
     * Called from onCreate. The web view is made only when none exists, while the window, clients
     * and listeners below are set on each call.
     */
    public final void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After clearWebView (a lost renderer) the page is loaded again in a new web view.
        if (webView == null) {
            setupWebView();
        }
        // On API 28 and above the window is laid out into the short-edge display cutout. Below
        // that the flag has no effect.
        if (((WebUrlConfig) this.hybridParams).notchScreenFull && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 26560, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onPageLoaded runs only when a session exists and reports isPageReady. Earlier
                // finish events are ignored.
                WebSession currentSession = ZybWebActivity.this.session;
                if (currentSession == null || !currentSession.isPageReady()) {
                    return;
                }
                onPageLoaded(s);
            }

            @Override
            public boolean onWebMessage(WebCore.Message message) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26561, new Class[]{WebMessage.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The stop key halts the session's inner loader when a session exists. The message
                // still goes to the base handler, whose return value is passed on.
                if ("[@WEB_STOP_LOADING]".equals(message.getKey())) {
                    WebSession currentSession = ZybWebActivity.this.session;
                    if (currentSession != null) {
                        currentSession.getLoader().getLoader().stopLoading();
                    }
                }
                return super.onWebMessage(message);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 26562, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returns true only when it collapses an open comment input, which consumes that
                // touch. Otherwise the web view gets the event as usual.
                WebCommentInput panel = commentPanel;
                if (panel != null) {
                    PatchProxyResult panelResult = PatchProxy.proxy(new Object[0], panel, WebCommentInput.changeQuickRedirect, false, 26379, new Class[0], Boolean.TYPE);
                    if (panelResult.isSupported) {
                        return (Boolean) panelResult.result;
                    }
                    // 点击网页时收起展开的评论输入框
                    if (panel.commenting) {
                        panel.commenting = false;
                        // The typed text is kept in commentText before comment mode is switched
                        // off and the keyboard hidden.
                        panel.commentText = panel.commentEditText.getText().toString();
                        panel.setCommentMode(panel.commenting);
                        panel.hideKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
        // Applies only to a WebUrlConfig with isTitleBarTransparent set. The page starts with the
        // title bar hidden and a scroll listener driving its alpha.
        if (this.hybridParams != null && (this.hybridParams instanceof WebUrlConfig) && ((WebUrlConfig) this.hybridParams).isTitleBarTransparent) {
            // Behind this check, alpha 0 and a zero top margin let the content start at the top
            // under the invisible bar. This is skipped when the overlay or title bar is missing.
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, BaseWebActivity.changeQuickRedirect, false, 26356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                    && titleBarOverlay != null && titleBar != null) {
                setTitleBarAlpha(0.0f);
                setContentTopMargin(0);
            }
            setLeftButtonIcon(2131232812);
            titleBarIconRes = 2131232812;
            setTitleBarVisible(false);
            // Thresholds go from dp to px. At density 2 they are 160, 260 and 210 px, with a 100
            // px span passed as the float argument.
            int end1 = DensityUtils.dpToPx(this, 80.0f);
            int end2 = DensityUtils.dpToPx(this, 130.0f);
            int start = DensityUtils.dpToPx(this, 105.0f);
            float duration = DensityUtils.dpToPx(this, 50.0f);
            webView.setScrollChangeListener(new ScrollAlphaListener(this, end1, end2, duration, start));
        }
        // Installed on every call, so a web view made again by setupWebView also gets the render
        // listener.
        webView.setRenderProcessListener(new WebRenderRetryListener(this));
    }

    /**
     * Acts on the left button icon, not the background. The icon changes to destBg only when the
     * current one is srcBg, and any other current icon is left alone.
     */
    public final void updateTitleBarBg(int srcBg, int destBg) {
        if (PatchProxy.proxy(new Object[]{new Integer(srcBg), new Integer(destBg)}, this, changeQuickRedirect, false, 26550, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBarIconRes == srcBg) {
            setLeftButtonIcon(destBg);
            titleBarIconRes = destBg;
        }
    }

    /**
     * Checks the dark match first, so if darkMatch equals brightMatch only the dark branch runs. A
     * titleBarBgRes that matches neither is left alone.
     */
    public final void updateTitleBarBgIfMatch(int darkMatch, int darkDest, int brightMatch, int brightDest) {
        if (PatchProxy.proxy(new Object[]{new Integer(darkMatch), new Integer(darkDest), new Integer(brightMatch), new Integer(brightDest)}, this, changeQuickRedirect, false, 26549, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBarBgRes == darkMatch) {
            setHeaderImage(darkDest);
            titleBarBgRes = darkDest;
        } else if (titleBarBgRes == brightMatch) {
            setHeaderImage(brightDest);
            titleBarBgRes = brightDest;
        }
    }

    @Override
    public final void onShareConfigChanged(String title, String subTitle, String image, String subImage, String url, String origin, List<Integer> shareIconList, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, subTitle, image, subImage, url, origin, shareIconList, callback}, this, changeQuickRedirect, false, 26543, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, List.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the base handles the new config, the share drawables are applied only if the right
        // view is visible.
        super.onShareConfigChanged(title, subTitle, image, subImage, url, origin, shareIconList, callback);
        if (rightView != null && rightView.getVisibility() == View.VISIBLE) {
            applyTitleBarStyle(R.drawable.bg_titlebar_transparent_share, R.drawable.bg_titlebar_share_full);
        }
    }

    @Override
    public final void onTitleBarVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26542, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the bar becomes visible the share drawables are applied again. Hiding it changes
        // nothing here.
        super.onTitleBarVisibilityChanged(visible);
        if (visible && this.titleBar != null) {
            applyTitleBarStyle(R.drawable.bg_titlebar_transparent_share, R.drawable.bg_titlebar_share_full);
        }
    }

    @Override
    public final void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a session the base back handling is skipped and the activity finishes directly.
        if (session != null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Null unless the resolved URL contained SupportKeyBoard=1.
     */
    public KeyboardHeightProvider keyboardHelper;// 键盘弹起辅助
    /**
     * 页面加载完成后需要补设的右上角按钮：0 分享，1 文字按钮，2 举报，-1 无
     */
    public int shareButtonMode = -1;
    /**
     * Mode saved for the onPageFinished call. setupShareButton and setupActionButton both write
     * it.
     */
    public int actionMode;
    public int actionParam1;
    /**
     * Defaults to 1, the value that makes the action button open the report page.
     */
    public int actionParam2 = 1;
    /**
     * Button text, title and bean saved so onPageFinished can pass them to the setup methods
     * again.
     */
    public String actionText;
    public String shareTitle;
    public ShowShareBtnWebAction.ShareBean shareBean;

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte) 1 : (byte) 0), newConfig}, this, changeQuickRedirect, false, 26555, new Class[]{Boolean.TYPE, Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are reattached only when leaving multi-window mode, and only if keyboard
        // tracking was turned on.
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (!isInMultiWindowMode) {
            KeyboardHeightProvider provider = keyboardHelper;
            if (provider != null) {
                // 退出分屏后重新挂载布局监听
                provider.reattachListeners();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Reports the URL from params, or an empty string when params are null, and the
        // milliseconds since the onCreate timestamp.
        String url = hybridParams == null ? "" : hybridParams.inputUrl;
        long time = SystemClock.elapsedRealtime() - startTimeMillis;
        Analytics.track("WEB_STAY_TIME", "url", url, "stayTime", String.valueOf(time));
        WebCommentInput panel = commentPanel;
        if (panel != null) {
            if (!PatchProxy.proxy(new Object[0], panel, WebCommentInput.changeQuickRedirect, false, 26392, new Class[0], Void.TYPE).isSupported) {
                // Releases the panel's picked bitmap and clears the reference, unless the panel's
                // step is patched.
                BitmapUtil.recycleBitmap(panel.pickedBitmap);
                panel.pickedBitmap = null;
            }
        }
    }

    @Override
    public final void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only sessions whose params ask to stay in the app, while app callbacks are not disabled,
        // can open the index page.
        if (session != null) {
            // 需要留在应用内且只剩当前页面时，返回首页
            if (session.hybridParams != null && session.hybridParams.stayApp && !BaseLibActivity.sDisableAppCallback) {
                // When the tracker counts exactly one activity, IndexActivity is started with a
                // clear-top intent before this one finishes.
                if (ActivityLifecycleTracker.getActivityCount() == 1) {
                    startActivity(IndexActivity.createClearTopIntent(this));
                }
            }
        }
        super.finish();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 26552, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        WebCommentInput panel = commentPanel;
        if (panel != null) {
            // Only request 1000 is handled. Other request codes, or a patched panel step, return
            // here.
            if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, panel, WebCommentInput.changeQuickRedirect, false, 26393, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported
                    || requestCode != 1000) {
                return;
            }
            // -1 is Activity.RESULT_OK. An empty file path shows a toast. Otherwise the file is
            // decoded with the arguments 80 and 80, shown in the preview, and the send button is
            // refreshed.
            if (resultCode == -1) {
                String filePath = data.getStringExtra("RESULT_DATA_FILE_PATH");
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast("\u8bfb\u53d6\u56fe\u7247\u5931\u8d25\u4e86");
                    return;
                }
                panel.pickedFile = new File(filePath);
                panel.pickedBitmap = BitmapUtils.decodeFile(panel.pickedFile, 80, 80);
                panel.imagePreviewContainer.setVisibility(View.VISIBLE);
                panel.imagePreview.setImageBitmap(panel.pickedBitmap);
                panel.updateSendButton();
                return;
            }
            // Result code 100 shows a different failure toast. Any other result code is ignored.
            if (resultCode == 100) {
                ToastUtils.showToast("\u8bfb\u53d6\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u56fe\u7247");
            }
        }
    }

    /**
     * Fills ShareHelper2 params and shows the share dialog. Callers include both share buttons,
     * the comment panel callback and onShare.
     */
    public final void startShare(String prompt, String title, String aId, String text, String imageUrl, String imageData, String weiboSuffix, String url, String origin, ShareHelper2.ShareType shareType, int capMode, int capWebWidth, int capWebHeight, MiniProgramData miniProgramData, int posterConfig, String posterIcon, String posterTitle, String posterText, String posterQrcode, List<Integer> shareIconList) {
        if (PatchProxy.proxy(new Object[]{prompt, title, aId, text, imageUrl, imageData, weiboSuffix, url, origin, shareType, new Integer(capMode), new Integer(capWebWidth), new Integer(capWebHeight), miniProgramData, new Integer(posterConfig), posterIcon, posterTitle, posterText, posterQrcode, shareIconList}, this, changeQuickRedirect, false, 26551, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, ShareHelper2.ShareType.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, MiniProgramData.class, Integer.TYPE, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Defaults: an empty title becomes the app name, an empty URL a fixed download page,
            // and an empty origin Native_Web_Share.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.parent_app_name);
            }
            if (TextUtils.isEmpty(url)) {
                url = "https://app-download.example/download/download.html";
            }
            TextUtils.isEmpty(url);
            if (TextUtils.isEmpty(origin)) {
                origin = "Native_Web_Share";
            }
            // getIdentifier returns 0 when no raw resource named icon exists, and that 0 is passed
            // on as saveResId.
            int resid = getResources().getIdentifier("icon", "raw", getPackageName());
            ShareHelper2.ShareBuilder share = new ShareHelper2.ShareBuilder();
            ShareHelper2.ShareParams params = share.params;
            params.activity = this;
            params.title = title;
            params.posterId = aId;
            params.content = text;
            // The same URL goes into both link and url.
            params.link = url;
            params.url = url;
            params.imageUrl = imageUrl;
            params.base64Data = imageData;
            params.origin = origin;
            params.saveResId = resid;
            params.posterConfig = posterConfig;
            params.posterIcon = posterIcon;
            params.posterTitle = posterTitle;
            params.posterText = posterText;
            params.posterQrcode = posterQrcode;
            params.type = shareType;
            params.captureMode = capMode;
            params.renderWidth = capWebWidth;
            params.renderHeight = capWebHeight;
            params.extraInfo = miniProgramData;
            share.build().showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onShare(String title, String content, String imageUrl, String weiboSuffix, String url, String origin, List<Integer> iconList) {
        if (PatchProxy.proxy(new Object[]{title, content, imageUrl, weiboSuffix, url, origin, iconList}, this, changeQuickRedirect, false, 26547, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Its own path runs only for a WebUrlConfig with both isShowShare and isFromAdx set. It
        // returns before the base share and the click tracking.
        if (hybridParams != null && hybridParams.isShowShare && (hybridParams instanceof WebUrlConfig) && ((WebUrlConfig) hybridParams).isFromAdx) {
            String desc = "";
            String imgUrl = imageUrl;
            String cleanTitle = webView.getTitle();
            // Example: page title "X" with empty content gives an empty description. The app name
            // is used only when both title and content are empty.
            if (TextUtils.isEmpty(cleanTitle) && TextUtils.isEmpty(content)) {
                desc = getString(R.string.parent_app_name);
            } else {
                desc = content;
            }
            // An image value that StringUtils does not accept as a URL becomes an empty string.
            if (!StringUtils.isUrl(imgUrl)) {
                imgUrl = "";
            }
            // SHARE_NG with no capture size, poster or mini program data, keeping the caller's
            // icon list.
            startShare("", title, "", desc, imgUrl, "", weiboSuffix, url, origin, ShareHelper2.ShareType.SHARE_NG, 0, 0, 0, null, 0, "", "", "", "", iconList);
            return;
        }
        super.onShare(title, content, imageUrl, weiboSuffix, url, origin, iconList);
        Analytics.track("WEB_RIGHT_TOP_SHARE_CLICK", "url", url, "origin", origin);
    }

    @Override
    public final void onSubmit(ShowPicInputAction.CommentBean bean, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{bean, jsCallback}, this, changeQuickRedirect, false, 26541, new Class[]{ShowPicInputAction.CommentBean.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the comment layout is absent nothing happens, and commentPanel keeps any earlier
        // panel.
        ConstraintLayout layout = findViewById(R.id.webview_comment_vs);
        if (layout != null) {
            WebCommentInput panel = new WebCommentInput();
            panel.commenting = false;
            panel.photoPicker = new BitmapUtil();
            panel.activity = this;
            ImageView pickImageView = (ImageView) layout.findViewById(2131297577);
            EditText inputEdit = (EditText) layout.findViewById(2131297021);
            panel.commentEditText = inputEdit;
            panel.imagePreviewContainer = (FrameLayout) layout.findViewById(2131297105);
            RecyclingImageView previewImage = panel.imagePreview = (RecyclingImageView) layout.findViewById(2131297576);
            View deleteImageView = (ImageView) layout.findViewById(2131297578);
            TextView favorCountView = (TextView) layout.findViewById(2131299639);
            panel.likeText = favorCountView;
            ImageView collectView = panel.collectButton = (ImageView) layout.findViewById(2131297575);
            ImageView extraImageView = panel.shareButton = (ImageView) layout.findViewById(2131297622);
            TextView sendView = panel.sendButton = (TextView) layout.findViewById(2131299723);
            // The panel handles clicks on all eight views, and InputTextWatcher follows text
            // changes. Nothing is attached when that step is patched.
            if (!PatchProxy.proxy(new Object[0], panel, WebCommentInput.changeQuickRedirect, false, 26376, new Class[0], Void.TYPE).isSupported) {
                pickImageView.setOnClickListener(panel);
                inputEdit.setOnClickListener(panel);
                deleteImageView.setOnClickListener(panel);
                previewImage.setOnClickListener(panel);
                favorCountView.setOnClickListener(panel);
                collectView.setOnClickListener(panel);
                extraImageView.setOnClickListener(panel);
                sendView.setOnClickListener(panel);
                inputEdit.addTextChangedListener(new InputTextWatcher(panel));
            }
            // Published before the bean is bound, so the touch and result handlers can reach the
            // panel even if the binding below is patched.
            this.commentPanel = panel;
            // Given a CommentBean, passes its share fields to startShare with an empty weibo
            // suffix and no mini program data or icon list.
            ResultCallback shareCallback = new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 26567, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ShowPicInputAction.CommentBean commentBean = (ShowPicInputAction.CommentBean) result;
                    // A null bean, or a patched step, ends the callback without sharing.
                    if (PatchProxy.proxy(new Object[]{commentBean}, this, changeQuickRedirect, false, 26566, new Class[]{ShowPicInputAction.CommentBean.class}, Void.TYPE).isSupported || commentBean == null) {
                        return;
                    }
                    startShare(commentBean.getPrompt(), commentBean.getTitle(), commentBean.getAid(),
                            commentBean.getShareText(), commentBean.getShareImg(), commentBean.getShareImgData(), "",
                            commentBean.getShareUrl(), commentBean.getShareOrigin(), commentBean.getShareType(),
                            commentBean.getCapMode(), commentBean.getCapWebWidth(), commentBean.getCapWebHeight(),
                            null,
                            commentBean.getPosterConfig(), commentBean.getPosterIcon(), commentBean.getPosterTitle(),
                            commentBean.getPosterText(), commentBean.getPosterQrcode(), null);
                }
            };
            if (!PatchProxy.proxy(new Object[]{bean, jsCallback, shareCallback}, panel, WebCommentInput.changeQuickRedirect, false, 26377, new Class[]{ShowPicInputAction.CommentBean.class, HybridWebView.JsCallback.class, ResultCallback.class}, Void.TYPE).isSupported) {
                // Binding the bean, the JS callback and the share callback must come before the
                // display step below, which reads panel.commentBean.
                panel.commentBean = bean;
                panel.webCallback = jsCallback;
                panel.shareCallback = shareCallback;
                if (!PatchProxy.proxy(new Object[0], panel, WebCommentInput.changeQuickRedirect, false, 26378, new Class[0], Void.TYPE).isSupported) {
                    // Shows the layout and fills the like count from getFavorNum.
                    layout.setVisibility(View.VISIBLE);
                    favorCountView.setText(String.valueOf(panel.commentBean.getFavorNum()));
                    // showPlace 为 2 时隐藏点赞与收藏，为 3 时只隐藏收藏
                    if (panel.commentBean.getShowPlace() == 2) {
                        favorCountView.setVisibility(View.GONE);
                        collectView.setVisibility(View.GONE);
                    } else if (panel.commentBean.getShowPlace() == 3) {
                        collectView.setVisibility(View.GONE);
                    }
                    // Collect state is set only while the collect button stays visible.
                    // isCollection of 1 means collected, and any other value means not collected.
                    if (collectView.getVisibility() == View.VISIBLE) {
                        if (panel.commentBean.isCollection() == 1) {
                            panel.collected = true;
                            collectView.setImageResource(2131231111);
                            // Returning here only skips the not-collected branch, since nothing
                            // follows in the method.
                            return;
                        }
                        panel.collected = false;
                        collectView.setImageResource(2131231110);
                    }
                }
            }
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }
}
