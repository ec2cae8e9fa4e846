/*
 * Shows a web page in a hybrid web view. The URL, the page title and the texts of an
 * exit-confirmation dialog come from the launch intent's extras or, when the intent carries a data
 * URI, from that URI's query parameters, which then replace the extras. onCreate reads these
 * settings before setting the layout. hideSoftKeyboard then binds the web view, normalizes the
 * URL, installs a listener that adopts the loaded page's title, and loads the URL. Back presses
 * and the title bar's left button go through endPageLog, which shows the dialog instead of leaving
 * whenever a dialog title or subtitle is set.
 */
package com.baidu.homework.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.activity.live.base.LiveWebUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.WebActivity;
import com.dradenor.parent.widget.ErrorTipHybridWebView;

public class LiveSaleWebActivity extends WebActivity {

    public String url;

    protected HybridWebView webView;

    /**
     * Every value comes from the data URI through getQueryString and getQueryInt, so this needs a
     * non-null getIntent().getData(). A missing or empty parameter takes the given default; for
     * example, an absent dialogLeftText becomes 取消.
     */
    protected void readUriParams() {
        url = getQueryString("INPUT_URL", "");
        inputTitle = getQueryString("INPUT_TITLE", "");
        dialogTitle = getQueryString("dialogTitle", "");
        dialogSubTitle = getQueryString("dialogSubTitle", "");
        dialogLeftText = getQueryString("dialogLeftText", "取消");
        dialogRightText = getQueryString("dialogRightText", "确认");
        closeBtnMode = getQueryInt("dialogCloseBtn", 1);
    }

    /**
     * Absent string extras become null rather than the field defaults, and a missing
     * dialogCloseBtn gives 1.
     */
    protected void readIntentParams(Intent intent) {
        url = intent.getStringExtra("INPUT_URL");
        inputTitle = intent.getStringExtra("INPUT_TITLE");
        dialogTitle = intent.getStringExtra("dialogTitle");
        dialogSubTitle = intent.getStringExtra("dialogSubTitle");
        dialogLeftText = intent.getStringExtra("dialogLeftText");
        dialogRightText = intent.getStringExtra("dialogRightText");
        closeBtnMode = intent.getIntExtra("dialogCloseBtn", 1);
    }

    /**
     * These initial values hold only until onCreate, since both readers overwrite them.
     */
    private String inputTitle = "";
    private String dialogTitle = "";
    private String dialogSubTitle = "";
    private String dialogLeftText = "";
    private String dialogRightText = "";

