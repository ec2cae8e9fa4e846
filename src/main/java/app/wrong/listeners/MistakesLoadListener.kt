/*
 * Applies a successful page of the wrong-question list to OralWrongQuestionActivity. The response
 * passes four PatchProxy checks, one per layer of the call chain, before it is used. A null
 * response is handled like an error. At offset 0 the selection, the groups and wrongItems are
 * reset. The page is then appended to wrongItems and, grouped by DateLabelFormatter, to the
 * adapter. Finally it picks the empty-state view from the date filter, updates hasMore and the
 * pull view, and advances mPageOffset.
 */
package app.wrong.listeners

import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.OralWrongGroupAdapter
import com.dradenor.parent.activity.wrong.OralWrongNotebookHelper
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.baidu.homework.common.utils.StringUtils
import app.prefs.TimeUtils
import java.util.Date

class MistakesLoadListener constructor(val activity: OralWrongQuestionActivity) : NetRequest.ResponseListener<Any?>() {

    override fun onResponse(mistakes: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(mistakes), this,
                changeQuickRedirect, false,
                27265, arrayOf<Class<*>>(Any::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A payload that is not OralMistakes fails this cast with ClassCastException; null passes
        // through.
        val response = mistakes as OralMistakes?
        if (PatchProxy.proxy(
                arrayOf<Any?>(response), this,
                changeQuickRedirect, false,
                27264,
                arrayOf<Class<*>>(OralMistakes::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val host = activity
        host.dialogUtil.dismissWaitingDialog()
        // A null response gets the same refresh as the error listener: middle flag true, no more
        // pages. The offset stays where it was.
        if (response == null) {
            host.pullView.refresh(host.adapter.count == 0, true, false)
            host.updateBars()
            host.dialogUtil.dismissWaitingDialog()
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any?>(host, response), null,
                OralWrongQuestionActivity.changeQuickRedirect, true,
                27248,
                arrayOf<Class<*>>(
                    OralWrongQuestionActivity::class.java,
                    OralMistakes::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val items = host.wrongItems
        if (PatchProxy.proxy(
                arrayOf<Any?>(response), host,
                OralWrongQuestionActivity.changeQuickRedirect, false,
                27228,
                arrayOf<Class<*>>(OralMistakes::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val isFullRange: Boolean
        // First page: drop everything loaded before
        if (host.mPageOffset == 0) {
            val adapter = host.adapter
            // When the adapter's clear-selection method is patched, the patch does the clearing
            // instead of the line below.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(), adapter, OralWrongGroupAdapter.changeQuickRedirect, false,
                    27162, arrayOf<Class<*>>(), Void.TYPE
                ).isSupported
            ) {
                adapter.selectedItems.clear()
            }
            host.adapter.clearGroups()
            items.clear()
        }
        // Later pages append, so wrongItems holds every mistake loaded since the last offset-0
        // load. RemoveConfirmListener matches selections against this list.
        items.addAll(response.list)
        val adapter = host.adapter
        val formatter = OralWrongNotebookHelper.DateLabelFormatter
        // Only the new page is grouped, and adapter.addGroups receives those groups as a mutable
        // copy.
        val groups = formatter.buildGroups(response.list)
        adapter.addGroups(groups.toMutableList())
        val start = host.startDateText
        val end = host.endDateText
        val result = PatchProxy.proxy(
            arrayOf<Any?>(start, end), formatter,
            OralWrongNotebookHelper.DateLabelFormatter.changeQuickRedirect,
            false, 27186,
            arrayOf<Class<*>>(String::class.java, String::class.java), java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            isFullRange = result.result as Boolean
        } else {
            // The filter covers everything when start and end are unset or at their default values
            val today: String = StringUtils.formatDate("yyyy-MM-dd", Date(TimeUtils.getServerTimeMillis()))
            // Worked cases: both texts empty gives true, and start at the fixed earliest-date
            // constant with end equal to today's server date gives true. Any other non-empty
            // start, or a non-empty end that is not today, gives false.
            isFullRange = (start.isEmpty() && end.isEmpty()
                    || "2018-05-08" == start && end.isEmpty()
                    || start.isEmpty() && today == end || "2018-05-08" == start
                    && today == end)
        }
        // A full range shows emptyContent and hides emptyHint; a narrowed range does the reverse.
        if (isFullRange) {
            host.emptyHint?.visibility = View.GONE
            host.emptyContent?.visibility = View.VISIBLE
        } else {
            host.emptyHint?.visibility = View.VISIBLE
            host.emptyContent?.visibility = View.GONE
        }
        host.hasMore = response.hasMore
        val pullView = host.pullView
        val isEmpty = host.adapter.count == 0
        pullView.refresh(isEmpty, false, host.hasMore)
        host.updateBars()
        // The offset grows by 20 per successful page, so 0 becomes 20 and then 40. The list is
        // cleared only while the offset is 0.
        host.mPageOffset += 20
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
