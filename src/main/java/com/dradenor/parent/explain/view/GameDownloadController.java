/*
 * Downloads a zipped explanation package, extracts it into a per-platId data directory and records
 * which pkgId is installed, reporting progress and the outcome to an OnDownloadListener.
 * startDownload stores the package fields and chooses a path by network state: it downloads at
 * once on Wi-Fi, asks through a data-use dialog on other networks, and finishes the Activity when
 * offline. A completed download hands the file to unZipFile, which runs ZipFileUtils.unZip inside
 * a BackgroundTask. Each outcome of the download and of the extraction is logged with the stored
 * fields through Analytics.
 */
package com.dradenor.parent.explain.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import download.DownloadManager2;
import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.ApiRequest;
import analytics.Analytics;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.parent.explain.utils.Events;
import com.dradenor.parent.explain.utils.ZipFileUtils;

import java.io.File;

public class GameDownloadController {
    /**
     * SharedPreferences file in which onDone maps each platId to the pkgId last extracted for it.
     */
    public static final String EXPLAIN_PKGINFO = "explainPkgInfo";
    private DownloadManager2.DownloadRequest controller;
    /**
     * Second argument of onDwonloadProgress, telling the listener whether the percentage belongs
     * to the download (100) or the extraction (200) phase.
     */
    public static final int EXPLAIN_DOWNLOAD_DOWNLOADING = 100;
    public static final int EXPLAIN_DOWNLOAD_UPZIP = 200;
    private OnDownloadListener mOnDownloadListener;
    private Activity mActivity;
    /**
     * Set by startDownload and read later by the dialog, download and unzip callbacks for paths
     * and analytics, so a new startDownload call changes what pending callbacks use.
     */
    private String pkgId;
    private String pkgUrl;
    private String platId;
    private int pkgSize;

    public GameDownloadController(Activity activity) {
        mActivity = activity;
    }

    public void cancelDownload() {
        // Only a request whose status is STATUS_RUNNING is cancelled; if no request has been
        // started yet, nothing happens.
        if (null != controller && controller.status == DownloadManager2.STATUS_RUNNING) {
            controller.cancel();
        }
    }

