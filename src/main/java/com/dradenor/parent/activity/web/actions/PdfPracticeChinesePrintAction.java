/*
 * Starts a PDF print of Chinese practice texts when the web page requests it. It reads textIds,
 * printType, fileTitle and wordCount from the request and passes them to the FePrinterPdfHelper
 * singleton. The JS callback is never called.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.print.FePrinterPdfHelper;

import org.json.JSONObject;

/**
 * 打印pdf
 *
 */
@FeAction(name = "pdf_practiceChinesePrint")
public class PdfPracticeChinesePrintAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        // A null params ends the action before any key is read.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26880, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || params == null) {
            return;
        }
        // optString and optInt return an empty string or 0 for a missing key, so absent fields
        // reach the helper as those defaults instead of throwing.
        String textIds = params.optString("textIds");
        int printType = params.optInt("printType");
        String fileTitle = params.optString("fileTitle");
        int wordCount = params.optInt("wordCount");
        // Gives a Robust patch of the helper's static accessor the first chance to supply the
        // instance, and falls back to Companion.getInstance otherwise.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, FePrinterPdfHelper.changeQuickRedirect, true, 23820, new Class[0], FePrinterPdfHelper.class);
        FePrinterPdfHelper helper = proxyResult.isSupported ? (FePrinterPdfHelper) proxyResult.result : FePrinterPdfHelper.Companion.getInstance();
        helper.tryToYwPdfPrintPage(activity, textIds,printType, fileTitle, wordCount);

    }

}
