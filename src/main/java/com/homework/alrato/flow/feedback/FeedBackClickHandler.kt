package com.homework.alrato.flow.feedback

import android.app.Activity
import android.content.Context
import app.dialog.ToastUtil
import auction.AdFreeType
import ads.AdActionRunner
import com.homework.alrato.model.local.FeedBackModel
import com.homework.fastad.model.AdPos
import com.meituan.robust.ChangeQuickRedirect

/**
 * The feedback on a flow ad: the ad it is about ([feedBackModel]), the ad's close action
 * ([actionRunner]) and where an ad-free grant goes ([resultCallback]); the reason picked in its
 * list ([fallbackText]) is sent when nothing is typed.
 */
class FeedBackClickHandler(
    @JvmField val activity: Activity,
    @JvmField val adPos: AdPos,
    @JvmField val feedBackModel: FeedBackModel,
    @JvmField val actionRunner: AdActionRunner,
    @JvmField val resultCallback: (AdFreeType) -> Unit
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** the feedback's dialogs */
    @JvmField
    val toast = ToastUtil()

    /** the text box's scroll height while no keyboard takes room */
    @JvmField
    var maxScrollHeight = 0

    @JvmField
    var fallbackText = ""

    val context: Context
        get() = activity

    /** The feedback closes the ad without a reason. */
    fun handleFeedback() {
        actionRunner.invoke()
    }

    fun dismiss() {
        toast.dismissDialog()
    }

    /** The fuller feedback page was closed: the whole feedback closes with it. */
    fun onCloseClick() {
        dismiss()
    }
}
