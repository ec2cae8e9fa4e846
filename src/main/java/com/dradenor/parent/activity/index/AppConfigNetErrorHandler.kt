/*
 * Error callback for the app-config request. Unless a PatchProxy patch handles the call, it forces
 * PHOTOGRAPH_SYNC_PRACTICE_DOWN to true. So a failed request turns that flag on, while a
 * successful one through AppConfigHandler stores the server's syncPracticeDown value.
 */
package com.dradenor.parent.activity.index

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference

class AppConfigNetErrorHandler : Net.ErrorListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(netError: NetError?) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(netError),
                this,
                changeQuickRedirect,
                false,
                19259,
                arrayOf(NetError::class.java),
                Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }

        // netError itself is never inspected; any exception from the write is swallowed.
        try {
            PreferenceHelper.setBoolean(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN, true)
        } catch (t: Exception) {
        }

    }
}
