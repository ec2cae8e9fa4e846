package com.dradenor.parent.activity.printer.yw;

import android.app.Activity;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.dradenor.parent.activity.printer.FileChecker;
import com.dradenor.parent.activity.printer.PrintCallback;
import com.dradenor.parent.common.net.model.v1.YwPrint;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Loads a Chinese print sheet for YwPrintPdfNewActivity: asks the server to make it (YwPrint, with
 * the texts, the print type and the file title as its JSON text info, the way
 * print.FePrinterPdfHelper asks), then downloads the PDF into the PDF folder. The callback is told
 * the start (state 1), the download's start (2) and progress (3, an Integer), then onDataLoaded
 * with the PrintPdfData, or onLoadFailed with the server's error code (-1 for a reply without a
 * PDF or a failed download).
 */
public class PdfRequester {

    private Activity activity;
    private String fileTitle;
    private int wordCount;
    private PrintCallback<PrintPdfData> callback;
    private int loadId;

    public PdfRequester attach(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PdfRequester setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
        return this;
    }

    /** The number of words on the sheet, as the page that opens it counted them. */
    public PdfRequester setWordCount(int wordCount) {
        this.wordCount = wordCount;
        return this;
    }

    public PdfRequester setCallback(PrintCallback<PrintPdfData> callback) {
        this.callback = callback;
        return this;
    }

    public void load(String textIds, final int printType, String title) {
        if (activity == null || callback == null) {
            return;
        }
        final int id = ++loadId;
        JSONObject textInfo = new JSONObject();
        try {
            textInfo.put("textIds", textIds);
            textInfo.put("printType", printType);
            textInfo.put("fileTitle", title != null ? title : fileTitle);
        } catch (JSONException e) {
            callback.onLoadFailed(-1, e);
            return;
        }
        callback.onStateChanged(1, null);
        NetRequest.request(activity, YwPrint.Input.buildInput(textInfo.toString()), new NetRequest.ResponseListener<YwPrint>() {
            @Override
            public void onResponse(YwPrint response) {
                if (id != loadId) {
                    return;
                }
                if (response == null || response.pdfUrl == null || response.pdfUrl.isEmpty()) {
                    callback.onLoadFailed(-1, response);
                    return;
                }
                PrintPdfData data = new PrintPdfData();
                data.pdfUrl = response.pdfUrl;
                data.sendMailUrl = response.sendMailUrl;
                download(id, data, printType);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (id == loadId) {
                    callback.onLoadFailed(error != null && error.getErrorCode() != null ? error.getErrorCode().errorNo : -1, error);
                }
            }
        });
    }

    private void download(final int id, final PrintPdfData data, int printType) {
        File dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PDF);
        File file = new File(dir, "yw_print_" + printType + ".pdf");
        if (file.exists()) {
            file.delete();
        }
        callback.onStateChanged(2, 0);
        NetRequest.getInstance().download(file.getPath(), data.pdfUrl, new l_2.a_2<File>() {
            @Override
            public void onResponse(File response) {
                if (id != loadId) {
                    return;
                }
                if (!FileChecker.isValid(response)) {
                    callback.onLoadFailed(-1, data);
                    return;
                }
                data.pages = response;
                callback.onStateChanged(3, 100);
                callback.onDataLoaded(data);
            }

            @Override
            public void onProgress(long current, long max) {
                if (id == loadId && max > 0) {
                    callback.onStateChanged(3, (int) (current * 100 / max));
                }
            }

            @Override
            public void onError(g0_2 error) {
                if (id == loadId) {
                    callback.onLoadFailed(-1, error);
                }
            }

            @Override
            public void onCancel() {
                if (id == loadId) {
                    callback.onLoadFailed(-1, data);
                }
            }
        });
    }
}
