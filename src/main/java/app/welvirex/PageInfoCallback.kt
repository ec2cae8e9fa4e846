/*
 * Converts a page-info response into the local Book model. Each API page becomes a PageInfo with
 * its ids, page number and size copied over. Each question on the page becomes a QuestionInfo
 * holding its answer list and a four-corner Coordinate. The built Book, or null, is passed to
 * onResult on the presenter's held view.
 */
package app.welvirex

import app.welvirex.Book.Coordinate
import app.welvirex.Book.MarkContent
import app.welvirex.Book.PageInfo
import app.welvirex.Book.QuestionInfo
import book.download.PageSubmitPresenter
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.WelvirexPageInfo

/**
 * Maps a WelvirexPageInfo response into a Book and hands it to the presenter's view; groupId is
 * stamped onto every page as its sid.
 */
class PageInfoCallback(
    val presenter: PageSubmitPresenter,
    val loader: ExerciseBookDetailsContract.ExerciseOcrPageModel,
    val groupId: String
) : NetRequest.ResponseListener<WelvirexPageInfo>() {
    override fun onResponse(resp: WelvirexPageInfo?) {
        // This stays null for a null response, so the view receives null rather than an empty
        // Book.
        var bookInfo: Book? = null
        if (resp != null) {
            bookInfo = Book()
            val pageList = ArrayList<PageInfo>()
            // An empty pageList still produces a Book, with an empty page list.
            for (apiPageInfo in resp.pageList) {
                val pageInfo = PageInfo()
                pageInfo.sid = groupId
                pageInfo.pageId = apiPageInfo.pageId
                pageInfo.pid = apiPageInfo.pid
                pageInfo.buildPid = apiPageInfo.buildPid
                pageInfo.pageNum = apiPageInfo.pageNum
                pageInfo.width = apiPageInfo.width
                pageInfo.height = apiPageInfo.height
                val markContent = MarkContent()
                val questionList = ArrayList<QuestionInfo>()
                // A page with no questions gets a MarkContent with an empty question list.
                for (apiQuestion in apiPageInfo.markContent.questionInfo) {
                    val question = QuestionInfo()
                    question.answerList = apiQuestion.answerList
                    val coor = apiQuestion.coordinate
                    // Corners go in the order top-left, top-right, down-right, down-left, with x
                    // before y for each, and this must match the Coordinate constructor's
                    // parameter order.
                    val coordinate = Coordinate(
                        coor.topLeftX,
                        coor.topLeftY,
                        coor.topRightX,
                        coor.topRightY,
                        coor.downRightX,
                        coor.downRightY,
                        coor.downLeftX,
                        coor.downLeftY
                    )
                    question.coordinate = coordinate
                    questionList.add(question)
                }
                markContent.questionList = questionList
                pageInfo.markContent = markContent
                pageList.add(pageInfo)
            }
            bookInfo.pageList = pageList
        }
        // If holder.data is null, the built Book is dropped without notice.
        presenter.holder.data?.onResult(bookInfo)
    }
}
