/*
 * Downloads a URL to a file in one of two ways. The first is an in-process AsyncTask that streams
 * the URL into a given file and shows progress either as an ongoing notification or as a
 * horizontal progress dialog. The second hands the URL to the system DownloadManager, with an
 * optional Wi-Fi check first, and records the returned id, type, URL and extra in
 * SystemDownloadTaskTable. A static map keyed by absolute file path lets a new in-process request
 * for the same file cancel the earlier task. getPathByDownloadId later turns a finished system
 * download id back into a local file path.
 */
package com.dradenor.parent.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.NotificationChannelUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.db.model.SystemDownloadTaskModel;
import com.dradenor.parent.db.table.SystemDownloadTaskTable;
import com.dradenor.parent.utils.dialog.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtil {
	/**
	 * These values are only passed through as the type argument of systemDownload and stored in
	 * the model's type field; nothing in this class branches on them.
	 */
	public final static int SYS_DOWNLOAD_TYPE_UNKNOWN = 0;
	public final static int SYS_DOWNLOAD_TYPE_REWARD = 1;
	public final static int SYS_DOWNLOAD_TYPE_AD = 2;
	public final static int SYS_DOWNLOAD_TYPE_BANNER_AD = 4;
	public final static int SYSTEM_DOWNLOAD_TYPE_PIC = 6;

	/**
	 * The String params are never read, since execution passes an empty array. Progress is
	 * published as (total, current) pairs, and the result is false only when an exception ends the
	 * transfer.
	 */
	private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		private File file;
		private String url;
		private DownloadProgressDialog progressDialog;
		private boolean useNotification;
		private NotificationManager notificationManager;
		private NotificationCompat.Builder builder;
		private Notification notification;
		private ResultCallback<Boolean> callback;
		/**
		 * Content length from the response header; it is -1 when the server does not send one, and
		 * that makes progress indeterminate.
		 */
		private int length;

		/**
		 * Runs on the calling thread. It builds the notification up front but does not post it;
		 * the first onProgressUpdate posts it. In dialog mode the dialog is shown at once.
		 */
		public DownloadTask(Activity activity, File file, String url, String tickerText, String title,
		                    boolean useNotification, ResultCallback<Boolean> callback) {
			this.file = file;
			this.url = url;
			this.callback = callback;
			this.useNotification = useNotification;
			if (useNotification) {
				notificationManager = (NotificationManager) BaseApplication.getApplication()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent();
				// Wraps an empty Intent; it is attached only to the legacy Notification built
				// below API 14.
				PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					//创建渠道
					try {
						// A failure to create the channel is swallowed; from API 26 the builder
						// still targets this channel id.
						NotificationChannelUtil.createChannel(CHANNEL_ID_ZYB_KS, CHANNEL_NAME_ZYB_KS);
					} catch (Exception e) {
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						builder = new NotificationCompat.Builder(BaseApplication.getApplication(), CHANNEL_ID_ZYB_KS);
					} else {
						//noinspection deprecation
						builder = new NotificationCompat.Builder(BaseApplication.getApplication());
					}
					builder.setOngoing(true)
							.setContentTitle(title)
							.setTicker(tickerText)
							.setSmallIcon(activity.getApplicationInfo().icon)
							.setContentText(BaseApplication.getApplication().getString(R.string.common_downloading))
							.setWhen(System.currentTimeMillis())
							.setUsesChronometer(true);
				} else {
					RemoteViews contentView = new RemoteViews(BaseApplication.getApplication().getPackageName(),
							R.layout.common_notification);
					contentView.setImageViewResource(R.id.common_iv_icon, R.drawable.ic_launcher);
					contentView.setTextViewText(R.id.common_tv_title, title);
					// The chronometer counts up from the moment the task is constructed.
					contentView.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);
					// 拼装通知内容
					notification = new Notification();
					notification.icon = activity.getApplicationInfo().icon;
					notification.tickerText = tickerText;
					notification.when = System.currentTimeMillis();
					notification.contentIntent = pendingIntent;
					notification.contentView = contentView;
					notification.flags = Notification.FLAG_ONGOING_EVENT; // 让通知始终显示着。
				}
				// Every task uses the same notification id, so this clears whatever an earlier
				// task left showing.
				notificationManager.cancel(R.id.message_download_message_id);
			} else {
				progressDialog = DownloadProgressDialog.showHorizontal(activity, "正在为您更新，请耐心等待", false, false, null);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Drops this task's entry so a later download of the same path does not look it up.
			taskMap.remove(file.getAbsolutePath());
			// The dialog or notification may already be gone, so failures while hiding it are
			// ignored.
			try {
				if (useNotification) {
					notificationManager.cancel(R.id.message_download_message_id);
				} else {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			taskMap.remove(file.getAbsolutePath());
			try {
				if (useNotification) {
					notificationManager.cancel(R.id.message_download_message_id);
				} else {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
			// The callback gets true on a completed stream and false on any exception; callback
			// errors are swallowed.
			if (!isCancelled()) {
				try {
					if (callback != null) {
						callback.callback(result);
					}
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// The initial call publishes (-1, -1); later calls publish (content length, bytes
			// written so far).
			int total = values[0];
			int current = values[1];
			try {
				if (useNotification) {
					if (builder != null) {
						// A negative total shows an indeterminate bar, both before connecting and
						// when the content length is unknown.
						builder.setProgress(total, current, total < 0);
						notificationManager.notify(R.id.message_download_message_id, builder.build());
					} else {
						notification.contentView.setProgressBar(R.id.common_pb_progress, total, current, total < 0);
						notificationManager.notify(R.id.message_download_message_id, notification);
					}
				} else {
					// The dialog is left untouched while the length is unknown. Example: total
					// 2000000 and current 500000 set the dialog to 25 of 100.
					if (total > 0) {
						progressDialog.setMaxProgress(100);
						progressDialog.setProgress((int) ((float) current / total * 100.0f));
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			InputStream is = null;
			OutputStream os = null;
			try {
				// Makes the notification appear in indeterminate mode before the connection is
				// opened.
				publishProgress(-1, -1);
				URL url = new URL(this.url);
				long t1 = SystemClock.elapsedRealtime();
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Connect and read each give up after 30 seconds; a timeout lands in the catch and
				// returns false.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
					// android 4.0
					conn.setRequestProperty("Connection", "close");
				}
				conn.setRequestProperty("Accept-Encoding", "");
				is = conn.getInputStream();
				// FileOutputStream truncates an existing file, so a repeated download overwrites
				// it rather than appending.
				if (!file.exists()) {
					file.createNewFile();
				}
				os = new FileOutputStream(file);
				length = conn.getContentLength();
				byte[] buffer = new byte[1024];
				int current = 0, bytes;
				long t2 = SystemClock.elapsedRealtime();
				// Cancellation is checked before every read, so cancel stops the copy within one
				// 1024-byte chunk. Progress is published at most once per elapsed second, which
				// keeps notification updates rare.
				while (!isCancelled() && (bytes = is.read(buffer)) != -1) {
					os.write(buffer, 0, bytes);
					current += bytes;
					long t3 = SystemClock.elapsedRealtime();
					if (t3 - t2 > 1000) {
						publishProgress(length, current);
						t2 = t3;
					}
				}
				// A cancelled loop also reaches here and returns true, but AsyncTask then calls
				// onCancelled and never onPostExecute.
				conn.disconnect();
				long t3 = SystemClock.elapsedRealtime();
				long time = t3 - t1;
				// Bytes per second, taken from the header length over the whole time including the
				// connect. Example: 2000000 bytes in 4000 ms gives 500000. With length -1 the
				// value is negative.
				float speed = length / (time / 1000f);
				if (FragmentEventBus.isEnabled()) {
					FragmentEventBus.post("DOWNLOAD", "url", this.url, "duration", String.valueOf(time),
							"speed", String.valueOf(speed));
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				if (FragmentEventBus.isEnabled()) {
					FragmentEventBus.post("DOWNLOAD", "url", this.url, "error", e.getMessage());
				}
				return false;
			} finally {
				// Both streams are closed in one try, so if closing the input throws, the output
				// is not closed.
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keyed by absolute file path. Weak references let a finished task be garbage collected, so a
	 * lookup can find a cleared reference. The plain HashMap is not synchronized.
	 */
	static Map<String, WeakReference<DownloadTask>> taskMap = new HashMap<String, WeakReference<DownloadTask>>();

	public static void download(Activity activity, File file, String url,
	                            String tickerText, String title, boolean useNotification,
	                            ResultCallback<Boolean> callback) {
		// Only one task per file path: an earlier task for the same path is removed and cancelled,
		// which interrupts its thread.
		if (taskMap.containsKey(file.getAbsolutePath())) {
			WeakReference<DownloadTask> weakReference = taskMap.remove(file.getAbsolutePath());
			// The referent may already have been collected, and then there is nothing to cancel.
			DownloadTask oldTask = weakReference.get();
			if (oldTask != null) {
				oldTask.cancel(true);
			}
		}
		DownloadTask task = new DownloadTask(activity, file, url, tickerText, title, useNotification, callback);
		// From API 11 the thread pool executor is used, so different files download in parallel
		// instead of waiting on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
		} else {
			task.execute(new String[]{});
		}
		// Registered after the task starts, so the entry always refers to the newest task for this
		// path.
		taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(task));
	}

	/**
	 * 如果非Wi-Fi，会弹窗提示
	 *
	 * @param activity
	 * @param type
	 * @param url
	 */
	public static void systemDownloadWithNoneWifiPrompt(final Activity activity, final int type, final String extra, final String url, final String path) {
		// On Wi-Fi the download starts immediately. Otherwise the right button starts it and the
		// left button only closes the dialog.
		if (NetworkUtils.isWifi()) {
			systemDownload(activity, type, extra, url, path);
		} else {
			new DialogUtil().showDialog(activity, "取消", "继续下载",
					new DialogUtil.ButtonClickListener() {
						@Override
						public void OnRightButtonClick() {
							systemDownload(activity, type, extra, url, path);
						}

						@Override
						public void OnLeftButtonClick() {
						}
					}, activity.getString(R.string.download_none_wifi_prompt));
		}
	}

	/**
	 * 用系统的downloadManager下载. 该方式目前只支持下载到公共目录
	 *
	 * @param context
	 * @param type
	 * @param url
	 * @param path       公共目录
	 * @return downloadId
	 */
	public static long systemDownload(Context context, int type, String extra, String url, String path) {
		// A null file name makes the other overload derive the name from the URL.
		return systemDownload(context, type, null, extra, url, path);
	}

	/**
	 * @param context
	 * @param type
	 * @param fileName 文件名（为空时根据url推断）
	 * @param extra    备注
	 * @param url
	 * @param path     公共目录
	 * @return downloadId
	 */
	public static long systemDownload(Context context, int type, String fileName, String extra, String url, String path) {
		try {
			if (fileName == null) {
				// Taken from the last path segment of the URL; for a path ending in /b.apk this
				// yields b.apk.
				String guess = URLUtil.guessFileName(url, null, null);
				fileName = guess;
			}

			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// 设置下载任务标题
			request.setTitle(fileName);
			// 设置下载的存储目录
			request.setDestinationInExternalPublicDir(path, fileName);
			// Lets the media scanner index the file once it is written to the public directory.
			request.allowScanningByMediaScanner();
			// The system notification stays visible during the download and after it completes.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			// The id returned here is the key used both for the stored model and for
			// getPathByDownloadId.
			long downloadId = downloadManager.enqueue(request);

			ToastUtil.showToast(context, "正在下载，通知栏查看进度", 0);

			SystemDownloadTaskModel model = new SystemDownloadTaskModel();
			model.id = downloadId;
			model.type = type;
			model.url = url;
			model.extra = extra;
			model.time = System.currentTimeMillis();
			SystemDownloadTaskTable.replace(model);
			// 擦掉7天前的数据
			SystemDownloadTaskTable.delete("time<?", System.currentTimeMillis() - 1000L * 3600 * 24 * 7);
			return downloadId;
		} catch (Exception e) {
			ToastUtil.showToast(context, R.string.common_download_error, false);
		}
		return -1;
	}

	/**
	 * Only downloads with status SUCCESSFUL match. The path comes from COLUMN_LOCAL_FILENAME, else
	 * from the path of a file: local URI, else from the DATA column of a content: local URI. It
	 * returns null when none of these works.
	 */
	public static String getPathByDownloadId(Context context, long downloadId) {
		String local_filename = null;
		Cursor cursor = null;
		String local_uri = null;

		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();

		// With no DownloadManager service there is nothing to query, so the result is null.
		if (downloadManager == null) {
			return null;
		}

		query.setFilterById(downloadId);
		// 过滤未完成的任务
		query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

		cursor = downloadManager.query(query);
		try {
			// 将游标移动到第一行
			if (cursor != null && cursor.moveToNext()) {
				local_filename = cursor.getString(cursor.getColumnIndex(downloadManager.COLUMN_LOCAL_FILENAME));
				local_uri = cursor.getString(cursor.getColumnIndex(downloadManager.COLUMN_LOCAL_URI));
				if (TextUtils.isEmpty(local_filename) && !TextUtils.isEmpty(local_uri) && local_uri.startsWith("file:")) {
					local_filename = Uri.parse(local_uri).getPath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}

		// The content: lookup runs only after the first cursor is closed, so at most one cursor is
		// open at a time.
		if (TextUtils.isEmpty(local_filename) && local_uri != null && local_uri.startsWith("content:")) {
			try {
				cursor = context.getContentResolver().query(Uri.parse(local_uri), null, null, null, null);
				if (cursor != null && cursor.moveToNext()) {
					//noinspection deprecation
					local_filename = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return local_filename;
	}

	/**
	 * Channel id and name used when the AsyncTask download builds its notification.
	 */
	public static final String CHANNEL_ID_ZYB_KS = "zybks_subscribe";
	public static final String CHANNEL_NAME_ZYB_KS = "zybks_subscribe_name";

}
