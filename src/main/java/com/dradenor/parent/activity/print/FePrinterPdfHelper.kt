/*
 * Builds deep links to an in-app PDF preview/print page and opens them, after fetching print data
 * from the network where needed. One shared instance from getInstance holds the API client, the
 * loading dialog and a logger. submitMultiPrint hands its request and this helper to NetRequest
 * callbacks, which reach the shared dialog through dismissLoading or getLoadingHelper.
 * tryToYwPdfPrintPage fetches two PDFs concurrently on the IO dispatcher, then closes the dialog
 * and builds the link on the main thread. Each request opens the dialog before sending, so
 * whatever finishes the request must close it.
 */
package com.dradenor.parent.activity.print

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.baidu.homework.common.net.NetRequest
import com.google.gson.Gson
import app.dialog.ToastUtil
import app.task.Logger2
import net.rentarex.ApiClient
import com.dradenor.base.data.ext.requestSuspend
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMultiPrint
import com.dradenor.parent.common.net.model.v1.YwPrint
import com.dradenor.parent.utils.IntentUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import toast.ToastHelper

class FePrinterPdfHelper {
    /**
     * Created on first use; requestYwPrint is the only shown caller.
     */
    private val printService by lazy { ApiClient() }

    private val loadingDialog by lazy { ToastUtil() }

    internal val logger by lazy { Logger2.getLogger("FePrinterPdfHelper") }

    /** Opens the loading dialog that dismissLoading closes. */
    internal fun showLoading(activity: Activity, message: String) {
        loadingDialog.showLoading(activity, message)
    }

    /** Closes the loading dialog that a print request opened. */
    internal fun dismissLoading() {
        loadingDialog.dismissLoading()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Synchronized lazy init, so concurrent first calls to getInstance still create just one
         * helper, and every caller shares its one dialog.
         */
        private val instanceHolder: FePrinterPdfHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FePrinterPdfHelper() }

        fun getInstance(): FePrinterPdfHelper {
            return instanceHolder
        }

