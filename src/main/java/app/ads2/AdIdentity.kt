/*
 * Value type pairing an app id with a position id; equals and hashCode depend on those two strings
 * alone, and each first lets PatchProxy return a replacement result.
 */
package app.ads2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AdIdentity(
    @JvmField val appId: String,
    @JvmField val posId: String
) {
    /**
     * The text always reports errorCode 0 and an empty message, whatever the instance holds.
     */
    override fun toString() = "ZybAdError(appId=$appId, posId=$posId, errorCode=0, errorMessage=)"

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27685, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Example: an appId hash of 1 and a posId hash of 2 give ((1*31+2)*31+0)*31 = 31713.
        return (((((appId.hashCode() * 31) + posId.hashCode()) * 31) + 0) * 31)
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27686, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other is AdIdentity) return appId == other.appId && posId == other.posId && 0 == 0
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