    // 0: the left dialog button closes the page, 1: the right one does
    int closeBtnMode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read first so that readUriParams can replace every value whenever getData()
        // is non-null, whichever of the two branches matches.
        if (getIntent() != null) {
            readIntentParams(getIntent());
            if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW) && getIntent().getData() != null) {
                readUriParams();
            } else if (getIntent().getData() != null) {
                readUriParams();
            }
        }

        // The layout must be set before hideSoftKeyboard, which looks up the web view by id.
        setContentView(R.layout.live_activity_detail);
        hideSoftKeyboard();
        setPageTitle(inputTitle);
    }

    /**
     * A non-empty inputTitle always wins, so titles reported by the loaded page are ignored in
     * that case; otherwise the given title is shown.
     */
    @Override
    public void setPageTitle(String title) {
        if (!TextUtils.isEmpty(inputTitle)) {
            super.setPageTitle(inputTitle);
        } else {
            super.setPageTitle(title);
        }
    }

    /**
     * Binds webView from the layout, normalizes url, registers the page-status listener and starts
     * loading, so it needs setContentView to have run first.
     */
    private void hideSoftKeyboard() {
        webView = ((ErrorTipHybridWebView) findViewById(R.id.web_hybridwebview)).getWebView();

        url = LiveWebUtils.normalizeUrl(url);


        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(com.syronix.common.web.WebView webView, String str) {

                // Only a non-empty document title replaces the current one, so a page without a
                // title keeps the intent's title.
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    setPageTitle(webView.getTitle());
                }
            }

            @Override
            public void onReceivedError(com.syronix.common.web.WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onPageStarted(com.syronix.common.web.WebView webView, String url, Bitmap bitmap) {


            }
        });

        startPageLog();
    }



    /**
     * Needs webView to be bound already, as hideSoftKeyboard does before calling this.
     */
    public void startPageLog() {
        webView.loadUrl(url);
    }

    /**
     * When endPageLog shows the dialog, the press is consumed and the activity stays; the dialog's
     * buttons then decide whether it finishes.
     */
    @Override
    public void onBackPressed() {
        if (endPageLog()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLeftButtonClicked(View view) {
        if (endPageLog()) {
            return;
        }
        super.onLeftButtonClicked(view);
    }

    /**
     * Returns false, letting the caller go on, when both dialogTitle and dialogSubTitle are null
     * or empty. Otherwise it shows a cancelable dialog and returns true; the positive button
     * carries dialogLeftText and the negative one dialogRightText. Example: with closeBtnMode 1
     * only the negative button finishes the activity, while the positive button or cancelling
     * leaves it open.
     */
    protected boolean endPageLog() {
        if (TextUtils.isEmpty(dialogTitle) && TextUtils.isEmpty(dialogSubTitle)) {
            return false;
        }
        new MDialog.Builder(this).title(dialogTitle).content(dialogSubTitle)
                .positiveText(dialogLeftText)
                .negativeText(dialogRightText)
                .cancelable(true)
                .onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog mDialog, DialogAction clickedButton) {
                        if (closeBtnMode == 0) {
                            finish();
                        }
                    }
                }).onNegative(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog mDialog, DialogAction clickedButton) {
                        if (closeBtnMode == 1) {
                            finish();
                        }
                    }
                }).build().show();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is null until hideSoftKeyboard runs. The javascript: URL calls fePageResume only
        // if the page defines it, and void(0) keeps the page from being replaced by the
        // expression's result.
        if (null != webView) {
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            // Same guarded pattern for the page's optional fePagePause hook.
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }

    }

    /**
     * Treats an empty parameter the same as a missing one; requires the intent to carry a non-null
     * data URI.
     */
    public String getQueryString(String key, String defaultValue) {
        Uri data = getIntent().getData();
        String val = data.getQueryParameter(key);
        if (!TextUtils.isEmpty(val)) {
            return val;
        }
        return defaultValue;
    }

    public int getQueryInt(String key, int defaultValue) {
        Uri data = getIntent().getData();
        String val = data.getQueryParameter(key);
        // Only pure digit strings are parsed, so "-1" or " 1" fall back to the default. A digit
        // string beyond int range, such as "99999999999", makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(val) && TextUtils.isDigitsOnly(val)) {
            return Integer.parseInt(val);
        }
        return defaultValue;
    }

    /**
     * Writes the extras that readIntentParams reads into a caller-supplied intent; each setter
     * returns this for chaining, and getIntent2 returns that same intent.
     */
    public static class DialogIntentBuilder {
        Intent intent;

        public DialogIntentBuilder(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent2() {
            return intent;
        }

        public DialogIntentBuilder withUrl(String url) {
            intent.putExtra("INPUT_URL", url);
            return this;
        }

        /**
         * closeBtnMode 0 lets the left button finish the page, 1 the right one.
         */
        public DialogIntentBuilder withDialog(String dialogTitle, String dialogSubTitle, String dialogLeftText, String dialogRightText, int closeBtnMode) {
            intent.putExtra("dialogTitle", dialogTitle);
            intent.putExtra("dialogSubTitle", dialogSubTitle);
            intent.putExtra("dialogLeftText", dialogLeftText);
            intent.putExtra("dialogRightText", dialogRightText);
            intent.putExtra("dialogCloseBtn", closeBtnMode);
            return this;
        }
    }

}
