/*
 * Builds a fixed set of NetErrorInfo values once, when the object is first initialized, keeping
 * five of them in fields and discarding the results of the other calls. Every value comes from
 * createErrorCode, which first lets the patch proxy supply a result and otherwise asks
 * NetErrorInfo.obtain. The fields are assigned inside init, so they are set before any caller can
 * read them.
 */
package app.net.errors

import com.baidu.homework.common.net.NetErrorInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object NetErrorCodes {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val serverBusyCode: NetErrorInfo

    @JvmField
    val loginRequiredCode: NetErrorInfo

    @JvmField
    val rateLimitCode: NetErrorInfo

    @JvmField
    val maintenanceCode: NetErrorInfo

    @JvmField
    val networkUnavailableCode: NetErrorInfo

    /**
     * Calls run in the order written, and each val field is assigned exactly once here; calls
     * without a third argument take the default showToast of false.
     */
    init {
        createErrorCode(
            821001,
            ""
        )
        createErrorCode(
            821002,
            ""
        )
        serverBusyCode = createErrorCode(
            821003,
            "",
            true
        )
        loginRequiredCode =
            createErrorCode(821102, "", true)
        rateLimitCode =
            createErrorCode(821400, "", true)
        maintenanceCode =
            createErrorCode(821006, "", true)
        createErrorCode(
            820201,
            ""
        )
        createErrorCode(821407, "", true)
        createErrorCode(821099, "", true)
        createErrorCode(
            821097,
            ""
        )
        networkUnavailableCode = createErrorCode(-1108, "", false)
        createErrorCode(823014, "", true)
        createErrorCode(823027, "", true)
        createErrorCode(823019, "", true)
    }

    /**
     * showToast is passed to the proxy as a byte, 1 or 0, while the declared parameter type stays
     * boolean; when the proxy reports isSupported, its result is returned as is and obtain is
     * never called.
     */
    fun createErrorCode(errorNo: Int, tip: String?, showToast: Boolean = false): NetErrorInfo {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(errorNo, tip, (if (showToast) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            13452,
            arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Boolean::class.javaPrimitiveType!!
            ),
            NetErrorInfo::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as NetErrorInfo
        }
        // A failed creation is retried once.
        return try {
            NetErrorInfo.obtain(
                errorNo,
                tip,
                showToast
            )!!
        } catch (ex: RuntimeException) {
            // Only a RuntimeException triggers this second attempt, and a failure here propagates
            // to the caller; a null from the first obtain raises a NullPointerException through
            // !!, which also leads here.
            NetErrorInfo.obtain(
                errorNo,
                tip,
                showToast
            )!!
        }
    }
}
