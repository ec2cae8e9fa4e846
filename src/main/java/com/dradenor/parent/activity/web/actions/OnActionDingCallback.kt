/*
 * Receives the result of a share made through DingShareHelper and relays it to the web page
 * through CustomShareAction.returnShareState. On success the share is first reported to
 * ShareHelper2 with its url, image and origin, and the page is then told true; on failure the page
 * is just told false.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.DingShareHelper
import app.share.ShareHelper2

class OnActionDingCallback internal constructor(private val shareUrl: String?, private val shareImg: String?, private val shareOrigin: String?, private val action: CustomShareAction, private val returnCallback: HybridWebView.JsCallback?) : DingShareHelper.ShareCallback {

    override fun onSuccess() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26745,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The success report is sent before the page is notified.
        ShareHelper2.reportShareSuccessWithOrigin(2131296814, shareUrl, shareImg, shareOrigin)
        action.returnShareState(returnCallback, true)
    }

    override fun onFail(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(i)), this, changeQuickRedirect, false, 26746,
                arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        action.returnShareState(returnCallback, false)
    }

    companion object {
        /**
         * Patch hook read by the PatchProxy checks at the start of onSuccess and onFail.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
