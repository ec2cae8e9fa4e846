/*
 * Downloads a PDF named by the page and hands it to the Android print service. onAction checks its
 * inputs, builds a unique target file through createDestFile, shows a cancellable waiting dialog
 * and starts the download. The download's success handler passes the file to doPrinter, which
 * opens a print job. The page receives RET_SUCESS or RET_ERROR. downloadController is shared with
 * the dialog, so cancelling the dialog cancels the transfer.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Context
import android.print.PrintManager
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.PrintFileAdapter
import app.dialog.ToastUtil
import helper.MediaScanner
import app.util6.Md5Util
import download.DownloadManager2
import org.json.JSONObject
import java.io.File

/**
 * native 打印
 */
@FeAction(name = "app_zyb_directPrint")
class ZybDirectPrintAction : WebAction() {
    companion object {

        const val PARAM_PRINT_FILE_URL = "print_file_url"
        /**
         * These replies are sent to the page as raw JSON text: result -1 on any failure, and 0
         * once a print job has been handed over.
         */
        const val RET_ERROR = "{\"result\":-1}"
        const val RET_SUCESS = "{\"result\":0}"

        /** The waiting dialog's helper: the lazy's value (androidx.room.u_2 reads it in this form). */
        @JvmStatic
        fun getSharedDialogUtils(): ToastUtil = ToastUtil()
    }

    private val dialogUtils by lazy { getSharedDialogUtils() }
    /**
     * Kept in a field so that the dialog's cancel handler, which runs later, can reach the
     * download that starts after the dialog is shown.
     */
    private var downloadController: DownloadManager2.DownloadRequest? = null

    /**
     * Android pdf文件创建
     */
    private fun createDestFile(type:DirectoryManager.DirectoryType
                               , prefix: String = "学习助手"
                               , fileTitle: String
                               , suffix: String = "pdf")
    : File?{
        try {
            val downloadDir = DirectoryManager.getDirectory(type)
            // An empty prefix drops the dash, so prefix "" with title "abc" and the default suffix
            // gives "abc.pdf".
            val fileName = if (prefix.isEmpty()) fileTitle else "$prefix-$fileTitle"
            val saveFile = File(downloadDir, "$fileName.$suffix")
            // Any existing file with that name is removed before the path is returned.
            if (saveFile.exists()) {
                saveFile.delete()
            }
            return saveFile
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun doPrinter(activity: Activity?, file: File , callback: HybridWebView.JsCallback?) {
        if (activity == null) {
            callback ?: return
            callback.call(RET_ERROR)
            return
        }
        callback ?: return
        try {
            val printObj = activity.getSystemService(Context.PRINT_SERVICE)
            // If the service is not a PrintManager, nothing is sent to the page.
            if (printObj is PrintManager) {
                val printAdapter = PrintFileAdapter(file.absolutePath)
                // The job is only handed to the system here, so success means print() returned,
                // not that anything was printed.
                printObj.print("jobName", printAdapter, null)
                callback.call(RET_SUCESS)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.call(RET_ERROR)
        }
    }

    private fun showErrorTips() {
        ToastUtil.showToast("调起打印机失败")
    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.JsCallback?) {
        if (activity == null) {
            returnCallback ?: return
            returnCallback.call(RET_ERROR)
            return
        }
        if (MediaScanner.isActivityDestroyed(activity)) {
            returnCallback ?: return
            returnCallback.call(RET_ERROR)
            return
        }
        if (jsonObject == null) {
            returnCallback ?: return
            returnCallback.call(RET_ERROR)
            return
        }
        // With valid input but a null callback, the action ends here and does nothing.
        returnCallback ?: return

        val pdfUrl = jsonObject.optString(PARAM_PRINT_FILE_URL)
        if (pdfUrl.isEmpty()) {
            returnCallback.call(RET_ERROR)
            return
        }

        // Hashing the URL together with the current time gives a new name on each call, so
        // repeated prints of the same URL do not collide.
        val fileName = Md5Util.md5(pdfUrl + System.currentTimeMillis())
        val destFile = createDestFile(DirectoryManager.DirectoryType.DOWNLOAD, fileTitle = fileName)
        if (destFile == null) {
            returnCallback.call(RET_ERROR)
            showErrorTips()
            return
        }
        // The trailing lambda runs when the user cancels the dialog and cancels the download held
        // in downloadController.
        dialogUtils.showWaitingDialog(activity
                , "PDF下载中,请稍后..."
                , true
                , false) {
            downloadController?.cancel()
        }

        downloadController = NetRequest.getDownloadManager().download(destFile.absolutePath, pdfUrl, object : l_2.a_2<File>() {
            override fun onResponse(file: File) {
                super.onResponse(file)
                dialogUtils.dismissWaitingDialog()
                // This prints the destFile captured above, not the file passed to this handler.
                doPrinter(activity, destFile, returnCallback)
            }

            override fun onError(e: g0_2) {
                super.onError(e)
                returnCallback.call(RET_ERROR)
                dialogUtils.dismissWaitingDialog()
                showErrorTips()
            }

            override fun onCancel() {
                super.onCancel()
                returnCallback.call(RET_ERROR)
                dialogUtils.dismissWaitingDialog()
                showErrorTips()
            }

        })
    }
}
