/*
 * Copies each outgoing request and rewrites its User-Agent unless the request opts out. It then
 * attaches a DpTicketProvider ticket and proceeds down the chain. The computed User-Agent is
 * cached in UserAgentUtil.fallbackUserAgent and reused by later requests.
 */
package com.dradenor.parent.base

import android.text.TextUtils
import com.dradenor.parent.utils.UserAgentUtil
import ticket.DpTicketProvider
import java.io.IOException
import zyb.okhttp3.Interceptor
import zyb.okhttp3.Request
import zyb.okhttp3.Response

/**
 * 给请求添加标准UA 和 DP-TICKET 的请求头
 * 封装了对ua的处理
 */
class UserAgentTicketInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        // 替换标准ua信息
        if (!"true".equals(request.headers["User-Agent-Forbid-Replace"], ignoreCase = true)) {
            // 固定替换的场景把原本的UA 替换掉
            builder.headers.c("User-Agent")

            // Starting empty means a failed system-property lookup still reaches the getUserAgent
            // fallback.
            var userAgent: String? = ""
            // 优先使用已缓存的UA，否则重新生成并缓存
            if (!TextUtils.isEmpty(UserAgentUtil.fallbackUserAgent)) {
                userAgent = UserAgentUtil.fallbackUserAgent
            } else {
                try {
                    // The empty default covers an unset http.agent, and any exception is ignored,
                    // so both cases lead to the fallback.
                    userAgent = UserAgentUtil.escapeUnicode(System.getProperty("http.agent", ""))
                } catch (ignore: Exception) { }

                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = UserAgentUtil.escapeUnicode(
                        UserAgentUtil.getUserAgent(BaseApplication.getApplication()))
                }
                // An empty result can still be stored, but the isEmpty check above regenerates it
                // on the next request.
                if (userAgent != null) {
                    UserAgentUtil.fallbackUserAgent = userAgent
                }
            }
            builder.headers.a("User-Agent", userAgent)
        }

        // 添加标准ticket信息
        val dpTicket = DpTicketProvider.getTicket()
        // The ticket is added even to requests that opted out of the User-Agent rewrite.
        builder.headers.a("Dp-Ticket", dpTicket)

        return chain.proceed(builder.build())
    }
}
