/*
 * Reporting endpoints, with defaults, plus an authorization address that starts empty and can be
 * set.
 */
package app.process

import com.tencent.bugly.proguard.q_2

data class UrlMeta(

        val rmonitorDomain: String = q_2.b,

        // 上报授权地址
        var authorizationUrl: String = "",

        // ATTA上报地址
        val attaUrl: String = "https://h.trace.qq.com/kv"
)
