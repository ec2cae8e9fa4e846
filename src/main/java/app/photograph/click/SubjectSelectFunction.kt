/*
 * Dispatches on the constructor's kind. Kind 0 starts an oral arithmetic practice screen from
 * AllSubjectsActivity and logs the click. Any other kind adds a string tid to, or removes it from,
 * the wrong-book list of the current page's model in the shared FuseMultiDataManager. The two
 * kinds expect different argument types, so the target and arguments must match the kind.
 */
package app.photograph.click

import android.content.Context
import android.view.View
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import app.adx.report.EventLogUtils

/**
 * Kind 0 launches the oral arithmetic practice screen from AllSubjectsActivity; any other kind
 * records a wrong-book selection on CalreVanMultiActivity.
 */
class SubjectSelectFunction(val target: ZybBaseActivity, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val context: Context = target as AllSubjectsActivity
                val view = p1 as View
                val item = p2 as PhotographSubjectItem
                // Robust hot-fix hook: a loaded patch takes over the call when supported
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(context, view, item), null,
                    AllSubjectsActivity.changeQuickRedirect, true, 21879,
                    arrayOf(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // The practice intent uses fixed values, so the tapped item does not change what
                // opens.
                context.startActivity(PracticeNewModelActivity.createIntent(context, 11211, 1, "口算练习", 0))
                EventLogUtils.logParams(
                    "PHOTOGRAPH_SUBJECT_CLICK", "iconId", "2", "iconName", "口算练习", "index", "0"
                )
                return Unit
            }
            else -> {
                val activity = target as CalreVanMultiActivity
                val tid = p1 as String
                val isSelect = p2 as Boolean
                // Robust hot-fix hook: a loaded patch takes over the call when supported
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(activity, tid, (if (isSelect) 1 else 0).toByte()),
                    null, CalreVanMultiActivity.changeQuickRedirect, true, 15523,
                    arrayOf(CalreVanMultiActivity::class.java, String::class.java, java.lang.Boolean.TYPE),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // The model is looked up by the current pager index. A null model means the call
                // changes nothing.
                val model: FuseMultiModel? = FuseMultiDataManager.getInstance().getModel(activity.getViewPager().currentItem)
                // A missing list is created lazily, so the first selection on a model has
                // somewhere to go.
                if (model?.wrongBookList == null && model != null) {
                    model.wrongBookList = ArrayList()
                }
                // When the list was created here, ArrayList keeps duplicates. Selecting the same
                // tid twice adds it twice, and one deselect removes only its first occurrence.
                if (isSelect) {
                    model?.wrongBookList?.add(tid)
                } else {
                    model?.wrongBookList?.remove(tid)
                }
                return Unit
            }
        }
    }
}
