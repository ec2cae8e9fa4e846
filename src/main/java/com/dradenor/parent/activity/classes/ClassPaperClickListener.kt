/*
 * Handles a tap on a class homework row by first deferring to any redirect registered in
 * changeQuickRedirect, then dropping taps that come within 800 ms of the last accepted one or
 * while the adapter's listener reports busy. An accepted tap is routed by the item: type 2 opens a
 * full-screen web page for the student paper, type 1 goes to the listener's quality handler, a
 * nonzero submit id goes to the listener's task handler, and anything else asks the adapter to
 * load sections with the shared builder.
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

/**
 * lastClickTime is a shared holder, so every listener built with the same Ref shares one debounce
 * window.
 */
class ClassPaperClickListener(
    private val lastClickTime: Ref.LongRef,
    private val adapter: HomeworkListAdapter,
    private val item: Homework_stlist.ListItem,
    private val builder: StringBuilder
) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                20003,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val curTime = SystemClock.elapsedRealtime()
        // The time is stored before the busy check, so a tap refused for being busy still restarts
        // the window; e.g. accepted at 1000 ms, a tap at 1500 is ignored and one at 1900 passes.
        if (curTime - lastClickTime.element > 800) {
            lastClickTime.element = curTime
            if (adapter.listener?.isBusy() == true) {
                return
            }
            when {
                // The order of the branches matters: an item of type 1 or 2 never reaches the
                // submit id check, even when it has one.
                item.type == 2 -> {
                    val url =
                        WebUrlUtil.appendParam("zyb://parent-expand/page/classStuPaperDetail", "type", "2")
                    val webUrl = WebUrlUtil.appendParam(
                        WebUrlUtil.appendParam(
                            WebUrlUtil.appendParam(
                                WebUrlUtil.appendParam(
                                    url,
                                    "class_id",
                                    item.class_id.toString()
                                ),
                                "homework_id",
                                item.homework_id.toString()
                            ), "submitIds",
                            item.submitInfo.submit_id.toString()
                        ), "comment_status", item.show_status.toString()
                    )
                    val finalUrl = WebUrlUtil.appendParam(webUrl, "ZybStatusBarStyle", "dark")
                    adapter.activity.startActivity(
                        ZybWebActivity.createNoTitleBarFullScreenIntent(
                            adapter.activity,
                            finalUrl
                        )
                    )
                }
                item.type == 1 -> {
                    adapter.listener?.onTaskClickQuality(item)
                }
                (item.submitInfo?.submit_id ?: 0L) != 0L -> {
                    adapter.listener?.onTaskClick(item)
                }
                else -> {
                    adapter.launchSectionLoad(builder, item)
                }
            }
        }
    }

}
