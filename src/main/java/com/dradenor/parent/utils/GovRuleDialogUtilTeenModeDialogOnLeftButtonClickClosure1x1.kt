/*
 * Handles the two buttons of a DialogBuilder dialog. Both buttons dismiss it first. The left
 * button then exits the app for the given activity, the right button runs the callback, and each
 * button records its own click key through GovRuleDialogUtil.teenLog.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.AppExitUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference

class GovRuleDialogUtilTeenModeDialogOnLeftButtonClickClosure1x1 internal constructor(private val dialogUtil: DialogBuilder, private val activity: Activity, private val callback: () -> Unit) : DialogBuilder.DialogButtonListener {

    override fun OnLeftButtonClick() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28959, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        dialogUtil.dismissDialog()
        AppExitUtil.exitApp(activity)
        // The click is logged only after exitApp has returned, so the log call still runs in this
        // method once the exit has been requested.
        GovRuleDialogUtil.teenLog(CommonPreference.TEEN_GUARDIAN_EXIT_APP_CLICK)
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28960, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        dialogUtil.dismissDialog()
        callback.invoke()
        GovRuleDialogUtil.teenLog(CommonPreference.TEEN_GUARDIAN_AGREEMENT_CLICK)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
