/*
 * Handles the network reply that carries the user's info and pushes its grade into the photograph
 * title bar. An invalid grade id hands control to the title bar's error path. A valid one sets the
 * grade label unless skipGradeText is set, and then asks the title bar's photograph handler to
 * refresh when triggerPhotograph is set.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.ParentUserCuidUserInfo

class GradeInfoCallback(
    val skipGradeText: Boolean,
    val titleBarView: PhotographTitleBarView,
    val triggerPhotograph: Boolean
) : NetRequest.ResponseListener<ParentUserCuidUserInfo>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns early, leaving the title bar untouched, when PatchProxy takes the call or the
     * response is null.
     */
    override fun onResponse(response: ParentUserCuidUserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 21683, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 21682, arrayOf<Class<*>>(ParentUserCuidUserInfo::class.java), Void.TYPE).isSupported || response == null) return
        val gradeId = response.user.gradeId
        val validGradeId = UserUtil.isValidGradeId(gradeId)
        // An invalid id stops here, so neither the label update nor the refresh runs.
        if (!validGradeId) {
            titleBarView.handleCuidError(skipGradeText)
            return
        }
        if (!skipGradeText) {
            titleBarView.mTitleBarGrade?.text = UserUtil.getGradeName(gradeId)
        }
        if (triggerPhotograph) {
            titleBarView.handlePhotograph?.refreshAll(null)
        }
    }

}
