package com.syronix.page.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.syronix.action.core.CoreShowDialogAction;
import com.syronix.page.params.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs what a hybrid page does on its screen; for now its back handling. */
public class PageManager {

    private final BackHandler backHandler;

    public PageManager(Activity activity, CacheHybridWebView webView, HybridParamsInfo params) {
        backHandler = new BackHandler(activity, webView, params);
    }

    public BackHandler getBackHandler() {
        return backHandler;
    }

    /**
     * Back on a hybrid page: with backShowDialog the page's dialog asks first (its positive button
     * leaves, the page is told the button); else the page goes back in its history where it can and
     * back is not disabled; else the screen closes.
     */
    public static class BackHandler {
        private final Activity activity;
        private final CacheHybridWebView webView;
        private final HybridParamsInfo params;

        public BackHandler(Activity activity, CacheHybridWebView webView, HybridParamsInfo params) {
            this.activity = activity;
            this.webView = webView;
            this.params = params;
        }

        public void handleBack() {
            if (params != null && params.backShowDialog && params.dialogData != null) {
                showBackDialog(params.dialogData);
                return;
            }
            if ((params == null || !params.backDisabled) && webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
            activity.finish();
        }

        private void showBackDialog(CoreShowDialogAction.DialogBean dialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(dialog.title)
                    .setMessage(dialog.description)
                    .setCancelable(dialog.cancelOutSide == 1);
            if (!TextUtils.isEmpty(dialog.positive)) {
                builder.setPositiveButton(dialog.positive, (d, which) -> {
                    answer("positive");
                    activity.finish();
                });
            }
            if (!TextUtils.isEmpty(dialog.negative)) {
                builder.setNegativeButton(dialog.negative, (d, which) -> answer("negative"));
            }
            if (!TextUtils.isEmpty(dialog.neutral)) {
                builder.setNeutralButton(dialog.neutral, (d, which) -> answer("neutral"));
            }
            builder.show();
        }

        private void answer(String button) {
            if (params.dialogCallback == null) {
                return;
            }
            try {
                params.dialogCallback.call(new JSONObject().put("res", button));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
