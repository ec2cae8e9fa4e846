/*
 * Provides the ShareListener held by ShareNewActivity, and it reacts to no share event. Each
 * callback first lets PatchProxy run a handler registered through changeQuickRedirect and return
 * early; otherwise it walks every ShareFile channel to Unit.
 */
package com.dradenor.calrevan.share

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareNewListener : ShareListener {
    override fun onShareStart(thirdPartyShareType: ShareFile) {
        // isSupported is true only when changeQuickRedirect holds a handler for this call with
        // these argument types. In that case the handler has already run and the default body is
        // skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType),
                this,
                changeQuickRedirect,
                false,
                15978,
                arrayOf<Class<*>?>(ShareFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing to do for any channel
        when (thirdPartyShareType) {
            // All five channels end in Unit, so a starting share leaves the activity and its views
            // untouched. The success and error callbacks below follow the same match, and errCode
            // and errorStr are not read.
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> Unit
        }
    }

    override fun onShareSuccess(thirdPartyShareType: ShareFile) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType),
                this,
                changeQuickRedirect,
                false,
                15980,
                arrayOf<Class<*>?>(ShareFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing to do for any channel
        when (thirdPartyShareType) {
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> Unit
        }
    }

    override fun onShareError(thirdPartyShareType: ShareFile, errCode: Int, errorStr: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType, errCode, errorStr),
                this,
                changeQuickRedirect,
                false,
                15979,
                arrayOf<Class<*>?>(ShareFile::class.java, Integer.TYPE, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing to do for any channel
        when (thirdPartyShareType) {
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> Unit
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
