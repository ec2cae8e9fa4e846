/*
 * Relays the result of a WeChat share, received as a WxShareHelper.ShareListener, to the web page
 * through CustomShareAction.returnShareState. On success, types wx_friend and wx_circle are first
 * reported to ShareHelper2 with url, image and origin; any other type is only relayed. A failure
 * gives false whatever its code.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.ShareHelper2
import app.share.WxShareHelper

internal class OnActionShareListener(private val shareOpType: String?, private val shareUrl: String?, private val shareImg: String?, private val shareOrigin: String?, private val action: CustomShareAction, private val returnCallback: HybridWebView.JsCallback?) : WxShareHelper.ShareListener {
    override fun onSuccess() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26741,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Example: "wx_circle" is reported with its own id and the page then gets true, while
        // "qq_friend" or null skip the report but still return true.
        when (shareOpType) {
            "wx_friend" -> ShareHelper2.reportShareSuccessWithOrigin(2131296822, shareUrl, shareImg, shareOrigin)
            "wx_circle" -> ShareHelper2.reportShareSuccessWithOrigin(2131296821, shareUrl, shareImg, shareOrigin)
        }
        action.returnShareState(returnCallback, true)
    }

    override fun onFail(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(i)), this, changeQuickRedirect, false, 26742,
                arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        action.returnShareState(returnCallback, false)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
