package mistakebook

import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.net.model.v1.FuseAddMistakes

/**
 * Matches a corrected page's answers with the mistake book: an answer is known by its index on the
 * page and its question id (tid), and it is in the book when the page holds a notebook id for it.
 */
object AnswerMatcher {

    enum class MistakeAction { ADD, REMOVE }

    /** The answer's key among the page's notebook ids: "index:tid", the tid falling back to the page's. */
    @JvmStatic
    fun buildKey(page: V3CorrectPage, serverIndex: Int, answerContent: String?): String {
        val tid = answerContent?.takeIf { it.isNotBlank() } ?: page.getAnswerText(serverIndex)
        return "$serverIndex:$tid"
    }

    /** Whether the answer is already in the mistake book. */
    @JvmStatic
    fun hasAnswer(page: V3CorrectPage, serverIndex: Int, answerContent: String?): Boolean =
        !page.notebookIds[buildKey(page, serverIndex, answerContent)].isNullOrEmpty()

    /** Whether the answer can go into the mistake book: it has a box and a question id. */
    @JvmStatic
    fun matches(page: V3CorrectPage, serverIndex: Int, answerContent: String?): Boolean =
        page.findBox(serverIndex) != null &&
            (answerContent?.takeIf { it.isNotBlank() } ?: page.getAnswerText(serverIndex)).isNotBlank()

    /** An answer with a notebook id is taken out of the book; any other is added. */
    @JvmStatic
    fun getMistakeAction(notebookId: String?): MistakeAction =
        if (notebookId.isNullOrEmpty()) MistakeAction.ADD else MistakeAction.REMOVE

    /** The add request of the answer, or null when it has no box or no question id. */
    @JvmStatic
    fun buildAnswerData(page: V3CorrectPage, serverIndex: Int, answerContent: String?): FuseAddMistakes.Input? {
        val box = page.findBox(serverIndex) ?: return null
        val tid = answerContent?.takeIf { it.isNotBlank() } ?: page.getAnswerText(serverIndex)
        if (tid.isBlank()) return null
        return FuseAddMistakes.Input.buildInput(page.sid, tid, box.questionType, page.answerJson.getOrNull(serverIndex) ?: "")
    }
}
