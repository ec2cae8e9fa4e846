/*
 * Runs a search on a cropped region of a PicManySearchActivity image. work writes the bitmap to a
 * JPEG file, stamps EXIF metadata and reads the bytes back. It then builds a SingleSearchRequest
 * from those bytes, their MD5, the page sid, the selected bubble and the OCR parameters, stores it
 * on the activity and starts it. Both request callbacks pass their work to the activity's UI
 * thread: an error clears the current pager page, and a response goes to MainPageInfoUpdater.
 */
package com.dradenor.parent.whole.activity;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.View;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.whole.utils.Md5Helper;
import com.dradenor.parent.whole.utils.ScreenUtils;
import com.dradenor.parent.whole.utils.ShapeUtils;

import core.DeviceInfo;
import app.launch.SearchResultDecoder;
import app.media.ImageUtils;
import search.SingleSearchRequest;
import tasks.Task;
import app.prefs.FileUtils;
import utils.HashUtils;
import app.prefs.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class CropSearchWorker extends Task {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity activity;
    public final Bitmap bitmap;

    public CropSearchWorker(PicManySearchActivity picManySearchActivity, Bitmap bitmap) {
        this.activity = picManySearchActivity;
        this.bitmap = bitmap;
    }

    @Override // tasks.Task
    public void work() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31086, new Class[0], Void.TYPE).isSupported) {
            // The file name is fixed, so each crop overwrites the previous crop_rect image.
            File file = new File(com.baidu.homework.common.utils.DirectoryManager.getDirectory(com.baidu.homework.common.utils.DirectoryManager.DirectoryType.IMAGE), "crop_rect");
            // Stays empty if any step below throws; the MD5 is then computed over zero bytes and
            // the request still goes out with an empty body.
            byte[] bytes = new byte[0];
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // JPEG at quality 70; the stream is closed in finally so the file is complete
                    // before ExifInterface reopens it by path.
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                // DateTime is set to the server clock in milliseconds as a decimal string.
                exifInterface.setAttribute("DateTime", String.valueOf(TimeUtils.getServerTimeMillis()));
                ImageUtils.writeExifMetadata(this.activity, exifInterface);
                // A failure to write the EXIF tags back is ignored, and the file is still read and
                // sent without them.
                try {
                    exifInterface.saveAttributes();
                } catch (IOException unused) {
                }
                bytes = FileUtils.readBytes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String md5 = Md5Helper.md5(bytes);
            // The page-level sid wins when it is set; otherwise the sid of the whole search result
            // is used.
            String str = this.activity.pageSearchSid != null ? this.activity.pageSearchSid : this.activity.searchResult.sid;
            int i = this.activity.selectedIndex;
            ArrayList arrayList = this.activity.bubbles;
            String pageSearchInfo = ShapeUtils.buildPageSearchInfo(str, i, arrayList);
            // A new session id is made for each crop search from the device id plus time since
            // boot, and is stored statically on the activity.
            PicManySearchActivity.searchSessionId = HashUtils.hash(DeviceInfo.getDeviceId() + SystemClock.elapsedRealtime());
            String token = SearchResultDecoder.getToken();
            PicManySearchActivity picManySearchActivity = this.activity;
            // The request is stored on the activity before it starts, replacing any earlier
            // request reference.
            picManySearchActivity.singleSearchRequest = new SingleSearchRequest<>(picManySearchActivity.getApplicationContext(), ParentsearchOcrSinglesearch.Input.buildInput(md5, token, this.activity.ocrParams, pageSearchInfo, 3, ScreenUtils.getScreenSize()), bytes);
            this.activity.singleSearchRequest.start(new SingleSearchRequest.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // search.SingleSearchRequest.Callback
                public void onError(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31088, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // runOnUiThread makes the view changes run on the activity's main thread,
                        // whatever thread delivers the callback.
                        CropSearchWorker.this.activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31091, new Class[0], Void.TYPE).isSupported) {
                                    if (CropSearchWorker.this.activity.resultLayout.getVisibility() != View.VISIBLE) {
                                        CropSearchWorker.this.activity.resultLayout.setVisibility(View.VISIBLE);
                                    }
                                    // On error the current page gets empty data, after the result
                                    // layout has been made visible.
                                    CropSearchWorker.this.activity.pagerAdapter.updatePageData(CropSearchWorker.this.activity.getCurrentPosition(), "");
                                }
                            }
                        });
                    }
                }

                @Override // search.SingleSearchRequest.Callback
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31089, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        ParentsearchOcrSinglesearch singlesearch = (ParentsearchOcrSinglesearch) obj;
                        // A second proxy check runs on the typed result; the UI update is posted
                        // only when neither check is supported.
                        if (!PatchProxy.proxy(new Object[]{singlesearch}, this, changeQuickRedirect, false, 31087, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
                            CropSearchWorker.this.activity.runOnUiThread(new MainPageInfoUpdater(CropSearchWorker.this, singlesearch));
                        }
                    }
                }
            });
        }
    }
}
