/*
 * Turns the server's grade-upgrade answer into a yes/no result for the caller. It shows the
 * upgrade dialog only when the response is present and its gradeUpShow flag is set, and the
 * callback learns which way it went.
 */
package com.dradenor.parent.activity.user

import android.app.Activity
import app.home.UserUtilCallback
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentUserUpgrade

class GradeUpgradeListener(
    val activity: Activity,
    val callback: UserUtilCallback) : NetRequest.ResponseListener<ParentUserUpgrade>() {

    override fun onResponse(response: ParentUserUpgrade?) {
        // PatchProxy lets an installed patch take over this method: when isSupported is true, the
        // body is skipped and callback is not called.
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 25847,
                arrayOf(Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 25846,
                arrayOf(ParentUserUpgrade::class.java), Void.TYPE).isSupported) return

        // A null response and a gradeUpShow of false are handled the same way, so callback gets
        // false with no dialog.
        if (response == null || !response.gradeUpShow) {
            callback.onResult(false)
            return
        }
        // The dialog is opened before callback.onResult(true), so the caller runs with the dialog
        // already requested.
        UserUtil.showGradeUpgradeDialog(activity, response)
        callback.onResult(true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
