package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.calrevan.action.CloseBannerAction;
import com.dradenor.calrevan.action.ExitNpsAction;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the web actions of a sheet opened over an answer page (the action registered for the name on
 * the sheet's web view, with the result screen); the close-banner and exit-NPS actions close the sheet.
 */
public final class StoragePermissionListener implements HybridWebView.ActionListener {
    public final WebViewSheetHolder holder;
    /** The answer page that opened the sheet. */
    public final CacheHybridWebView pageWebView;
    public final CacheHybridWebView sheetWebView;

    public StoragePermissionListener(WebViewSheetHolder holder, CacheHybridWebView pageWebView, CacheHybridWebView sheetWebView) {
        this.holder = holder;
        this.pageWebView = pageWebView;
        this.sheetWebView = sheetWebView;
    }

    @Override
    public void onAction(String action, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        WebAction webAction = HybridActionManager.getInstance().getWebAction(sheetWebView, action);
        if (webAction == null) {
            return;
        }
        webAction.onAction(holder.activity, params, callback);
        if (webAction instanceof CloseBannerAction || webAction instanceof ExitNpsAction) {
            holder.dismiss();
        }
    }
}
