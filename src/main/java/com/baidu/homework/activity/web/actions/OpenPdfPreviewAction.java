/*
 * Downloads the PDF named by "pdfUrl" into one fixed cache file and opens it in an external
 * viewer. onAction checks the input, shows a waiting dialog, removes any earlier copy and starts
 * the download. The listener then dismisses the dialog and either launches the viewer or reports
 * failure. Codes reach the page through callFeResult only when "nativeNotShowToast" is 1: 1 for an
 * empty url, 2 for a download error, 3 when no app can open the file. A successful open and an
 * empty downloaded file send nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.livecommon.helper.IntentHelper2;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

import java.io.File;

import org.json.JSONObject;

public class OpenPdfPreviewAction extends WebAction {

    /**
     * Request key whose value 1 enables replies to the page; the toasts are shown whatever its
     * value.
     */
    private final String NATIVE_SHOW_TOAST = "nativeNotShowToast";
    private static final String INPUT_URL_ERROR = "文件地址为空";
    private static final String DOWNLOAD_ERROR = "文件下载失败";
    private static final String OPEN_PDF_ERROR = "请下载pdf阅读器打开文档";

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.ActionCallback returnCallback) {
        // A null activity or request is only logged: no toast and no callback.
        if (activity == null || jsonObject == null) {
            logError("参数异常");
            return;
        }
        String pdfUrl;
        int code;
        final int nativeNotShowToast = jsonObject.optInt(NATIVE_SHOW_TOAST);
        pdfUrl = jsonObject.optString("pdfUrl");
        if (TextUtils.isEmpty(pdfUrl)) {
            logError(INPUT_URL_ERROR);
            ToastUtil2.showToast(INPUT_URL_ERROR);
            code = 1;
            callFeResult(returnCallback, code, nativeNotShowToast);
            return;
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(activity, "数据获取中……");
        // Every request shares this one cache path, so an earlier copy is deleted before the new
        // download starts.
        File file = new File(FileUtils.getDirectory(FileUtils.PathType.CACHE), "pdf_temp.pdf");

        if (file.exists()) {
            file.delete();
        }
        ApiRequest.getInstance().download(file.getAbsolutePath(), pdfUrl, new l_2.a_2<File>() {
            @Override
            public void onResponse(File response) {
                super.onResponse(response);
                // Dismissing before any check closes the dialog on every outcome.
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // A missing or zero-length file counts as a failed download but, unlike onError,
                // sends no code to the page.
                if (response.exists() && response.length() != 0) {
                    try {
                        Intent intent = IntentHelper2.createPdfIntent(response.getPath());
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil2.showToast(OPEN_PDF_ERROR);
                        callFeResult(returnCallback, 3, nativeNotShowToast);
                    }
                } else {
                    logError(DOWNLOAD_ERROR);
                    ToastUtil2.showToast(DOWNLOAD_ERROR);
                }
            }

            @Override
            public void onError(g0_2 error) {
                super.onError(error);
                error.printStackTrace();
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                logError(DOWNLOAD_ERROR + ", e = " + error.toString());
                ToastUtil2.showToast(DOWNLOAD_ERROR);
                callFeResult(returnCallback, 2, nativeNotShowToast);
            }
        });
    }

    /**
     * Replies with the code as plain text, for example "2", not as a JSON object; with a null
     * callback or any flag value other than 1, nothing is sent.
     */
    private void callFeResult(HybridWebView.ActionCallback callback, int code, int nativeNotShowToast) {
        if (callback == null) {
            return;
        }
        if (nativeNotShowToast == 1) {
            callback.call(code + "");
        }
    }

    /**
     * Prefixes every message with the action's name so the debug log shows where it came from.
     */
    private void logError(String msg) {
        LegacyLogHelper.logDebug("action: OpenPdfPreviewAction " + msg);
    }
}
