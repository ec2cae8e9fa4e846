/*
 * Submits a ParentExerciseErrorReport built from pid and sid and relays the response or error to
 * an optional callback.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentExerciseErrorReport

class ExerciseReportErrorsModel : ExerciseBookDetailsContract.ReportErrorsModel {
    override fun reportErrors(context: Context, pid: String, sid: String, callback: BaseCallback<ParentExerciseErrorReport>?) {
        val input = ParentExerciseErrorReport.Input.buildInput(pid, sid)
        // The value f.a returns is not stored, so this model holds no handle for cancelling the
        // request once it has started.
        f.a(context, input, object : f.e<ParentExerciseErrorReport>() {
            override fun onResponse(data: ParentExerciseErrorReport?) {
                // When the callback is null, both the response and any error are dropped without
                // notice.
                if (callback != null) {
                    callback.onSuccess(data)
                }
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (callback != null) {
                    callback.onError(error)
                }
            }
        })
    }
}
