/*
 * Handles a tap on a subject item in AllSubjectsActivity. It opens the compositionHome app route
 * in a full-screen web activity with no title bar, then logs a subject-click event.
 */
package app.photograph.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import app.adx.report.EventLogUtils

class CompositionSearchClickFunction(val activity: AllSubjectsActivity) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before the proxy call, so a null or wrong-typed argument throws.
        // The view and item serve only as proxy arguments.
        val view = p1 as View
        val item = p2 as PhotographSubjectItem
        // Robust hot-fix hook: a loaded patch takes over the call when supported
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, view, item), null,
            AllSubjectsActivity.changeQuickRedirect, true, 21883,
            arrayOf(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java),
            Unit::class.java
        )
        if (result.isSupported) {
            return result.result as Unit
        }
        // The status bar style parameter is added to the route through WebUrlUtil before the
        // intent is built.
        activity.startActivity(
            ZybWebActivity.createNoTitleBarFullScreenIntent(
                activity,
                WebUrlUtil.appendParam(
                    "zyb://practice/page/compositionHome",
                    "ZybStatusBarStyle",
                    "light"
                )
            )
        )
        // The event is logged with an empty iconId and index 0. SubjectSelectFunction logs index 0
        // for its kind 0 as well.
        EventLogUtils.logParams(
            "PHOTOGRAPH_SUBJECT_CLICK",
            "iconId",
            "",
            "iconName",
            "搜作文",
            "index",
            "0"
        )
        return Unit
    }
}
