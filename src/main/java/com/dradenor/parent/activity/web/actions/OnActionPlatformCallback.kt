/*
 * Relays the outcome of a share made through ShareHelper to the web page via
 * CustomShareAction.returnShareState: true on completion, false on cancel or error. On completion,
 * shares of type qq_friend or qq_zone are also reported to ShareHelper2 with url, image and
 * origin; other types are only relayed. An error with a non-empty message also shows that message
 * as a toast.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.ToastUtils
import app.share.ShareHelper
import app.share.ShareHelper2

/**
 * The same instance is handed to OnActionShareFileCallback and OnActionShareFileQqCallback, which
 * give it to ShareHelper as the listener for file shares.
 */
internal class OnActionPlatformCallback(private val shareOpType: String?, private val shareUrl: String?, private val shareImg: String?, private val shareOrigin: String?, private val action: CustomShareAction, private val returnCallback: HybridWebView.JsCallback?) : ShareHelper.PlatformActionListener() {

    override fun onComplete() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26751,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Example: "qq_zone" is reported with its own id and the page then gets true, while
        // "wx_friend" or null match no branch and skip the report.
        when (shareOpType) {
            "qq_friend" -> ShareHelper2.reportShareSuccessWithOrigin(2131296816, shareUrl, shareImg, shareOrigin)
            "qq_zone" -> ShareHelper2.reportShareSuccessWithOrigin(2131296817, shareUrl, shareImg, shareOrigin)
        }
        action.returnShareState(returnCallback, true)
    }

    override fun onCancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26753,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        action.returnShareState(returnCallback, false)
    }

    override fun onError(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 26752,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The page is told false before the toast, and also when the message is empty and no toast
        // is shown.
        action.returnShareState(returnCallback, false)
        if (msg.isEmpty()) {
            return
        }
        ToastUtils.showToast(msg)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
