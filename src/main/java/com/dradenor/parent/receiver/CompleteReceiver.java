/*
 * Handles the download manager's completion broadcast for downloads recorded in
 * SystemDownloadTaskTable. It looks up records by the finished download id and deletes each one.
 * When the downloaded file exists locally, it posts a SYSTEM_DOWNLOAD_COMPLETE event carrying the
 * record's URL and starts installation for APK files. Broadcasts for unrecorded ids do nothing,
 * and any exception is printed, not rethrown.
 */
package com.dradenor.parent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.common.event.FragmentEventBus;
import app.prefs.AppUtils;
import com.baidu.homework.common.utils.FileUriUtils;
import com.dradenor.parent.db.model.SystemDownloadTaskModel;
import com.dradenor.parent.db.table.SystemDownloadTaskTable;
import com.dradenor.parent.utils.DownloadUtil;

import java.io.File;
import java.util.List;

public final class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.DOWNLOAD_COMPLETE")) {
            try {
                // A missing extra yields 0, which matches only a record stored with id 0.
                final long downloadId = intent.getLongExtra("extra_download_id", 0L);
                final List<SystemDownloadTaskModel> query = SystemDownloadTaskTable.query(DatabaseManager.getAndSelection("id"), Long.valueOf(downloadId));
                if (query != null && query.size() > 0) {
                    // Each record is removed from the list and deleted from the table before its
                    // file is checked, so it is consumed even when the path is empty or the file
                    // is gone.
                    while (query.size() > 0) {
                        final SystemDownloadTaskModel systemDownloadTaskModel = query.remove(0);
                        SystemDownloadTaskTable.deleteByPrimaryKey(systemDownloadTaskModel);
                        // The path comes from downloadId and is the same for every record in this
                        // loop, so duplicate records each post an event and each trigger
                        // installation of the same file.
                        final String pathByDownloadId = DownloadUtil.getPathByDownloadId(context, downloadId);
                        if (!TextUtils.isEmpty((CharSequence) pathByDownloadId)) {
                            if (pathByDownloadId == null) {
                                Intrinsics.throwJavaNpe();
                            }
                            final File file = new File(pathByDownloadId);
                            if (file.exists()) {
                                FragmentEventBus.post("SYSTEM_DOWNLOAD_COMPLETE", systemDownloadTaskModel.url);
                                final int type = systemDownloadTaskModel.type;
                                // Only APK files are installed; other files get just the event.
                                if (FileUriUtils.isApkFile(file)) {
                                    AppUtils.installApk(context, file);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