        /** The loading dialog that a print request opened, for the request's error listener (LoadYwPdfErrorListener). */
        @JvmStatic
        fun getLoadingHelper(helper: FePrinterPdfHelper): ToastUtil = helper.loadingDialog
    }

    /**
     * The JSON is sent as its string form; the outcome comes back as a Result rather than through
     * callbacks, which lets the coroutines in tryToYwPdfPrintPage await it.
     */
    internal suspend fun requestYwPrint(jsonObject: JSONObject): Result<YwPrint> {
        val input = YwPrint.Input.buildInput(jsonObject.toString())
        return printService.requestSuspend(input)
    }

    /**
     * Sets three flags to "1" on the given builder and returns that same builder, so it can sit
     * inside a let chain before build().
     */
    internal fun appendCommonParams(uriBuilder: Uri.Builder): Uri.Builder {
        uriBuilder
            .appendQueryParameter("ZybHideTitle", "1")
            .appendQueryParameter("webviewFrameNotAdapterIphoneX", "1")
            .appendQueryParameter("hideNativeTitleBar", "1")

        return uriBuilder
    }

    /**
     * Writes one key=value pair per line for logging; for a repeated key, only its first value is
     * printed, since getQueryParameter returns the first match.
     */
    internal fun dumpQueryParams(uri: Uri): String {
        val sb = StringBuilder()
        uri.queryParameterNames.forEach { key ->
            val value = uri.getQueryParameter(key)
            sb.append(key).append("=").append(value).append("\n")
        }
        return sb.toString()
    }

    /**
     * 跳转 pdf 预览打印页
     * @param pdfUrl 左侧展示的 pdf url
     */
    fun openSxPrinterPage(printType: Int, activity: Activity?, pdfUrl: String, extra: String?) {
        // Only the left PDF is set here, with no right PDF or send-mail URL; the link opens
        // directly without a network request.
        val uri = Uri.parse("zyb://xd-practice/page/pdf-preview")
            .buildUpon()
            .appendQueryParameter("leftPdfUrl", pdfUrl)
            .appendQueryParameter("shareChannel", "3,5,4,1")
            .appendQueryParameter("flowName", "pdfpreview_1")
            .appendQueryParameter("lottieAnim", "1")
            .let(::appendCommonParams)
            .build()

        logger.info("processSxPrinterPage url: $uri\n${dumpQueryParams(uri)}")
        IntentUtil.openUrl(activity, uri.toString())
    }

    /**
     * 请求口算多份打印
     */
    fun submitMultiPrint(
        activity: Activity,
        moduleType: Int,
        bookId: String,
        moduleId: Int,
        list: ArrayList<*>?,
        fileName: String?
    ) {
        // Opened here and closed later by the response callback or error listener, which both
        // receive this helper.
        loadingDialog.showLoading(activity, "正在加载")

        // The same JSON string is sent in the request and also passed to the response callback;
        // Gson writes a null list as "null".
        val sectionInfo = Gson().toJson(list)
        NetRequest.request(
            activity,
            ParentarithPracticeMultiPrint.Input.buildInput(sectionInfo, "1"),
            SxPrinterResponseCallback(this, activity, moduleType, bookId, moduleId, fileName, sectionInfo),
            LoadYwPdfErrorListener(this)
        )
    }

    /**
     * 同时请求两份语文打印 pdf，都成功后跳转打印预览页
     */
    fun tryToYwPdfPrintPage(
        activity: Activity, textIds: String, printType: Int, fileName: String, wordCount: Int
    ) {
        loadingDialog.showLoading(activity, "正在加载")

        // The two parameter sets are identical apart from printType, 1 for the left PDF and 2 for
        // the right.
        val leftPrintParams = JSONObject()
        leftPrintParams.put("textIds", textIds)
        leftPrintParams.put("printType", 1)
        leftPrintParams.put("fileTitle", fileName)
        val rightPrintParams = JSONObject()
        rightPrintParams.put("textIds", textIds)
        rightPrintParams.put("printType", 2)
        rightPrintParams.put("fileTitle", fileName)

        (activity as? LifecycleOwner)?.lifecycle?.coroutineScope?.launch(Dispatchers.IO) {
            // Both requests are started before either is awaited, so they run concurrently; total
            // wait is roughly the slower of the two.
            val left = async(block = ToChineseDeferredCoroutine(this@FePrinterPdfHelper, leftPrintParams))
            val right = async(block = LetteringDeferredCoroutine(this@FePrinterPdfHelper, rightPrintParams))

            val leftPrint = left.await()
            val rightPrint = right.await()

            // The dialog and navigation touch the UI, so this part runs on the main thread.
            withContext(Dispatchers.Main) {
                loadingDialog.dismissLoading()

                // A failure in either request aborts with a single toast; nothing is opened.
                if (leftPrint.isFailure || rightPrint.isFailure) {
                    ToastHelper.showToast("加载失败,请重试")
                } else {
                    val leftPrintResult = leftPrint.getOrNull()
                    val rightPrintResult = rightPrint.getOrNull()

                    // Only the left URL is required. An empty right URL does not block navigation.
                    if (leftPrintResult?.pdfUrl.isNullOrEmpty()) {
                        ToastHelper.showToast("加载失败,请重试")
                        logger.error("processYwPrinterPage leftPrint?.pdfUrl is ${leftPrintResult?.pdfUrl}")
                        return@withContext
                    }

                    val uri = Uri.parse("zyb://xd-practice/page/pdf-preview")
                        .buildUpon()
                        .appendQueryParameter("leftPdfUrl", leftPrintResult?.pdfUrl)
                        .appendQueryParameter("sendMailUrl", leftPrintResult?.sendMailUrl)
                        .appendQueryParameter("printType", printType.toString())
                        .appendQueryParameter("shareChannel", "1,2,3,4,5")
                        .appendQueryParameter("fileName", fileName)
                        .appendQueryParameter("wordCount", wordCount.toString())
                        .appendQueryParameter("subject", "1")
                        .appendQueryParameter("flowName", "pdfpreview_1")
                        .let(::appendCommonParams)
                        .apply {
                            // The right PDF is added only when its result object exists, after the
                            // common flags, so it comes last in the query.
                            if (rightPrintResult != null) {
                                appendQueryParameter("rightPdfUrl", rightPrintResult.pdfUrl)
                            }
                        }
                        .build()

                    logger.info("processYwPrinterPage url: $uri\n${dumpQueryParams(uri)}")
                    IntentUtil.openUrl(activity, uri.toString())
                }
            }
        }
    }
}
