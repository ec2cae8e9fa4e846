/*
 * Exposes the device brand and model, read once from Build when the object initialises, and
 * compares them with one fixed brand and model pair. If PatchProxy reports the call as supported,
 * its result is returned instead of the comparison.
 */
package app.device

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DeviceInfo {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val brand: String = Build.BRAND

    @JvmField
    val model: String = Build.MODEL

    fun isHuaweiBlm00(): Boolean {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            31285,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        return if (patchRedirect.isSupported) patchRedirect.result as Boolean else "HUAWEI" == brand && "BLM-00" == model
    }
}
