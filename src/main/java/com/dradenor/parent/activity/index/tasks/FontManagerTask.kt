/*
 * Runs on the home screen's task queue. It requests the font configuration with
 * FontSuccessListener and FontErrorListener, then reports the permission authorization status.
 * Each step has its own error handling, so a failure in one does not stop the other.
 */
package com.dradenor.parent.activity.index.tasks

import android.content.Context
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.common.net.model.v1.ParentarithAppConfig
import com.dradenor.parent.utils.PermissionDialogHelper
import font.FontErrorListener
import font.FontFileProvider
import font.FontSuccessListener
import taskqueue.BaseTask

class FontManagerTask(@JvmField val activity: IndexActivity) : BaseTask("fontManager") {

    init {
        timeoutMillis = 3000
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20549, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        // When a patch registered on FontFileProvider handles this call, the font request is
        // skipped, but the authorization report below still runs.
        if (!PatchProxy.proxy(arrayOf<Any>(activity), FontFileProvider, FontFileProvider.changeQuickRedirect, false, 27132,
                arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            try {
                val input = ParentarithAppConfig.Input.buildInput()
                NetRequest.send(activity, input,
                    FontSuccessListener(), FontErrorListener())
            } catch (t: Throwable) {
                // Errors from building or sending the request go to reportCaughtException under
                // the checkFontsAndDownload label instead of propagating.
                BuglyInitializer.reportCaughtException("checkFontsAndDownload error", "Error", t)
            }
        }
        try {
            PermissionDialogHelper.reportAuthorizeStatus()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
