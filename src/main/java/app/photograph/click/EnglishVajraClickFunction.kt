/*
 * Handles a tap on an English item in AllSubjectsActivity. Navigation comes from the vajraItem
 * given at construction, not from the tapped item.
 */
package app.photograph.click

import android.view.View
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra

class EnglishVajraClickFunction(val vajraItem: ParentPracticeIndexVajra.EnglishVajraItem, val activity: AllSubjectsActivity) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val view = p1 as View
        // Both arguments are cast before the proxy call; the vajra item is passed to the proxy
        // first.
        val item = p2 as PhotographSubjectItem
        // Robust hot-fix hook: a loaded patch takes over the call when supported
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(vajraItem, activity, view, item), null,
            AllSubjectsActivity.changeQuickRedirect, true, 21889,
            arrayOf(
                ParentPracticeIndexVajra.EnglishVajraItem::class.java, AllSubjectsActivity::class.java,
                View::class.java, PhotographSubjectItem::class.java
            ),
            Unit::class.java
        )
        if (result.isSupported) {
            return result.result as Unit
        }
        // When wxaJumpParams is null, both oriId and path reach openSubject as null. Jump type,
        // URL and login check come straight from the item.
        activity.openSubject(
            vajraItem.jumpType,
            vajraItem.wxaJumpParams?.oriId,
            vajraItem.wxaJumpParams?.path,
            vajraItem.url,
            vajraItem.checkLogin
        )
        // The click is reported under the vajra item's title.
        activity.reportItemClick(vajraItem.title)
        // The tapped item is marked as shown only after navigation and reporting.
        item.markShown()
        return Unit
    }
}
