/*
 * Supplies the study-step saving model that ExerciseBookDetailsContract requires, taking a book
 * id, page number, pid and an optional callback for ParentExerciseSaveStudyStep results.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentExerciseSaveStudyStep

class ExerciseSaveStudyStepModel : ExerciseBookDetailsContract.SaveStudyStepModel {
    override fun saveStudyStep(context: Context, bookId: String, pageNum: Int, pid: String, callback: BaseCallback<ParentExerciseSaveStudyStep>?) {
    }
}
