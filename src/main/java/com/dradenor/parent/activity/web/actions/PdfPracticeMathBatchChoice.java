/*
 * Hands the page's batch-print selection back to the activity that started this screen. The
 * sectionInfo string is placed in a result Intent under RESULT_MULTI_PRINT_DATA and set with
 * RESULT_OK. The activity is not finished here and the callback is unused.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 批量选择
 */
@FeAction(name = "pdf_practiceMathBatchChoice")
public class PdfPracticeMathBatchChoice extends WebAction {

    /**
     * Extra key under which the caller reads the selected sections.
     */
    public static final String RESULT_MULTI_PRINT_DATA = "RESULT_MULTI_PRINT_DATA";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26881, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || params == null) {
            return;
        }
        // A missing key yields an empty string, which is still returned with RESULT_OK.
        String sectionInfo = params.optString("sectionInfo");
        Intent intent = new Intent();
        intent.putExtra(RESULT_MULTI_PRINT_DATA, sectionInfo);
        activity.setResult(Activity.RESULT_OK, intent);
    }

}
