/*
 * Sends a practice result: reportPracticeResult builds a ParentarithPracticeRecordexercise input
 * from its arguments, passes it with success and error listeners to f.a, and keeps the returned
 * Request so that cancelRequest can cancel it. Results reach the caller only through the optional
 * callback.
 */
package com.dradenor.parent.activity.practice.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.practice.contract.PracticeResultContract
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise

class PracticeReportPracticeResultModel : PracticeResultContract.ModelAdapter() {

    /**
     * Only the latest Request is kept: each report call overwrites it, and cancelRequest clears
     * it.
     */
    var request: Request<*>? = null

    override fun reportPracticeResult(
        context: Context,
        sectionId: String,
        exerciseResult: String,
        exerciseType: String,
        timeCostMs: Long,
        isHandWrite: String,
        shuShiResult: String,
        knowledgeResult: String,
        typeArithBookReport: Long,
        typeArithBookReportId: Long,
        moduleId_from: Int,
        callback: BaseCallback<ParentarithPracticeRecordexercise>?
    ) {
        // buildInput takes timeCostMs after the two typeArithBookReport values, and moduleId_from
        // is widened, so 3 becomes 3L.
        request = f.a(
            context,
            ParentarithPracticeRecordexercise.Input.buildInput(
                sectionId, exerciseResult, exerciseType ,"", isHandWrite,
                shuShiResult,
                knowledgeResult,
                typeArithBookReport,
                typeArithBookReportId,
                timeCostMs,
                moduleId_from.toLong()
            ),
            object : f.e<ParentarithPracticeRecordexercise>() {
                // A null response reaches neither onSuccess nor onError.
                override fun onResponse(response: ParentarithPracticeRecordexercise?) {
                    (response)?.let { callback?.onSuccess(it) }
                }
            },
            object : f.b() {
                override fun onErrorResponse(netError: h) {
                    callback?.onError(netError)
                }
            }
        )
    }

    override fun cancelRequest() {
        request?.cancel()
        // Nulling after cancel makes a repeated call do nothing.
        request = null
    }

}
