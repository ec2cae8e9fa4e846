/*
 * Click handler for a task list row that sends the parent to the screen matching the item's type,
 * behind a click debounce. Type 2 opens a full-screen web page whose address is built from the
 * item's ids. Type 1 hands the item to the adapter's submitTaskBtClick callback. Any other type
 * either shows the practice result or starts practice through the adapter. Because the last click
 * time lives in a LongRef, listeners given the same reference share one debounce window.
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

class ParentTaskListAdapterBindViewClickListener1(
    private val lastTime: Ref.LongRef,
    private val delayMillis: Long,
    private val listItem: Homework_stlist.ListItem,
    private val adapter: ParentTaskListAdapter,
    private val sectionIds: java.lang.StringBuilder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // When the Robust proxy reports this method as patched, the patched code has handled the
        // click and the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                18878,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        //处理防重点击
        val currentTimeMillis = SystemClock.elapsedRealtime()
        // Example with delayMillis 500 and lastTime 1000: a click at 1400 is dropped, and one at
        // 1600 runs and sets lastTime to 1600. Dropped clicks leave lastTime alone, so the window
        // counts from the last accepted click. elapsedRealtime keeps wall-clock changes from
        // shifting it.
        if (currentTimeMillis - lastTime.element > delayMillis) {
            lastTime.element = currentTimeMillis
            if (listItem.type == 2) {
                // Each appendParam returns a new address, so the result must be reassigned. The
                // parameters are added in this order, with type fixed at 2.
                var zybUrl = "zyb://parent-expand/page/classStuPaperDetail"
                zybUrl = WebUrlUtil.appendParam(zybUrl, "type", "2")
                zybUrl = WebUrlUtil.appendParam(
                    zybUrl,
                    "class_id",
                    listItem.class_id.toString()
                )
                zybUrl = WebUrlUtil.appendParam(
                    zybUrl,
                    "homework_id",
                    listItem.homework_id.toString()
                )
                zybUrl = WebUrlUtil.appendParam(
                    zybUrl,
                    "submitIds",
                    listItem.submitInfo.submit_id.toString()
                )
                zybUrl = WebUrlUtil.appendParam(
                    zybUrl,
                    "comment_status",
                    listItem.show_status.toString()
                )
                zybUrl =
                    WebUrlUtil.appendParam(
                        zybUrl,
                        "ZybStatusBarStyle",
                        "dark"
                    )
                view.context.startActivity(
                    ZybWebActivity.createNoTitleBarFullScreenIntent(
                        view.context,
                        zybUrl
                    )
                )
            } else if (listItem.type == 1) {
                // Nothing happens if submitTaskBtClick is null, but the debounce time has already
                // been updated.
                adapter.submitTaskBtClick?.paperQualitySubmitTask(listItem)
            } else {
                // A null submitInfo counts as submit_id 0, so that item goes to gotoPractice with
                // the shared sectionIds.
                if ((listItem.submitInfo?.submit_id ?: 0L) != 0L) {
                    adapter.submitTaskBtClick?.onlineToPracticeResult(listItem)
                } else {
                    adapter.gotoPractice(sectionIds, listItem)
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
