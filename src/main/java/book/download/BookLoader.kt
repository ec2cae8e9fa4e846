/*
 * Loads an exercise book or one of its OCR pages through the contract models. toBook converts the
 * result into a Book and hands it to the ResultListener held in the ValueHolder base. It also
 * reports the study step when the page is left. Each call is skipped when its model field is null,
 * and a result is dropped when no listener is held.
 */
package book.download

import android.content.Context
import app.base.ValueHolder
import app.welvirex.Book
import app.search.ResultListener
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.model.ExerciseBookInfo
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentExerciseSaveStudyStep

/**
 * The exercise book page's presenter: the book, its pages and the study step go through the
 * details contract's models, and each loaded book reaches the held ResultListener.
 */
class BookLoader : ValueHolder<ResultListener>() {
    /**
     * Each model is optional, and a null model makes the matching call below a silent no-op with
     * no callback.
     */
    var loader: ExerciseBookDetailsContract.BookDetailModel? = null
    var cache: ExerciseBookDetailsContract.ExerciseOcrPageModel? = null
    var store: ExerciseBookDetailsContract.SaveStudyStepModel? = null

    fun loadBook(context: Context, bookId: String) {
        loader?.loadExerciseBookDetailsData(context, bookId, LoadCallback(this))
    }

    /**
     * Page data also arrives as ExerciseBookInfo, so it takes the same LoadCallback and toBook
     * path as a whole book.
     */
    fun loadPage(context: Context, bookId: String, pid: String, sid: String) {
        cache?.loadOcrExercisePageData(context, bookId, pid, sid, LoadCallback(this))
    }

    fun reportExit(context: Context, bookId: String, pageNum: Int, pid: String) {
        // Both success and failure are ignored here, and nothing reaches the listener.
        store?.saveStudyStep(context, bookId, pageNum, pid, object : BaseCallback<ParentExerciseSaveStudyStep> {
            override fun onSuccess(data: ParentExerciseSaveStudyStep?) {}
            override fun onError(error: h?) {}
        })
    }

    /**
     * Receives the loaded book, which may be null (a failed load reaches the listener as null).
     */
    private class LoadCallback(val presenter: BookLoader) : BaseCallback<ExerciseBookInfo> {
        override fun onSuccess(data: ExerciseBookInfo?) {
            presenter.data?.onResult(toBook(data))
        }

        override fun onError(error: h?) {
            // The error value is not passed on, so the listener cannot tell a failure from a
            // success that carried null.
            presenter.data?.onResult(null)
        }
    }

    companion object {
        @JvmStatic
        fun toBook(info: ExerciseBookInfo?): Book? {
            if (info == null) return null
            val book = Book()
            book.bookId = info.bookId
            for (page in info.pageList) {
                // A page without markContent or questionList gets null questions, and a question
                // without a coordinate gets a null Coordinate; the four corners are copied in the
                // order top-left, top-right, bottom-right, bottom-left.
                val questions = page.markContent?.questionList?.mapTo(ArrayList()) { q ->
                    val c = q.coordinate
                    Book.QuestionInfo(
                        c?.let {
                            Book.Coordinate(
                                it.topLeftX, it.topLeftY, it.topRightX, it.topRightY,
                                it.downRightX, it.downRightY, it.downLeftX, it.downLeftY,
                            )
                        },
                        q.answerList,
                    )
                }
                // Pages keep the order of info.pageList, and MarkContent is built only when
                // markContent exists, even if its questions are null.
                book.pageList.add(
                    Book.PageInfo(
                        page.sid, page.pageId, page.pid, page.buildPid, page.pageNum,
                        page.width, page.height, page.markContent?.let { Book.MarkContent(questions) },
                    ),
                )
            }
            return book
        }
    }
}
