package com.homework.alrato.flow.feedback

import android.app.Activity
import app.dialog.SidePaddingDialogBuilder
import app.dialog.ToastUtil
import auction.AdFreeType
import com.homework.alrato.model.local.FeedBackModel
import com.homework.fastad.model.AdPos
import com.meituan.robust.ChangeQuickRedirect

/**
 * The fuller feedback page that the last row of a flow ad's feedback list opens: it belongs to
 * the feedback ([listener]) that opened it and closes through [feedbackDialog].
 */
class FeedBackPresenter(
    @JvmField val activity: Activity,
    @JvmField val adPos: AdPos,
    @JvmField val feedBackModel: FeedBackModel,
    @JvmField val listener: FeedBackClickHandler,
    @JvmField val actionRunner: () -> Any?,
    @JvmField val resultCallback: (AdFreeType) -> Unit
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val feedbackDialog = ToastUtil()

    /** the page's dialog, once it is built */
    @JvmField
    var dialogBuilder: SidePaddingDialogBuilder? = null

    @JvmField
    var maxScrollHeight = listener.maxScrollHeight

    /** the report reason picked in the list ("" while none is) */
    @JvmField
    var selectedItems = ""

    /** Cancelling the page closes the feedback with it. */
    @JvmField
    val dismissListener = DismissListener { listener.dismiss() }

    fun interface DismissListener {
        fun onDismiss()
    }
}
