/*
 * Implements the book-details model of ExerciseBookDetailsContract with one loader taking a
 * context, a book id and an optional callback; PatchProxy first offers each call to any Robust hot
 * patch set in changeQuickRedirect, and a claimed call returns at once.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.mvp.BaseCallback

class ExerciseBookDetailsModel : ExerciseBookDetailsContract.BookDetailModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    override fun loadExerciseBookDetailsData(context: Context, bookId: String, callback: BaseCallback<ExerciseBookInfo>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, bookId, callback),
                this,
                changeQuickRedirect,
                false,
                11589,
                arrayOf(Context::class.java, String::class.java, BaseCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
    }
}
