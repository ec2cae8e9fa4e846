/*
 * Helpers that drive hybrid web pages from an Activity. Each method first offers its call to
 * PatchProxy under its own id and returns early when a patch handles it. loadCachedPage builds a
 * cached hybrid view, wires its listeners and loads a URL. printWebView hands a WebView's content
 * to the system print service and reports 0 or -1 through ShareData. downloadImage fetches a URL
 * into a prepared file while a waiting dialog is shown and dismissed, and isStorageAvailable
 * checks external storage.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import callback.ResultCallback
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.web.actions.ShareData
import app.dialog.ToastUtil
import app.prefs.FileUtils
import hybrid.HybridActionSwitch
import java.io.File

object WebViewHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 加载h5页面
     *
     * @param act               Activity
     * @param url               网页地址
     * @param actionMode        回调类型
     * @param pretendResultData 回调
     */
    fun loadCachedPage(act: Activity, url: String, actionMode: Int, pretendResultData: ShareData) {
        if (PatchProxy.proxy(arrayOf(act, url, Integer.valueOf(actionMode), pretendResultData), this, changeQuickRedirect, false, 29871, arrayOf(Activity::class.java, String::class.java, Integer.TYPE, ResultCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        CacheHybridWebView(act, false).also { webView ->
            HybridActionSwitch.applySwitch(webView, 1)
            // Both listeners are attached before loadUrl so that events from the first load reach
            // them. Both receive the same actionMode and pretendResultData.
            webView.addActionListener(WebActionDispatcher(webView, act, actionMode, pretendResultData))
            webView.setPageStatusListener(WebActionCallback(actionMode, act, pretendResultData))
            webView.loadUrl(url)
        }
    }

    /**
     * 外部存储是否可用
     */
    fun isStorageAvailable(activity: Activity): Boolean {
        val result = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 29869, arrayOf(Activity::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            // When a patch handles the call, the proxy's own result, cast to Boolean, becomes the
            // answer.
            return result.result as Boolean
        }
        // Any state other than MEDIA_MOUNTED, including read-only mounting, returns false.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            return false
        }
        // A second proxy check with its own id guards the directory lookup; if it is patched, that
        // result is returned instead.
        val filesDirResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 29870, arrayOf(Activity::class.java), Boolean::class.javaPrimitiveType)
        return if (!filesDirResult.isSupported) {
            try {
                // Storage counts as available only when the app's external files directory can be
                // obtained; a null directory or an exception gives false.
                activity.getExternalFilesDir(null) != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            filesDirResult.result as Boolean
        }
    }

    /**
     * 打印
     *
     * @param activity Activity
     * @param view     WebView
     * @param callback ShareData
     */
    fun printWebView(activity: Activity, view: WebView, callback: ShareData) {
        if (PatchProxy.proxy(arrayOf(activity, view, callback), this, changeQuickRedirect, false, 29872, arrayOf(Activity::class.java, WebView::class.java, ResultCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // The as? cast yields null instead of throwing; a null manager skips printing but still
        // reaches callback(0) below.
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        // For example, an app name "Parent" gives the job name "ParentDocument".
        val jobName: String = activity.resources.getString(R.string.app_name) + "Document"
        val printAdapter = try {
            // Any exception while creating the adapter from the underlying system WebView becomes
            // null, which sends control to the -1 branch.
            view.systemWebView.createPrintDocumentAdapter(jobName)
        } catch (e: Exception) {
            null
        }
        if (printAdapter != null) {
            try {
                printManager?.print(jobName, printAdapter, PrintAttributes.Builder().build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 0 is reported whenever an adapter exists, whether or not print was reached or threw.
            callback.callback(0)
        } else {
            callback.callback(-1)
        }
    }

    /**
     * 下载图片
     *
     * @param activity     Activity
     * @param hasToast     是否显示处理中提示
     * @param imageUrl     图片链接
     * @param imageFile    本地文件
     * @param fileCallback 下载回调
     */
    fun downloadImage(activity: Activity,
                      hasToast: Boolean,
                      imageUrl: String,
                      imageFile: File,
                      fileCallback: com.android.volley.l_2.a_2<File>?) {
        // The Boolean is boxed as a Byte of 1 or 0 in the proxy's argument array.
        if (PatchProxy.proxy(arrayOf(activity, java.lang.Byte.valueOf((if (hasToast) 1 else 0).toByte()), imageUrl, imageFile, fileCallback), this, changeQuickRedirect, false, 29873, arrayOf(Activity::class.java, Boolean::class.javaPrimitiveType, String::class.java, File::class.java, com.android.volley.l_2.a_2::class.java), Void.TYPE).isSupported) {
            return
        }
        // A BaseActivity supplies its own ToastUtil; other activities get a fresh one. The
        // callbacks below dismiss this same instance.
        val loading: ToastUtil = if (activity is BaseActivity) activity.getToastUtil() else ToastUtil()
        // dismissLoading is still called in every outcome when no dialog was shown.
        if (hasToast) {
            loading.showWaitingDialog(activity, "处理中...", true)
        }
        // The file is prepared before the request, and its path tells downloadFile where to write.
        com.baidu.homework.common.utils.FileUtils.prepareFile(imageFile)
        NetRequest.getInstance().downloadFile(imageFile.path, imageUrl, object : com.android.volley.l_2.a_2<File>() {
            // Each outcome dismisses the dialog first and then forwards to fileCallback when one
            // was given. Only an error also shows a retry toast.
            override fun onError(error: com.android.volley.g0_2) {
                if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 29880, arrayOf(com.android.volley.g0_2::class.java), Void.TYPE).isSupported) {
                    return
                }
                loading.dismissLoading()
                ToastUtils.showToast("获取图片失败，请重试！")
                fileCallback?.onError(error)
            }

            override fun onResponse(file: File) {
                if (PatchProxy.proxy(arrayOf(file), this, changeQuickRedirect, false, 29878, arrayOf(File::class.java), Void.TYPE).isSupported) {
                    return
                }
                loading.dismissLoading()
                // The downloaded File is passed on as received.
                fileCallback?.onResponse(file)
            }

            override fun onCancel() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29879, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                loading.dismissLoading()
                fileCallback?.onCancel()
            }
        })
    }
}
