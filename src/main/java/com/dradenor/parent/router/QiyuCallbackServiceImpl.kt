/*
 * Routes a callback string to a destination. It first keeps only the part after a targetUrl=
 * marker and decodes it, if there is such a marker. It then sends the URL to in-app routing, the
 * app's web activity or a system VIEW intent, chosen by its scheme and host. The host check can be
 * answered by a patch under id 28469 instead.
 */
package com.dradenor.parent.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.qiyu.api.IQiyuCallbackService
import com.dradenor.parent.utils.IntentUtil

@Route(path = "/app/qiyu/qiyuCallbackService")
class QiyuCallbackServiceImpl : IQiyuCallbackService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A host is allowed when it equals an entry or ends with a dot plus that entry, ignoring case.
     */
    @JvmField
    val allowedDomains = arrayOf(
        "syronix.com",
        "yukework.com",
        "yukeweb.com",
        "syronix.cc",
        "dradenor.com",
        "suanshubang.com"
    )

    override fun init(context: Context?) {

    }

    override fun notifyCallback(context: Context, content: String?) {
        // Returns at once when a patch handles the call or the content is null or empty.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, content),
                this,
                changeQuickRedirect,
                false,
                28468,
                arrayOf<Class<*>>(Context::class.java, String::class.java),
                Void.TYPE
            ).isSupported || TextUtils.isEmpty(content)
        ) {
            return
        }
        var targetUrl: String = content!!.trim().toString()
        // 取targetUrl=之后的内容进行跳转
        if (targetUrl.contains("targetUrl=")) {
            val index = targetUrl.indexOf("targetUrl=")
            targetUrl = targetUrl.substring(index + "targetUrl=".length)
            targetUrl = Uri.decode(targetUrl)
        }
        if (!targetUrl.startsWith("http://", false) && !targetUrl.startsWith("https://", false) && !targetUrl.startsWith("zyb://", false)) {
            // 非http、https或zyb链接，进行应用内跳转
            try {
                // Failures here are printed and swallowed, with no external fallback.
                IntentUtil.openUrl(ActivityTracker.getCurrentActivity(), targetUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        } else if(targetUrl.startsWith("zyb://", false)){
            context.startActivity(
                ZybWebActivity.createIntent(context, targetUrl)
            )
            return
        } else {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(targetUrl),
                this,
                changeQuickRedirect,
                false,
                28469,
                arrayOf<Class<*>>(String::class.java),
                Boolean::class.javaPrimitiveType
            )
            val isAllowed = if (!result.isSupported) {
                val host = Uri.parse(targetUrl).host
                // For example, m.syronix.com matches by suffix and xsyronix.com matches neither
                // rule; a URL without a host is rejected.
                host != null && allowedDomains.any {
                    host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)
                }
            } else {
                result.result as Boolean
            }
            if (isAllowed) {
                context.startActivity(
                    ZybWebActivity.createIntent(context, targetUrl)
                )
                return
            }
        }

        // 其余统一外部跳转
        try {
            // Only http or https URLs with a host that is not allowed reach this; errors such as
            // no matching app are printed and ignored.
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val targetUri = Uri.parse(targetUrl)
            intent.data = targetUri
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
