package vajra

import android.view.View
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra

/**
 * A tap on a subject of the all-subjects page; kind 1 is a math item, which opens its jump the way
 * the Chinese and English items do (YwVajraClickFunction, EnglishVajraClickFunction).
 */
class SubjectTapHandler(
    private val kind: Int,
    private val vajraItem: Any?,
    private val activity: AllSubjectsActivity
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as View
        val item = p2 as PhotographSubjectItem
        if (kind == 1) {
            val math = vajraItem as ParentPracticeIndexVajra.MathVajraItem
            activity.openSubject(math.jumpType, math.wxaJumpParams?.oriId, math.wxaJumpParams?.path, math.url, math.checkLogin)
            activity.reportItemClick(math.title)
            item.markShown()
        }
        return Unit
    }
}
