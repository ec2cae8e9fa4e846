/*
 * Downloads files in two ways. DownloadTask streams a URL into a given file on a background thread
 * and reports progress to a notification or a dialog. enqueueDownload hands a URL to the system
 * DownloadManager and stores the returned id in a table. getLocalFilePath turns such an id back
 * into a local path, but only for downloads that succeeded. The static runningTasks map is keyed
 * by target file path, and each task removes its own key when it finishes or is cancelled.
 */
package com.dradenor.parent.utils;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.dradenor.parent.db.model.SystemDownloadTaskModel;
import com.dradenor.parent.db.table.SystemDownloadTaskTable;
import com.dradenor.parent.utils.dialog.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import http.HttpClientFactory;
import app.update.UpdateCallback;
import zyb.okhttp3.CacheControl;
import zyb.okhttp3.HttpUrl;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.ResponseBody;

public final class DownloadUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Before executing, callers set file, url and callback, plus either useNotification with
     * notificationBuilder and notificationManager, or progressDialog. The varargs passed to
     * execute are never read; the download always uses the url field.
     */
    public static final class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        public File file;
        public String url;
        public int totalSize;
        public boolean useNotification;
        public NotificationCompat.Builder notificationBuilder;
        public NotificationManager notificationManager;
        public DownloadProgressDialog progressDialog;
        public UpdateCallback callback;

        // This constructor is not usable; it always fails.
        public DownloadTask() {
            throw null;
        }

        /**
         * Leaves every field at its default, so the caller must assign them before the task runs.
         */
        public DownloadTask(int ignored) {
        }

        @Override
        public final Boolean doInBackground(String... params) {
            String downloadUrl = url;

            File file = this.file;
            try {
                // The first update of (-1, -1) makes the notification bar indeterminate. The
                // dialog path skips it, because onProgressUpdate sets a dialog percentage only
                // when the total is positive.
                publishProgress(-1, -1);
                URL url = new URL(downloadUrl);
                long startTime = SystemClock.elapsedRealtime();
                OkHttpClient.Builder clientBuilder = HttpClientFactory.ClientFactory.newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                clientBuilder.b(30L, unit);
                clientBuilder.c(30L, unit);
                clientBuilder.v = true;
                OkHttpClient httpClient = new OkHttpClient(clientBuilder);

                Request.Builder requestBuilder = new Request.Builder();
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                cacheBuilder.a = true;
                requestBuilder.cacheControl(new CacheControl(cacheBuilder));
                requestBuilder.headers.a("Accept-Encoding", "");
                requestBuilder.headers.a("Connection", "close");
                requestBuilder.url = HttpUrl.g(url.toString());
                Response execute = RealCall.newRealCall(httpClient, requestBuilder.build(), false).execute();

                if (execute.b()) {
                    ResponseBody responseBody = execute.body;

                    // A body of unknown length gives a negative total here, which keeps the
                    // notification progress indeterminate.
                    totalSize = (int) responseBody.contentLength();
                    byte[] data = new byte[1024];
                    int downloadedSize = 0;
                    long lastProgressTime = SystemClock.elapsedRealtime();

                    // FileOutputStream below truncates any existing content, so each run writes
                    // the file from byte zero.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (InputStream inputStream = responseBody.byteStream();
                         OutputStream outputStream = new FileOutputStream(file)) {
                        // Cancellation is checked before every 1 KB read, so cancel() stops the
                        // copy after the current read, and try-with-resources closes both streams.
                        while (!isCancelled()) {
                            int length = inputStream.read(data);
                            if (length == -1) {
                                break;
                            }

                                    outputStream.write(data, 0, length);
                            downloadedSize += length;

                            long time = SystemClock.elapsedRealtime();
                            // Progress is throttled: with reads at 400 ms and 1100 ms after the
                            // last update, only the 1100 ms read publishes.
                            if (time - lastProgressTime > 1000L) {
                                publishProgress(totalSize, downloadedSize);
                                lastProgressTime = time;
                            }
                        }
                    }

                    long duration = SystemClock.elapsedRealtime() - startTime;
                    // Bytes per second over the whole request, including connection time:
                    // 2,000,000 bytes in 4000 ms gives 500000.
                    float speed = totalSize / (duration / 1000.0f);

                    if (Analytics.isEnabled()) {
                        Analytics.log("DOWNLOAD", "url", this.url, "duration", String.valueOf(duration), "speed", String.valueOf(speed));
                    }
                }
                // Any run that throws no exception returns true, whether or not the body branch
                // above ran.
                return true;
            } catch (Exception e) {
                e.printStackTrace();

                if (Analytics.isEnabled()) {
                    Analytics.log("DOWNLOAD", "url", downloadUrl, "error", e.getMessage());
                }
            }
            return false;
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            DownloadProgressDialog dialog = progressDialog;
            NotificationCompat.Builder builder2 = notificationBuilder;

            int totalSize = values[0], downloadedSize = values[1];
            // Exceptions here, such as from an unset dialog or builder, are swallowed and do not
            // end the task.
            try {
                if (useNotification) {
                    builder2.setProgress(totalSize, downloadedSize, totalSize < 0);
                    notificationManager.notify(2131298543, builder2.build());
                } else {
                    if (totalSize > 0) {
                        dialog.setMax(100);
                        // Percentage of bytes received: 512 of 2048 gives 0.25 × 100 = 25.
                        dialog.setProgress((int) ((downloadedSize / (float) totalSize) * 100));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onPostExecute(Boolean res) {

            // The file's key is removed before the UI cleanup, so runningTasks is updated even if
            // dismissing fails.
            runningTasks.remove(file.getAbsolutePath());
            try {
                if (useNotification) {
                    notificationManager.cancel(2131298543);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            if (isCancelled()) {
                return;
            }
            try {
                if (callback != null) {
                    callback.callback(res);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();

            runningTasks.remove(file.getAbsolutePath());
            try {
                if (useNotification) {
                    notificationManager.cancel(2131298543);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }
    }

	/**
	 * Shared by all tasks and keyed by absolute file path. Both ends of a task, onPostExecute and
	 * onCancelled, run on the main thread and remove the task's key.
	 */
	public static final HashMap<String, Boolean> runningTasks = new HashMap<>();

    public static long download(Context context, String extra, String url, String ext, int type) {
        return enqueueDownload(context, type, null, extra, url, ext);
    }

    public static long enqueueDownload(Context context, int type, String name, String extra, String url, String ext) {
		try {
			String title = name;
			if (title == null) {
				// With no name given, the title is guessed from the URL and also becomes the saved
				// file name.
				title = URLUtil.guessFileName(url, null, null);
			}
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(title);
			// ext is the public directory type the file is saved under.
			request.setDestinationInExternalPublicDir(ext, title);
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long id = manager.enqueue(request);
			ToastUtils.postToast("正在下载，通知栏查看进度", context);

            SystemDownloadTaskModel task = new SystemDownloadTaskModel();
            task.id = id;
            task.type = type;
            task.url = url;
            task.extra = extra;
            task.time = Long.valueOf(System.currentTimeMillis());
            SystemDownloadTaskTable.replace(task);

            // 604800000 ms is 7 × 24 × 3600 × 1000, so every enqueue prunes rows older than seven
            // days.
            SystemDownloadTaskTable.delete("time<?", System.currentTimeMillis() - 604800000L);

			return id;
		} catch (Exception ignored) {
			// An exception at any step, including after enqueue, shows an error toast and makes
			// the method return -1.
			ToastUtils.showToastRes(context, 2131820710);
		}
        return -1;
    }

    /**
     * Resolves a DownloadManager id to a path, or returns null. It tries the local filename
     * column, then the path of a file: URI, then the MediaStore DATA column behind a content: URI.
     */
    public static String getLocalFilePath(Context context, long downloadId) {
        Cursor cursor = null;

        String fileName = null;

        String uri = null;

        DownloadManager downMgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        if (downMgr == null) {
            return null;
        }
        query.setFilterById(downloadId);
        // Filtering by STATUS_SUCCESSFUL means downloads that are running, paused or failed yield
        // no row.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        cursor = downMgr.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    try {
                        // Read in its own try, so a failure here still lets the URI column be
                        // read.
                        fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(uri) && uri.startsWith("file:")) {
                        fileName = Uri.parse(uri).getPath();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        // The cursor variable is reused for this lookup, which reads the first row only, and is
        // closed again in finally.
        if (TextUtils.isEmpty(fileName) && uri != null && uri.startsWith("content:")) {
            try {
                cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return fileName;
    }
}
