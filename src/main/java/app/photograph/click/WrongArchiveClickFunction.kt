/*
 * Handles a tap on the frequent-wrong-questions item in AllSubjectsActivity. It opens the
 * wrong-archive route, with the archive tab, in a full-screen web activity with no title bar, then
 * logs a subject-click event.
 */
package app.photograph.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.web.ZybWebActivity
import app.adx.report.EventLogUtils

class WrongArchiveClickFunction(val activity: AllSubjectsActivity) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before the proxy call, so a null or wrong-typed argument throws.
        // Neither one affects the route.
        val view = p1 as View
        val item = p2 as PhotographSubjectItem
        // Robust hot-fix hook: a loaded patch takes over the call when supported
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, view, item), null,
            AllSubjectsActivity.changeQuickRedirect, true, 21882,
            arrayOf(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java),
            Unit::class.java
        )
        if (result.isSupported) {
            return result.result as Unit
        }
        // The route string is fixed and passed unchanged, with no extra parameters appended.
        activity.startActivity(
            ZybWebActivity.createNoTitleBarFullScreenIntent(activity, "zyb://home/page/wrong-archive?tab=archive")
        )
        // Logged with an empty iconId at index 3.
        EventLogUtils.logParams(
            "PHOTOGRAPH_SUBJECT_CLICK", "iconId", "", "iconName", "高频错题", "index", "3"
        )
        return Unit
    }
}
