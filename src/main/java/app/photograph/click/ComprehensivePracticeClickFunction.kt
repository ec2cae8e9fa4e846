/*
 * Handles a tap on the comprehensive-practice item in AllSubjectsActivity. It starts
 * PracticeNewModelActivity with fixed arguments and then logs a subject-click event.
 */
package app.photograph.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import app.adx.report.EventLogUtils

class ComprehensivePracticeClickFunction(val activity: AllSubjectsActivity) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before the proxy call, so a null or wrong-typed argument throws.
        // Neither the view nor the item affects the launch.
        val view = p1 as View
        val item = p2 as PhotographSubjectItem
        // Robust hot-fix hook: a loaded patch takes over the call when supported
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, view, item), null,
            AllSubjectsActivity.changeQuickRedirect, true, 21880,
            arrayOf(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java),
            Unit::class.java
        )
        if (result.isSupported) {
            return result.result as Unit
        }
        // The numeric values and the title are fixed, so every tap opens the same practice screen.
        activity.startActivity(
            PracticeNewModelActivity.createIntent(
                activity,
                11215,
                5,
                "综合练习",
                0 )
        )
        // Logged as iconId 5 at index 1. The logged name matches the title passed to the intent.
        EventLogUtils.logParams(
            "PHOTOGRAPH_SUBJECT_CLICK",
            "iconId",
            "5",
            "iconName",
            "综合练习",
            "index",
            "1"
        )
        return Unit
    }
}
