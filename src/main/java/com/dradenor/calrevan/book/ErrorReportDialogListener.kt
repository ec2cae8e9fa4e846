/*
 * Handles the two buttons of the error-report dialog shown over ExerciseBookActivity. The left
 * button only dismisses the dialog. The right one logs a stats event for the first page of the
 * activity's book data, shows a success toast, then dismisses. Both handlers first let a Robust
 * hot patch take over through PatchProxy and the shared static changeQuickRedirect. pageCount is
 * fixed at construction and sent as a string in the event.
 */
package com.dradenor.calrevan.book

import app.dialog.ToastUtil
import app.net.errors.StatsLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.ToastUtils

/**
 * 报错弹窗的点击事件
 */
class ErrorReportDialogListener(private val pageCount: Int, private val activity: ExerciseBookActivity) :
    ToastUtil.ButtonClickListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 取消
    override fun OnLeftButtonClick() {
        // When a patch set in changeQuickRedirect supports this method, PatchProxy runs it and
        // isSupported ends the handler here.
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                13659,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.dialogUtil.dismissDialog()
    }

    // 确定
    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                13660,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val book = activity.bookData
        val pageInfoList = book?.pageList
        // The event is logged only when bookData and its page list exist and the list is
        // non-empty; the toast and dismissal below run either way.
        if (pageInfoList != null && pageInfoList.isNotEmpty()) {
            // Index 0 is reported, not activity.currentIndex.
            val currentPageInfo = pageInfoList[0]
            // The branches differ only in pageIndex: "1" when from is 2, otherwise "2"; e.g. from
            // = 2 with pageCount 5 logs pageIndex "1" and pageCount "5".
            if (activity.from == 2) {
                StatsLogger.log(
                    "KS_N20_13_2",
                    "search_sid",
                    currentPageInfo.sid,
                    "search_pid",
                    currentPageInfo.pid,
                    "pageIndex",
                    "1",
                    "pageCount",
                    pageCount.toString()
                )
            } else {
                StatsLogger.log(
                    "KS_N20_13_2",
                    "search_sid",
                    currentPageInfo.sid,
                    "search_pid",
                    currentPageInfo.pid,
                    "pageIndex",
                    "2",
                    "pageCount",
                    pageCount.toString()
                )
            }
        }
        ToastUtils.showToast("报错成功")
        activity.dialogUtil.dismissDialog()
    }
}
