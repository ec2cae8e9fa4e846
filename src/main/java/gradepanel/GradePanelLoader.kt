package gradepanel

import android.content.Context
import app.practice.GradeSelection
import app.practice.GradeTreeBuilder
import callback.DataCallback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel

/**
 * Asks the server for the practice grade panel (the grades, semesters and books to choose from and
 * the user's choice) and hands on the tree GradeTreeBuilder makes of it.
 */
class GradePanelLoader {
    private var request: com.android.volley.Request<*>? = null

    /** textbookVersion, subjectId and courseId are the Chinese, maths and English book; pageType the source. */
    fun loadPanel(
        context: Context,
        grade: Int,
        semester: Int,
        textbookVersion: Int,
        subjectId: Int,
        courseId: Int,
        pageType: Int,
        callback: DataCallback<GradeSelection>
    ) {
        request?.cancel()
        val input = ParentPracticeGradePanel.Input.buildInput(grade, semester, textbookVersion, subjectId, pageType, courseId)
        request = NetRequest.request(context, input, object : NetRequest.ResponseListener<ParentPracticeGradePanel>() {
            override fun onResponse(response: ParentPracticeGradePanel?) {
                request = null
                callback.onSuccess(GradeTreeBuilder().buildGradeTree(response))
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                request = null
                callback.onError(error)
            }
        })
    }

    fun release() {
        request?.cancel()
        request = null
    }
}
