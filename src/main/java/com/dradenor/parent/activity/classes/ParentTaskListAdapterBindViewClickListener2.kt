/*
 * Click handler for a task list row that follows the same flow as
 * ParentTaskListAdapterBindViewClickListener1, with one difference: type 1 items open the paper
 * detail web page instead of calling paperQualitySubmitTask. A LongRef shared with the caller
 * debounces clicks. Types 2 and 1 build the page address from the item's class, homework and
 * submit ids. Other types either show the practice result, when a submit id exists, or start
 * practice with sectionIds.
 */
package com.dradenor.parent.activity.classes

import android.os.SystemClock
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import kotlin.jvm.internal.Ref

class ParentTaskListAdapterBindViewClickListener2(
    private val lastTime: Ref.LongRef,
    private val delayMillis: Long,
    private val item: Homework_stlist.ListItem,
    private val adapter: ParentTaskListAdapter,
    private val sectionIds: StringBuilder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // When the Robust proxy reports this method as patched, the patched code has handled the
        // click and the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                18879,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        //处理防重点击
        val currentTimeMillis = SystemClock.elapsedRealtime()
        // Example with delayMillis 500 and lastTime 1000: a click at 1400 is dropped, and one at
        // 1600 runs and sets lastTime to 1600. Dropped clicks do not move the window.
        // elapsedRealtime keeps wall-clock changes from affecting it.
        if (currentTimeMillis - lastTime.element > delayMillis) {
            lastTime.element = currentTimeMillis
            if (item.type == 2) {
                var zybUrl = "zyb://parent-expand/page/classStuPaperDetail"
                // Each appendParam call returns the extended address, so it must be reassigned.
                // The type parameter is set to 2 only in this branch.
                zybUrl = WebUrlUtil.appendParam(zybUrl, "type", "2")
                zybUrl = WebUrlUtil.appendParam(zybUrl, "class_id", item.class_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "homework_id", item.homework_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "submitIds", item.submitInfo.submit_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "comment_status", item.show_status.toString())
                zybUrl =
                    WebUrlUtil.appendParam(zybUrl, "ZybStatusBarStyle", "dark")
                view.context.startActivity(
                    ZybWebActivity.createNoTitleBarFullScreenIntent(
                        view.context,
                        zybUrl
                    )
                )
            } else if (item.type == 1) {
                // Same page and parameter order as the type 2 branch, but without a type
                // parameter.
                var zybUrl = "zyb://parent-expand/page/classStuPaperDetail"
                zybUrl = WebUrlUtil.appendParam(zybUrl, "class_id", item.class_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "homework_id", item.homework_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "submitIds", item.submitInfo.submit_id.toString())
                zybUrl = WebUrlUtil.appendParam(zybUrl, "comment_status", item.show_status.toString())
                zybUrl =
                    WebUrlUtil.appendParam(zybUrl, "ZybStatusBarStyle", "dark")
                view.context.startActivity(
                    ZybWebActivity.createNoTitleBarFullScreenIntent(
                        view.context,
                        zybUrl
                    )
                )
            } else {
                // A null submitInfo is treated as submit_id 0, so that item goes to gotoPractice
                // with the shared sectionIds. Nothing happens for a nonzero id when
                // submitTaskBtClick is null.
                if ((item.submitInfo?.submit_id ?: 0L) != 0L) {
                    adapter.submitTaskBtClick?.onlineToPracticeResult(item)
                } else {
                    adapter.gotoPractice(sectionIds, item)
                }
            }
        }
    }

    /**
     * 所有的类都会有这个静态变量，存储patch修改的数据
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