    /**
     * The download and unzip callbacks call the listener without null checks, so it must be
     * non-null; size is given in bytes.
     */
    public void startDownload(final String platId, final String pkgId, final String pkgUrl, final int size, OnDownloadListener listener) {
        this.platId = platId;
        this.pkgId = pkgId;
        this.pkgUrl = pkgUrl;
        this.pkgSize = size;
        mOnDownloadListener = listener;

        double sizeDouble = size;
        // Converts bytes to whole megabytes for the prompt, rounded to nearest: 5,767,168 bytes is
        // 5.5 and shows as 6.
        long sizeM = Math.round(sizeDouble / 1024.0 / 1024.0);

        if (NetworkUtils.isWifiConnected()) {
            downLoadFile(sizeM);
        } else if(NetworkUtils.isNetworkConnected()){
            Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD_NOTE_SHOW, "pkgUrl" , pkgUrl,
                            "platId" , platId,
                            "pkgId" , pkgId,
                            "pkgSize" , size +"");
            showNoteDialog(sizeM);
        } else {
            // With no network at all, the hosting Activity is closed and the listener is never
            // notified.
            mActivity.finish();
        }
    }

    private void showNoteDialog(final long size){
        try {
            // Any exception thrown while building or showing the dialog is only printed, so
            // neither a prompt nor a download follows.
            MessageDialogBuilder dialog = (MessageDialogBuilder) new DialogUtil()
                    .messageDialog(mActivity).title("温馨提示")
                    .message("正在使用非WI-FI网络，下载讲解（" + size +"M）将消耗一定流量").leftButton("返回")
                    .rightButton("继续下载").clickListener(new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_BACK, "pkgUrl" , pkgUrl,
                                            "platId" , platId,
                                            "pkgId" , pkgId,
                                            "pkgSize" , pkgSize +"");
                            mActivity.onBackPressed();
                        }
                        @Override
                        public void OnRightButtonClick() {
                            Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_CONTINUE, "pkgUrl" , pkgUrl,
                                            "platId" , platId,
                                            "pkgId" , pkgId,
                                            "pkgSize" , pkgSize +"");
                            downLoadFile(size);
                        }
                    });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void downLoadFile(final long size) {
        File tmp = FileUtils.getDirectory(FileUtils.PathType.TMP);
        // The archive is named after platId in the temp directory, and a leftover file from an
        // earlier run is removed first.
        final File zipFile = new File(tmp, platId + ".zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }
        // The returned request is kept so that cancelDownload can stop it.
        controller = ApiRequest.getInstance().download(zipFile.getAbsolutePath(), pkgUrl, new l_2.a_2<File>() {
            @Override
            public void onResponse(File file) {
                Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD, "success" , "1",
                                "pkgUrl" , pkgUrl,
                                "platId" , platId,
                                "pkgId" , pkgId,
                                "pkgSize" , pkgSize +"");
                // A finished download goes straight to extraction; the listener hears of
                // completion only after the unzip succeeds.
                unZipFile(file, size);
            }

            @Override
            public void onCancel() {
                Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD, "success" , "0",
                                "pkgUrl" , pkgUrl,
                                "platId" , platId,
                                "pkgId" , pkgId,
                                "pkgSize" , pkgSize +"");
                // Cancellation is reported to the listener as a failure, the same as an error.
                mOnDownloadListener.onDownloadFailed();
            }

            @Override
            public void onError(g0_2 error) {
                Analytics.logEvent(Events.EXPLAIN_GAME_DOWNLOAD, "success" , "0",
                                "pkgUrl" , pkgUrl,
                                "platId" , platId,
                                "pkgId" , pkgId,
                                "pkgSize" , pkgSize +"");
                error.printStackTrace();
                mOnDownloadListener.onDownloadFailed();
            }

            @Override
            public void onProgress(long l, long l1) {
                // The percentage divides the second argument by the first: e.g. (2000, 500) gives
                // 25.0, which is truncated to 25.
                float percent = (float) (l1 * 100) / l;
                mOnDownloadListener.onDwonloadProgress((int) percent, EXPLAIN_DOWNLOAD_DOWNLOADING);
            }
        });
    }

    private void unZipFile(final File zipFile, long size) {
        // The extraction target is a platId subfolder of the DATA directory, so a later package
        // for the same platId lands in the same folder.
        final String outDir = FileUtils.getDirectory(FileUtils.PathType.DATA).getAbsoluteFile() + File.separator+platId;
        try {
            File file = new File(outDir);
            if (file.exists()) {
                file.delete();
            }

            // The extraction runs inside the task's work method, so the unzip progress and result
            // callbacks reach the listener on the thread BackgroundExecutor uses rather than the
            // caller's.
            BackgroundExecutor.execute(new BackgroundTask() {

                @Override
                public void work() {
                    ZipFileUtils.unZip(zipFile.getAbsolutePath(), outDir, new ZipFileUtils.IProgress() {
                        @Override
                        public void onProgress(int index) {
                            mOnDownloadListener.onDwonloadProgress(index, EXPLAIN_DOWNLOAD_UPZIP);
                        }

                        @Override
                        public void onError(String error) {
                            Analytics.logEvent(Events.EXPLAIN_GAME_UNZIP, "success" , "0",
                                            "pkgUrl" , pkgUrl,
                                            "platId" , platId,
                                            "pkgId" , pkgId,
                                            "pkgSize" , pkgSize +"");
                            mOnDownloadListener.onDownloadFailed();
                        }

                        @Override
                        public void onDone() {
                            Analytics.logEvent(Events.EXPLAIN_GAME_UNZIP, "success" , "1",
                                            "pkgUrl" , pkgUrl,
                                            "platId" , platId,
                                            "pkgId" , pkgId,
                                            "pkgSize" , pkgSize +"");
                            // The platId-to-pkgId record is committed synchronously before
                            // onDownloadComplete, so the listener can already read it.
                            SharedPreferences preferences = mActivity.getSharedPreferences(EXPLAIN_PKGINFO, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(platId, pkgId);
                            editor.commit();
                            mOnDownloadListener.onDownloadComplete();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while preparing or submitting the task land here; failures
            // inside the extraction arrive through onError.
            e.printStackTrace();
            mOnDownloadListener.onDownloadFailed();
        }

    }

    /**
     * Implemented by the caller of startDownload; onDownloadFailed covers a cancelled download, a
     * download error and an unzip error alike.
     */
    public interface OnDownloadListener {
        void onDownloadComplete();

        void onDownloadFailed();

        /**
         * index is a percentage, and type is EXPLAIN_DOWNLOAD_DOWNLOADING or
         * EXPLAIN_DOWNLOAD_UPZIP.
         */
        void onDwonloadProgress(int index, int type);
    }
}
