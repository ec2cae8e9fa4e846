/*
 * Handles a tap on a class homework row the same way as ClassPaperClickListener, except that type
 * 1 items also open the paper detail web page instead of calling back into the listener. A
 * redirect in changeQuickRedirect can take over the whole method; otherwise taps within 800 ms of
 * the last accepted one, or while the adapter's listener is busy, are dropped. Accepted taps open
 * a full-screen web page for types 2 and 1, call the listener's task handler for a nonzero submit
 * id, and otherwise ask the adapter to load sections using the shared builder.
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

class ClassPaperWebClickListener(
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
        // When the redirect reports isSupported the call was handled there and this body is
        // skipped.
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                20004,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val curTime = SystemClock.elapsedRealtime()
        // Uses elapsedRealtime so wall-clock changes don't affect the debounce; e.g. with the last
        // accepted tap at 5000 ms, one at 5700 is dropped and one at 5801 is accepted and becomes
        // the new mark.
        if (curTime - lastClickTime.element > 800) {
            lastClickTime.element = curTime
            if (adapter.listener?.isBusy() == true) {
                return
            }
            when {
                // Both web branches send class_id, homework_id, submitIds and comment_status plus
                // a dark status bar style; only the type 2 link also carries type=2 and puts it
                // first.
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
                    val url =
                        WebUrlUtil.appendParam("zyb://parent-expand/page/classStuPaperDetail", "class_id", item.class_id.toString())
                    val webUrl = WebUrlUtil.appendParam(
                        WebUrlUtil.appendParam(
                            WebUrlUtil.appendParam(url,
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
