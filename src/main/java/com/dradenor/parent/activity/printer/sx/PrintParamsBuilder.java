package com.dradenor.parent.activity.printer.sx;

import android.content.Context;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.dradenor.parent.activity.printer.FileChecker;
import com.dradenor.parent.activity.printer.PrintCallback;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMultiPrint;

import java.io.File;

/**
 * Loads the arithmetic print sheet of the picked sections for SxPrintPdfNewActivity: asks the server
 * to make it (ParentarithPracticeMultiPrint, with the sections' JSON and the print mode as its
 * source type), then downloads the PDF of the page mode (1 horizontal, 2 vertical) into the PDF
 * folder under the builder's key. The callback is told the start (state 1), the download's start
 * (2) and progress (3, an Integer), then onLoaded with the PrintPdfItem, or onError with the page
 * mode that failed. With the cache on, a sheet already loaded whose file is there is handed on again.
 */
public class PrintParamsBuilder {

    private Context context;
    private int type;
    private String key = "sx_print";
    private String sectionName = "";
    private PrintCallback callback;
    private boolean useCache;
    private PrintPdfItem item;
    private int loadId;

    public PrintParamsBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PrintParamsBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PrintParamsBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public PrintParamsBuilder setSectionName(String sectionName) {
        this.sectionName = sectionName;
        return this;
    }

    public PrintParamsBuilder setCallback(PrintCallback callback) {
        this.callback = callback;
        return this;
    }

    public PrintParamsBuilder setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    /** The server made the sheet in the vertical form too, so the page can switch modes. */
    public boolean supportsModeSwitch() {
        return item != null && item.verticalUrl != null && !item.verticalUrl.isEmpty();
    }

    /** Forgets the loaded sheet, so that the next load asks the server again. */
    public void reset() {
        item = null;
    }

    public void reload(int pageMode, int printMode, String sectionInfo) {
        load(pageMode, printMode, sectionInfo);
    }

    public void load(final int pageMode, int printMode, String sectionInfo) {
        if (context == null || callback == null) {
            return;
        }
        final int id = ++loadId;
        if (useCache && item != null && FileChecker.isValid(pageMode == 1 ? item.horizontalPdf : item.verticalPdf)) {
            callback.onLoaded(item);
            return;
        }
        callback.onStateChanged(1, null);
        NetRequest.request(context, ParentarithPracticeMultiPrint.Input.buildInput(sectionInfo, String.valueOf(printMode)),
                new NetRequest.ResponseListener<ParentarithPracticeMultiPrint>() {
                    @Override
                    public void onResponse(ParentarithPracticeMultiPrint response) {
                        if (id != loadId) {
                            return;
                        }
                        if (response == null || response.fileUrl == null || response.fileUrl.isEmpty()) {
                            callback.onError(0, pageMode);
                            return;
                        }
                        PrintPdfItem loaded = new PrintPdfItem();
                        loaded.pdfUrl = response.fileUrl;
                        loaded.verticalUrl = response.verticalUrl;
                        loaded.batchUrl = response.multiPrintUrl;
                        loaded.sendMailUrl = response.sendMailUrl;
                        download(id, loaded, pageMode);
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (id == loadId) {
                            callback.onError(0, pageMode);
                        }
                    }
                });
    }

    private void download(final int id, final PrintPdfItem loaded, final int pageMode) {
        final String url = loaded.urlOf(pageMode);
        File dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PDF);
        final File file = new File(dir, key + (pageMode == 2 ? "_v" : "_h") + ".pdf");
        if (file.exists()) {
            file.delete();
        }
        callback.onStateChanged(2, 0);
        NetRequest.getInstance().download(file.getPath(), url, new l_2.a_2<File>() {
            @Override
            public void onResponse(File response) {
                if (id != loadId) {
                    return;
                }
                if (!FileChecker.isValid(response)) {
                    callback.onError(1, pageMode);
                    return;
                }
                if (url.equals(loaded.pdfUrl)) {
                    loaded.horizontalPdf = response;
                }
                if (pageMode == 2) {
                    loaded.verticalPdf = response;
                }
                item = loaded;
                callback.onStateChanged(3, 100);
                callback.onLoaded(loaded);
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
                    callback.onError(1, pageMode);
                }
            }

            @Override
            public void onCancel() {
                if (id == loadId) {
                    callback.onError(1, pageMode);
                }
            }
        });
    }
}
