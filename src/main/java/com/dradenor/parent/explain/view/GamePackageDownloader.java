/*
 * Downloads a game package zip for one platform and passes it to background extraction, reporting
 * each outcome to a DownloadCallback. startDownload names the file "<platId>.zip" in the download
 * directory and removes any stale copy. It then starts a NetRequest download whose callback logs
 * an analytics event and either reports failure, relays percentage progress, or calls unzip. unzip
 * works out the per-platform extraction folder and schedules an UnzipTask, which reads the public
 * fields the caller must set before startDownload. Each method first offers the call to
 * PatchProxy, and when a patch reports it supported, the method body is skipped.
 */
package com.dradenor.parent.explain.view;

import android.app.Activity;

import analytics.Analytics;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import download.DownloadManager2;
import task.TaskExecutor;

public final class GamePackageDownloader {
    /**
     * Hot-patch redirect shared by all instances and passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    /**
     * Must be set before startDownload, because every download and extraction outcome calls it
     * without a null check.
     */
    public DownloadCallback listener;
    /**
     * Names both the downloaded zip (platId.zip) and the extraction folder, and is the key under
     * which UnzipTask stores pkgId.
     */
    public String platId;
    public int pkgSize;
    public String pkgUrl;
    public String pkgId;
    /**
     * Set by startDownload; cancelDownload acts on it only while its status is 1.
     */
    public DownloadManager2.DownloadRequest request;

    public final void cancelDownload() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29275, new Class[0], Void.TYPE).isSupported) {
            DownloadManager2.DownloadRequest downloadRequest = this.request;
            // If startDownload has not run yet, or the request has left status 1, this does
            // nothing.
            if (downloadRequest != null && downloadRequest.status == 1) {
                downloadRequest.cancel();
            }
        }
    }

    /**
     * onProgress2 carries a value and its maximum: 100 for download progress, and 200 for the
     * values UnzipTask sends during extraction.
     */
    public interface DownloadCallback {
        void onDownloadFailed();

        void onProgress2(int progress, int max);

        void onUnzipSuccess();
    }
    /**
     * startTime is not read here; the response callback captures it and hands it to unzip.
     */
    public final void startDownload(final long startTime) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 29278, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        File dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DOWNLOAD);
        StringBuilder builder = new StringBuilder();
        String zipName = builder.append(this.platId).append(".zip").toString();
        File file = new File(dir, zipName);
        // Removing the old zip first keeps a previous partial or stale download from being mixed
        // into the new file.
        if (file.exists()) {
            file.delete();
        }
        // The returned request is kept so that cancelDownload can stop it later.
        this.request = NetRequest.getInstance().download(file.getAbsolutePath(), this.pkgUrl, new l_2.a_2<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCancel() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29285, new Class[0], Void.TYPE).isSupported) {
                    // A cancel is logged with success "0" and reported to the listener as a
                    // failure, the same way an error is.
                    Analytics.event("EXPLAIN_GAME_DOWNLOAD", "success", "0", "pkgUrl", GamePackageDownloader.this.pkgUrl, "platId", GamePackageDownloader.this.platId, "pkgId", GamePackageDownloader.this.pkgId, "pkgSize", GamePackageDownloader.this.pkgSize + "");
                    GamePackageDownloader.this.listener.onDownloadFailed();
                }
            }

            @Override
            public final void onError(g0_2 error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29286, new Class[]{g0_2.class}, Void.TYPE).isSupported) {

                    Analytics.event("EXPLAIN_GAME_DOWNLOAD", "success", "0", "pkgUrl", GamePackageDownloader.this.pkgUrl, "platId", GamePackageDownloader.this.platId, "pkgId", GamePackageDownloader.this.pkgId, "pkgSize", GamePackageDownloader.this.pkgSize + "");
                    error.printStackTrace();
                    GamePackageDownloader.this.listener.onDownloadFailed();
                }
            }

            @Override
            public final void onProgress(long total, long current) {
                if (!PatchProxy.proxy(new Object[]{new Long(total), new Long(current)}, this, changeQuickRedirect, false, 29287, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    // The percentage is computed in float. For example, current 512 of total 2048
                    // gives 51200/2048 = 25, so onProgress2(25, 100).
                    GamePackageDownloader.this.listener.onProgress2((int) (((float) (current * 100)) / ((float) total)), 100);
                }
            }

            @Override
            public final void onResponse(File downloadedFile) {
                if (!PatchProxy.proxy(new Object[]{downloadedFile}, this, changeQuickRedirect, false, 29284, new Class[]{File.class}, Void.TYPE).isSupported) {
                    Analytics.event("EXPLAIN_GAME_DOWNLOAD", "success", "1", "pkgUrl", GamePackageDownloader.this.pkgUrl, "platId", GamePackageDownloader.this.platId, "pkgId", GamePackageDownloader.this.pkgId, "pkgSize", GamePackageDownloader.this.pkgSize + "");
                    // Only a successful download leads to extraction.
                    GamePackageDownloader.this.unzip(downloadedFile, startTime);
                }
            }
        });
    }

    private void unzip(File file, long startTime) {
        if (PatchProxy.proxy(new Object[]{file, new Long(startTime)}, this, changeQuickRedirect, false, 29279, new Class[]{File.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, "<unzip dir>/<platId>", so each platform is extracted into its own folder.
        String targetDir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.UNZIP).getAbsoluteFile() + File.separator + this.platId;
        try {
            File target = new File(targetDir);
            if (target.exists()) {
                // An existing target is removed before extraction is scheduled.
                target.delete();
            }
            // Extraction runs off the calling thread, and UnzipTask reports its own failures, so
            // this catch covers only errors raised while the target is prepared and the task is
            // scheduled.
            TaskExecutor.runInBackground(new UnzipTask(this, file, targetDir));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onDownloadFailed();
        }
    }

}
