/*
 * Downloads one compressed resource entry by URL and passes the response to a zip handler, a
 * brotli handler or the plain cache, depending on a source type derived from the file path. The
 * outcome goes to a Handler, and the entry is then marked finished in the database. setResource
 * must be called before run; otherwise run reports "resource is empty". Two tasks are equal when
 * their entries share a URL, and isResourceDownloading applies the same URL test to a bare entry.
 */
package com.syronix.hybrid.task;

import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;
import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.ResourceCache;
import com.syronix.router.HybridLogger;
import com.syronix.f.HttpClientUtil;
import com.syronix.hybrid.brotli.BrotliResourceManager;
import com.syronix.hybrid.util.DBHelper;
import com.syronix.hybrid.util.HybridResourceUtil;
import com.syronix.hybrid.zip.ZipResourceManager;
import com.syronix.router.RouterModel;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";
    private static final String DEFAULT_ENCODE = "utf-8";

    /**
     * Receives the DownloadFinishInfo at the end of run; when null, the result is only written to
     * the database and nothing is posted.
     */
    private Handler handler;
    private RouterModel.CompressedItem mCompressedItem;
    /**
     * Supplies the cache key used both for the cache lookup and for saving plain responses, so the
     * two always agree.
     */
    private CacheExtensionConfig mCacheExtensionConfig = new CacheExtensionConfig();
    /**
     * Reused across calls to run; run sets its URL each time before the request.
     */
    private Request.Builder builder = new Request.Builder();
    /**
     * Computed from the file path in run. Types 3 and 4 select zip and brotli handling, and only
     * types 1 and 2 are checked against the existing cache.
     */
    private int sourceType;

    /**
     * Must be called before run; this entry's URL drives both the download and equality.
     */
    public void setResource(RouterModel.CompressedItem item) {
        this.mCompressedItem = item;
    }

    public DownloadTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Equality uses only the entry URL. A task with no entry on either side is never equal, not
     * even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DownloadTask)) {
            return false;
        }

        DownloadTask task = (DownloadTask) obj;
        if (task.mCompressedItem == null) {
            return false;
        }

        if (mCompressedItem == null) {
            return false;
        }

        return TextUtils.equals(mCompressedItem.url, task.mCompressedItem.url);
    }

    /**
     * Same URL test as equals, but against a bare entry. A null item or a missing entry yields
     * false, while TextUtils.equals counts two null URLs as equal.
     */
    public boolean isResourceDownloading(RouterModel.CompressedItem item) {
        if (item == null) {
            return false;
        }

        if (mCompressedItem == null) {
            return false;
        }

        return TextUtils.equals(item.url, mCompressedItem.url);
    }

    /**
     * The result is carried in exceptionMessage, where an empty string means success and anything
     * else is the reason. isCacheFileExist is true only when the cache already held the URL and no
     * download ran. Every path, exceptions included, ends by posting the result and updating the
     * database row.
     */
    @Override
    public void run() {
        boolean isCacheFileExist = false;
        String exceptionMessage = "";

        try {
            if (mCompressedItem == null) {
                exceptionMessage = "resource is empty";
            } else {
                String currentUrl = mCompressedItem.url;
                HybridLogger.log(TAG + " 资源预加载地址 " + currentUrl);
                String filePath = CacheExtensionConfig.getFilePath(currentUrl);
                String cacheKey = mCacheExtensionConfig.getCacheKey(currentUrl);
                sourceType = HybridResourceUtil.getSourceType(filePath);
                // 4: brotli resource, 3: zip resource
                boolean isBrFile = sourceType == 4;
                // Stored in static fields of HybridResourceUtil that all tasks share; the logging
                // at the end of run reads these fields back instead of the local flag.
                HybridResourceUtil.isBrFile = isBrFile;
                HybridResourceUtil.isZipFile = sourceType == 3;

                if (isBrFile || HybridResourceUtil.isZipFile) {
                    HybridLogger.log("DownloadTask.download, start download, url = [" + currentUrl + "]");
                }
                // Only types 1 and 2 consult the cache, and the && short-circuits for the rest.
                // With sourceType 3, for example, ResourceCache is never touched and the file is
                // always downloaded.
                boolean isCacheFile = ((sourceType == 1 || sourceType == 2)
                        && ResourceCache.getInstance().isCached(currentUrl, cacheKey, DEFAULT_ENCODE));

                if (isCacheFile) {
                    isCacheFileExist = true;
                } else {
                    // On Android, positive values mean lower priority, so the download runs just
                    // below the default priority.
                    Process.setThreadPriority(1);
                    if (builder == null) {
                        builder = new Request.Builder();
                    }
                    builder.url(currentUrl);
                    // The last argument is true only for zip or brotli resources.
                    HttpClientUtil.HttpResult result = HttpClientUtil.request(builder, 10, 10, "", isBrFile || HybridResourceUtil.isZipFile);
                    if (!result.success) {
                        HybridLogger.log("DownloadTask.download, download fail code=[" + (result.response == null ? -1 : result.response.code()) + "], url = [" + currentUrl + "]");
                        // A failure becomes an IOException so the catch below records its message;
                        // with no response the code is -1, giving "error response code:-1".
                        throw new IOException("error response code:" + (result.response != null ? result.response.code() : -1));
                    } else {
                        Response response = result.response;
                        if (isBrFile || HybridResourceUtil.isZipFile) {
                            HybridLogger.log("DownloadTask.download, download success, url = [" + currentUrl + "]");
                        }
                        // Whatever string the chosen handler returns becomes the reported message.
                        if (sourceType == 3) {
                            exceptionMessage = ZipResourceManager.dealZipResource(mCompressedItem, response, filePath, "");
                        } else if (sourceType == 4) {
                            exceptionMessage = BrotliResourceManager.dealBrotliResource(mCompressedItem, response, filePath);
                        } else {
                            exceptionMessage = dealCommonResponse(response, currentUrl, cacheKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Covers the IOException thrown above as well as handler failures; getMessage may be
            // null.
            e.printStackTrace();
            exceptionMessage = e.getMessage();
        }

        // Built even when the entry is null, in which case the info carries "resource is empty".
        DownloadFinishInfo info = new DownloadFinishInfo(mCompressedItem, exceptionMessage, isCacheFileExist);

        if (handler != null) {
            handler.obtainMessage(1, info).sendToTarget();
        }

        // Runs on every outcome, failures included, and marks the entry with status 1; a null
        // entry is ignored there.
        DBHelper.updateCacheModuleEntity(mCompressedItem);

        if (HybridResourceUtil.isBrFile || HybridResourceUtil.isZipFile) {
            HybridLogger.log(TAG + ". run finish,  currentThread=[" + Thread.currentThread().getId() + "]");
        }
    }

    /**
     * Reads the whole body into memory and checks its MD5 against the entry's hash only when that
     * hash is non-empty. Returns "" after saving, a mismatch message without saving, or the IO
     * error message. A blank expected hash saves unconditionally.
     */
    private String dealCommonResponse(Response response, String currentUrl, String key) {
        String exceptionMessage = "";
        try {
            byte[] buffer = response.body().bytes();
            String expectedHash = mCompressedItem.hash;
            if (!TextUtils.isEmpty(expectedHash)) {
                String calculatedHash = MD5Util.toMd5(buffer, true);
                if (HybridResourceUtil.hashEquals(expectedHash, calculatedHash)) {
                    ResourceCache.getInstance().save(currentUrl, key, DEFAULT_ENCODE, buffer);
                } else {
                    exceptionMessage = "hash is not equals responseHash";
                }
            } else {
                ResourceCache.getInstance().save(currentUrl, key, DEFAULT_ENCODE, buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            exceptionMessage = e.getMessage();
        }

        return exceptionMessage;
    }
}
