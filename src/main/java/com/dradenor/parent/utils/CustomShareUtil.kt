/*
 * Offers three helpers: a storage check, printing a web page through the Android print framework,
 * and an image download with an optional waiting dialog. printUrl loads the url in a
 * CacheHybridWebView and routes hybrid actions through WebActionManager. It then hands the view to
 * createWebPrintJob, either when the page finishes loading (any mode other than 1) or one second
 * after a RenderFinishAction (mode 1). createWebPrintJob reports 0 through the callback once a
 * print adapter was built, and -1 otherwise. downloadImg clears the target file, then forwards the
 * download outcome to the optional listener after dismissing the dialog.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.NetManager
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.parent.activity.web.WebActionManager
import com.syronix.common.web.WebView
import com.syronix.export.HybridWebViewHelper
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.web.actions.RenderFinishAction
import org.json.JSONException
import java.io.File

object CustomShareUtil {
    /**
     * True only when external storage is mounted and the app-specific external files directory
     * resolves; the directory is checked only if the state check passes.
     */
    fun sdcardReady(activity: Activity): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && existExternalFilesDir(
            activity
        )
    }

    /**
     * Any exception from getExternalFilesDir is logged and treated as a missing directory, so
     * callers get false instead of a throw.
     */
    private fun existExternalFilesDir(activity: Activity): Boolean {
        try {
            return if (activity.getExternalFilesDir(null) == null) {
                false
            } else true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun printUrl(activity: Activity, url: String, mode: Int, callBack: Callback<Int>) {
        val webView = CacheHybridWebView(activity, false)
        HybridWebViewHelper.initWebView(webView, 1)
        // Every action is run whatever the mode; a JSONException from it is only logged, so the
        // render check below still runs.
        view@ webView.addActionListener(HybridWebView.ActionListener { action, params, returnCallback ->
            val webAction = WebActionManager.getAction(action)
            if (webAction != null) {
                try {
                    webAction.onAction(activity, params, returnCallback)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // mode 1 prints once the page reports it has finished rendering
                if (mode == 1 && webAction is RenderFinishAction) {
                    // Handler() binds to the looper of the thread running this listener, and the
                    // print job starts 1000 ms later on it.
                    Handler().postDelayed(Runnable { createWebPrintJob(activity, webView, callBack) }, 1000)
                }
            }
        })
        webView.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // In mode 1 a finished page only reports errors, because printing waits for the
                // render action; for example, mode 0 without an error prints at once, while mode 0
                // with an error or a null view yields -1.
                if (mode != 1) {
                    if (!isReceivedError && view != null) {
                        createWebPrintJob(activity, view, callBack)
                    } else {
                        callBack.callback(-1)
                    }
                } else if (isReceivedError) {
                    callBack.callback(-1)
                }
            }
        })
        webView.loadUrl(url)
    }

    private fun createWebPrintJob(activity: Activity, webView: WebView, callBack: Callback<Int>) {
        // Below KitKat no print path exists here, so the caller gets -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val systemService = activity.getSystemService(Context.PRINT_SERVICE)
            val printManager =
                if (systemService is PrintManager) systemService else null
            val jobName = activity.resources.getString(R.string.app_name) + "Document"
            var printAdapter: PrintDocumentAdapter? = null
            // Lollipop and later pass the job name to the adapter, while earlier versions use the
            // no-argument overload; any exception from either becomes null and therefore -1.
            printAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    webView.systemWebView.createPrintDocumentAdapter(jobName)
                } catch (e: Exception) {
                    null
                }
            } else {
                try {
                    webView.systemWebView.createPrintDocumentAdapter()
                } catch (e: Exception) {
                    null
                }
            }
            if (printAdapter != null) {
                try {
                    // If the print service is not a PrintManager, the call is skipped, and
                    // exceptions from print are only logged; either way 0 is reported below.
                    printManager?.print(jobName, printAdapter, PrintAttributes.Builder().build())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                callBack.callback(0)
            } else {
                callBack.callback(-1)
            }
        } else {
            callBack.callback(-1)
        }
    }

    fun downloadImg(
        activity: Activity,
        showLoading: Boolean = true,
        imageUrl: String,
        imageFile: File,
        listener: l_2.a_2<File>?
    ) {
        // A BaseActivity reuses its own dialogUtil; any other activity gets a new DialogBuilder.
        val dialogUtil: DialogUtil =
            if (activity is BaseActivity) activity.dialogUtil else DialogBuilder()
        if (showLoading) {
            dialogUtil.showWaitingDialog(activity, "处理中...", true)
        }
        // Any file already at imageFile is removed before the download starts.
        FileUtils.deleteFile(imageFile)
        // Each of the three outcomes first dismisses the waiting dialog, even if showLoading was
        // false, then forwards to the listener when it is non-null; only onError also shows a
        // toast.
        NetManager.getInstance().download(imageFile.path, imageUrl, object : l_2.a_2<File>() {
            override fun onError(error: g0_2) {
                dialogUtil.dismissWaitingDialog()
                ToastUtil.show("获取图片失败，请重试！")
                if (listener != null) {
                    listener.onError(error)
                }
            }

            override fun onCancel() {
                dialogUtil.dismissWaitingDialog()
                if (listener != null) {
                    listener.onCancel()
                }
            }

            override fun onResponse(response: File) {
                dialogUtil.dismissWaitingDialog()
                if (listener != null) {
                    listener.onResponse(response)
                }
            }
        })
    }
}
