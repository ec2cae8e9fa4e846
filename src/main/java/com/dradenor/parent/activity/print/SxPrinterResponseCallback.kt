/*
 * Builds the in-app PDF preview route from an arithmetic practice print reply and opens it. A
 * reply with a fileUrl, together with a non-null sectionInfo, gets the parsed counts, the optional
 * multi-print link, the fixed preview settings, the common parameters and an optional second PDF.
 * Every other case shows a retry toast and logs the fileUrl. The helper supplies the loading
 * dismissal, the common parameters, the query dump and the logger.
 */
package com.dradenor.parent.activity.print

import android.app.Activity
import android.net.Uri
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.printer.SxPrinterReqParams
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMultiPrint
import com.dradenor.parent.utils.IntentUtil
import com.dradenor.parent.utils.ToastUtils

/**
 * 处理 ParentarithPracticeMultiPrint 响应，组装 zyb://xd-practice/page/pdf-preview 并跳转
 */
class SxPrinterResponseCallback(
    val helper: FePrinterPdfHelper,
    val activity: Activity,
    val moduleType: Int,
    val bookId: String,
    val moduleId: Int,
    val fileName: String?,
    val sectionInfo: String?,
) : NetRequest.ResponseListener<ParentarithPracticeMultiPrint>() {
    override fun onResponse(response: ParentarithPracticeMultiPrint?) {
        helper.dismissLoading()
        // A null sectionInfo leads to the failure toast, the same as a response without fileUrl.
        val sectionInfo = this.sectionInfo
        if (!response?.fileUrl.isNullOrEmpty() && sectionInfo != null) {
            val wordArr = IntArray(2)
            // questionAmount fills the two-slot array from sectionInfo. Index 0 is read as the
            // text count and index 1 as the word count, and any slot it leaves untouched stays 0.
            SxPrinterReqParams.questionAmount(sectionInfo, wordArr)
            val textCount = wordArr.getOrNull(0) ?: 0
            val wordCount = wordArr.getOrNull(1) ?: 0
            var builder: Uri.Builder =
                Uri.parse("zyb://xd-practice/page/pdf-preview").buildUpon()
                    .appendQueryParameter("leftPdfUrl", response?.fileUrl)
                    .appendQueryParameter("sendMailUrl", response?.sendMailUrl)
                    .appendQueryParameter("moduleType", moduleType.toString())
            if (!response?.multiPrintUrl.isNullOrEmpty()) {
                val multiPrintBuilder = response?.multiPrintUrl ?: ""
                // The multi-print link gets bookId, moduleId, type and sectionInfo appended in
                // that order, then the common parameters. The finished link is nested as a single
                // encoded query value.
                var result =
                    WebUrlUtil.appendParam(multiPrintBuilder, "bookId", bookId)
                result = WebUrlUtil.appendParam(result, "moduleId", moduleId.toString())
                result = WebUrlUtil.appendParam(result, "type", moduleType.toString())
                result = WebUrlUtil.appendParam(result, "sectionInfo", sectionInfo)
                result = WebUrlUtil.appendCommonParams(result)!!
                builder =
                    builder.appendQueryParameter("multiPrintUrl", result)
            }
            builder = builder.appendQueryParameter("printType", "1")
                .appendQueryParameter("shareChannel", "1,2,3,4,5")
                .appendQueryParameter("fileName", fileName)
                .appendQueryParameter("wordCount", wordCount.toString())
                .appendQueryParameter("textCount", textCount.toString())
                .appendQueryParameter("subject", "2")
                .appendQueryParameter("flowName", "pdfpreview_1")
            // The return value is not kept, so only its effect on builder matters; the call comes
            // after the fixed settings and before rightPdfUrl.
            helper.appendCommonParams(builder)
            // rightPdfUrl is added only when verticalUrl is non-empty; otherwise the route carries
            // only leftPdfUrl.
            if (!response?.verticalUrl.isNullOrEmpty()) {
                builder.appendQueryParameter("rightPdfUrl", response?.verticalUrl)
            }
            val url = builder.build()
            val logger = helper.logger
            // Logs the complete route plus the helper's dump of its query parameters before the
            // route is opened.
            logger.info("processSxPrinterPage url: " + url + "\n" + helper.dumpQueryParams(url))
            IntentUtil.openUrl(activity, url.toString())
            return
        }
        // Reached when the response is null or has no fileUrl, or sectionInfo is null; the user
        // sees the retry toast and nothing opens.
        ToastUtils.showToast("加载失败,请重试")
        helper.logger.error("processSxPrinterPage response?.fileUrl is ${response?.fileUrl}")
    }
}
