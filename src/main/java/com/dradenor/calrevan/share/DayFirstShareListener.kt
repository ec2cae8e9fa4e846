/*
 * Implements ShareListener so that no share event changes anything here. Each of the three
 * callbacks first offers the call to PatchProxy, then matches every ShareFile channel to Unit.
 */
package com.dradenor.calrevan.share

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DayFirstShareListener : ShareListener {
    override fun onShareStart(thirdPartyShareType: ShareFile) {
        // PatchProxy reports isSupported only when changeQuickRedirect holds a handler for this
        // call. The method then returns at once; otherwise the default body below runs.
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType),
                this, changeQuickRedirect, false, 15930, arrayOf<Class<*>>(
                    ShareFile::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // Nothing to do for any channel
        when (thirdPartyShareType) {
            // Every ShareFile value listed here maps to Unit, so a started, successful or failed
            // share (the same match in the two callbacks below) ends with no effect.
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> Unit
        }
    }

    override fun onShareSuccess(thirdPartyShareType: ShareFile) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType),
                this, changeQuickRedirect, false, 15932, arrayOf<Class<*>>(
                    ShareFile::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // Nothing to do for any channel
        when (thirdPartyShareType) {
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> Unit
        }
    }

    override fun onShareError(thirdPartyShareType: ShareFile, errCode: Int, errorStr: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(thirdPartyShareType, errCode, errorStr),
                this, changeQuickRedirect, false, 15931, arrayOf<Class<*>?>(
                    ShareFile::class.java, Integer.TYPE, String::class.java
                ), Void.TYPE
            ).isSupported
        ) return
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
