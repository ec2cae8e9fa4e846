/*
 * Shows a caller-supplied HTML string in a HybridWebView, with a switcher that toggles between
 * loading, error and main views. Companion.create stores the HTML in the fragment arguments under
 * INPUT_HTML, and onCreate reads it back. initViews then builds the switcher, configures the web
 * view and loads the HTML with Config.getHost() as the base URL. PageStatusListener shows the
 * loading view on page start and the error or main view on finish, and ConsoleChromeClient shows
 * the main view as soon as the page logs "domContentLoaded". The reload click loads the same HTML
 * again. mSwitchViewUtil must be assigned in initViews before any of these callbacks read it.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.ext.CommonKt;

public final class TranslatePageFragment extends BaseFragment {
    /**
     * Argument key shared by Companion.create, which writes it, and onCreate, which reads it.
     */
    public static final String INPUT_HTML = "INPUT_HTML";
    public static final String MINE_TYPE = "text/html";
    public static final String ENCODING = "utf-8";

    /**
     * Has no initial value. getMSwitchViewUtil throws if it is read before initViews assigns it.
     */
    public com.baidu.homework.common.ui.a.BookPageStateSwitcher mSwitchViewUtil;

    /**
     * Kept after onCreate so the reload click can load the same markup again.
     */
    private String html = "";
    public static final Companion Companion = new Companion(null);
    /**
     * The web view is resolved through the Lazy delegate on first access, so getWebview must not
     * run before the fragment's view exists.
     */
    private final Lazy webviewDelegate = CommonKt.id(this, R.id.fat_webview);
    private final View.OnLongClickListener disableSelect = DisableSelectListener.INSTANCE;

    public final com.baidu.homework.common.ui.a.BookPageStateSwitcher getMSwitchViewUtil() {
        com.baidu.homework.common.ui.a.BookPageStateSwitcher switchViewUtil = this.mSwitchViewUtil;
        if (switchViewUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwitchViewUtil");
        }
        return switchViewUtil;
    }

    public final void setMSwitchViewUtil(com.baidu.homework.common.ui.a.BookPageStateSwitcher switchViewUtil) {
        Intrinsics.checkNotNullParameter(switchViewUtil, "<set-?>");
        this.mSwitchViewUtil = switchViewUtil;
    }

    public final String getHtml() {
        return this.html;
    }

    public final void setHtml(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.html = str;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The HTML argument is required. If it is missing, the null check throws, so instances
        // should come from create.
        String string = getArguments().getString(INPUT_HTML);
        Intrinsics.checkNotNullExpressionValue(string, "arguments.getString(INPUT_HTML)");
        this.html = string;
    }

    @Override
    protected void initViews() {
        // Created before any load starts, so the page callbacks below always find a switcher.
        this.mSwitchViewUtil = new com.baidu.homework.common.ui.a.BookPageStateSwitcher((Context) getActivity(), (View) getWebview(), (View.OnClickListener) new ReloadClickListener());
        HybridWebView hybridWebView = getWebview();
        Intrinsics.checkNotNullExpressionValue(hybridWebView, "webview");
        initWebView(hybridWebView);
        getWebview().setDomainBlockerEnabled(true);
        getWebview().setDomainMonitorEnabled(true);
        getWebview().setPageStatusListener(new PageStatusListener());
        HybridWebView hybridWebView2 = getWebview();
        Intrinsics.checkNotNullExpressionValue(hybridWebView2, "webview");
        hybridWebView2.setWebChromeClient(new ConsoleChromeClient());
        try {
            // Relative URLs in the HTML resolve against the configured host. If the load throws,
            // the stack trace is printed and the view is left in whatever state it had.
            getWebview().loadDataWithBaseURL(Config.getHost(), this.html, MINE_TYPE, ENCODING, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both scrollbars, turns off overscroll glow and haptic feedback, and consumes long
     * clicks so text selection can't start.
     */
    private final void initWebView(HybridWebView hybridWebView) {
        hybridWebView.setHorizontalScrollBarEnabled(false);
        hybridWebView.setOnLongClickListener(this.disableSelect);
        hybridWebView.setHapticFeedbackEnabled(false);
        hybridWebView.setVerticalScrollBarEnabled(false);
        hybridWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_translate;
    }

    public final HybridWebView getWebview() {
        return (HybridWebView) this.webviewDelegate.getValue();
    }

    // Consumes long clicks so the page text can't be selected.
    public static final class DisableSelectListener implements View.OnLongClickListener {
        /**
         * Stateless, so one shared instance serves every fragment.
         */
        public static final DisableSelectListener INSTANCE = new DisableSelectListener();

        @Override
        public final boolean onLongClick(View view) {
            return true;
        }
    }

    public final class ReloadClickListener implements View.OnClickListener {
        ReloadClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Reloads with the same base URL, and the literals equal MINE_TYPE and ENCODING, so a
            // reload renders exactly like the first load.
            TranslatePageFragment.this.getWebview().loadDataWithBaseURL(Config.getHost(), TranslatePageFragment.this.getHtml(), "text/html", "utf-8", "");
        }
    }

    public final class PageStatusListener extends HybridWebView.PageStatusListener {
        PageStatusListener() {
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Runs for every load, including reloads, so the error view is replaced by the loading
            // view on retry.
            TranslatePageFragment.this.getMSwitchViewUtil().a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.LOADING_VIEW);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // isReceivedError is inherited from HybridWebView.PageStatusListener and decides between the error view
            // and the main view.
            if (isReceivedError) {
                TranslatePageFragment.this.getMSwitchViewUtil().a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.ERROR_VIEW);
            } else {
                TranslatePageFragment.this.getMSwitchViewUtil().a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.MAIN_VIEW);
            }
        }
    }

    public final class ConsoleChromeClient extends WebChromeClient {
        ConsoleChromeClient() {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            try {
                // Only an exact "domContentLoaded" console message switches views. This can show
                // the main view before onPageFinished, which later picks main or error.
                if (consoleMessage != null && "domContentLoaded".equals(consoleMessage.message())) {
                    TranslatePageFragment.this.getMSwitchViewUtil().a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.MAIN_VIEW);
                }
                return super.onConsoleMessage(consoleMessage);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is printed, and the default handling still runs, so console
                // behaviour is the same on both paths.
                return super.onConsoleMessage(consoleMessage);
            }
        }
    }

    /** {@link Companion#create} for Kotlin callers. */
    public static TranslatePageFragment create(String html) {
        return Companion.create(html);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This constructor builds the Companion field, with the marker passed as null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TranslatePageFragment create(String str) {
            Intrinsics.checkNotNullParameter(str, "html");
            Bundle bundle = new Bundle();
            // Stored with putSerializable but read back in onCreate with getString under the same
            // key, which works because the stored value is a String.
            bundle.putSerializable(INPUT_HTML, str);
            TranslatePageFragment translatePageFragment = new TranslatePageFragment();
            translatePageFragment.setArguments(bundle);
            return translatePageFragment;
        }
    }
}
