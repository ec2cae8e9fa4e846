/*
 * Refreshes the hybrid route configuration in the background. On a first run with caching enabled,
 * it feeds each bundled hybrid/preload asset to BrotliUtils.decompressBr, stores the preload route
 * config and records the preload as done. When online, it then sends a conditional GET built from
 * the stored Last-Modified and ETag. It caches a successful body, and on 304 it resumes unfinished
 * downloads.
 */
package com.syronix.hybrid2;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.utils.NetworkUtils;
import com.syronix.hybrid.brotli.BrotliUtils;
import com.syronix.hybrid.task.CacheDownloadController;
import com.syronix.hybrid.util.RouterDBHelper;
import com.syronix.net2.OkHttpExecutor;

import java.io.InputStream;

import okhttp3.Request;

class SyncTask implements Runnable {
    private String url;

    SyncTask(String u) {
        url = u;
    }

    @Override
    public void run() {
        try {
            // hybrid_preload 标示 预加载 task
            if (!RouterPrefs.getBoolean2("hybrid_preload", false) && CacheSwitch.getInstance().isEnabled()) {
                AssetManager am = AppInitHelper.getApplication().getAssets();
                String[] list = am.list("hybrid/preload");
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        InputStream is = am.open("hybrid/preload/" + list[i]);
                        BrotliUtils.decompressBr(is);
                    }
                }

                RouterConfig preConfig = PreloadConfigLoader.loadPreloadConfig();
                if (preConfig != null) {
                    RouterDBHelper.savePreLoadResToDB(preConfig);
                    RouterPrefs.putString2("router_version", preConfig.version);
                }

                RouterPrefs.putBoolean2("hybrid_preload", true);
            }

            // URLUtil.isNetworkUrl accepts only http and https URLs, so a null or local URL skips
            // the network step entirely.
            if (NetworkUtils.isNetworkConnected() && URLUtil.isNetworkUrl(url)) {
                HybridLog.debug("SyncTask start net " + url);

                String lastUpdate = RouterPrefs.getString2("last_modified");
                Request.Builder req = new Request.Builder().url(url);
                if (!TextUtils.isEmpty(lastUpdate))
                    req.addHeader("If-Modified-Since", lastUpdate);

                String eTag = RouterPrefs.getString2("etag");
                if (!TextUtils.isEmpty(eTag))
                    req.addHeader("If-None-Match", eTag);

                OkHttpExecutor.SyncResult result = OkHttpExecutor.execute(req, 10, 10, "");

                // A null result or response ends the run quietly, and the stored validators stay
                // unchanged.
                if (result == null || result.response == null)
                    return;

                // Validators are saved from any response, including errors, before the status is
                // checked; empty header values never overwrite stored ones.
                String lastModified = result.response.header("Last-Modified");
                if (!TextUtils.isEmpty(lastModified))
                    RouterPrefs.putString2("last_modified", lastModified);

                String eTagCurrent = result.response.header("ETag");
                if (TextUtils.isEmpty(eTagCurrent) == false)
                    RouterPrefs.putString2("etag", eTagCurrent);

                // isSuccessful covers only 2xx codes, so a 304 falls to the else branch, where the
                // cached data is kept and unfinished downloads are restarted.
                if (result.response.isSuccessful()) {
                    if (result.response.body() != null) {
                        String data = result.response.body().string();
                        RouterCache.getInstance().saveToCache(data);
                        HybridLog.debug("SyncTask saveToCache net data " + data);
                    }
                } else {
                    if (result.response.code() == 304) {
                        HybridLog.debug("SyncTask 304 Not modified! ");

                        if (CacheSwitch.getInstance().isEnabled()) {
                            // 下载未完成的缓存
                            CacheDownloadController.getInstance().execute(RouterDBHelper.getAllUnFinishedDownloadRes());
                        }

                    } else {
                        HybridLog.debug("SyncTask error response code: " + result.response.code());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed only when HybridLogConfig.debugEnabled is set; otherwise they
            // are dropped silently.
            if (HybridLogConfig.debugEnabled)
                e.printStackTrace();
        }
    }
}
