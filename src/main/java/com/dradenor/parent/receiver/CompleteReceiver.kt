/*
 * Handles the system download-complete broadcast for downloads recorded in
 * SystemDownloadTaskTable. The download id from the intent selects the stored task rows, and each
 * row is deleted. For each row, the file path for that download id is looked up through
 * DownloadUtils. When the file exists, a completion event is logged with the task's URL, and if
 * FileUtils accepts the file it is passed to AppUtils.installApk. Any exception in this chain is
 * printed and the broadcast is otherwise ignored.
 */
package com.dradenor.parent.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.adx.report.EventLogUtils
import app.prefs.AppUtils
import app.prefs.FileUtils
import com.baidu.android.db.core.DatabaseManager
import com.dradenor.parent.db.model.SystemDownloadTaskModel
import com.dradenor.parent.db.table.SystemDownloadTaskTable
import com.dradenor.parent.utils.DownloadUtils
import java.io.File

class CompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if ("android.intent.action.DOWNLOAD_COMPLETE" == action) {
            try {
                // A missing extra gives 0, which is queried like any other id and matches only if
                // a row has id 0.
                val downloadId = intent.getLongExtra("extra_download_id", 0L)
                val list: MutableList<SystemDownloadTaskModel>? = SystemDownloadTaskTable.query(
                    DatabaseManager.getAndSelection("id"),
                    downloadId
                )
                if (list != null && list.isNotEmpty()) {
                    while (list.isNotEmpty()) {
                        val systemDownloadTaskModel: SystemDownloadTaskModel =
                            list.removeAt(0)
                        SystemDownloadTaskTable.deleteByPrimaryKey(systemDownloadTaskModel)
                        val localFilePath = DownloadUtils.getLocalFilePath(context, downloadId)
                        if (!localFilePath.isNullOrEmpty()) {
                            val file = File(localFilePath)
                            if (file.exists()) {
                                EventLogUtils.logSimple(
                                    "SYSTEM_DOWNLOAD_COMPLETE",
                                    systemDownloadTaskModel.url
                                )
                                if (FileUtils.isValidFile(file)) {
                                    AppUtils.installApk(context, file)
                                }
                            }
                        }
                    }
                }
            } catch (th: Exception) {
                th.printStackTrace()
            }
        }
    }
}
