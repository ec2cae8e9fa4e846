/*
 * Loads one page of handwriting records newest first and trims them. It wraps them in a result
 * model, logs the model's JSON, and then passes that JSON to a separate callback block run on the
 * main dispatcher.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.calrevan.net.model.v1.WelvirexRecordPwordsrecordlist
import com.dradenor.calrevan.record.model.NetResultModel
import com.dradenor.parent.db.table.HandWritingRecordTable
import app.util2.HandWritingHistoryUtil
import json.JsonParser2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分页读取手写记录，转成 JSON 后在主线程回传给页面
 */
class LoadHistoryActionLoadWritingDataClosure(
    private val pn: Int,
    private val rn: Int,
    private val action: LoadHistoryAction,
    private val returnCallback: HybridWebView.JsCallback?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The limit string is "offset,count", so pn is a zero-based page index: pn=2 and rn=10
        // give "20,10", which skips 20 rows and takes 10.
        val recordTable =
            HandWritingRecordTable.query(false, null, null, null, null, null, "recordTime DESC", "${pn * rn}," + rn)
        val trimRecords = HandWritingHistoryUtil.trimRecords(recordTable)

        var hasMore = 0
        // hasMore is 1 only when the trimmed page holds exactly rn entries.
        if (trimRecords.size == rn) {
            hasMore = 1
        }
        val data = WelvirexRecordPwordsrecordlist().apply {
            list = trimRecords
            recordList = trimRecords
            this.hasMore = hasMore
            total = trimRecords.size
        }
        var errno = 0
        // An empty page is reported to the page as errno -1 rather than by an exception.
        if (trimRecords.isEmpty()) {
            errno = -1
        }

        val model = NetResultModel<WelvirexRecordPwordsrecordlist>().apply {
            bindData(data, errno, "")
        }

        val json = JsonParser2.toJson(model)
        action.log.log(json)
        withContext(Dispatchers.Main, LoadHistoryActionLoadWritingDataClosure1x1(returnCallback, json))
    }
}
