/*
 * Fallback IPermission created by CorrectProviderAdapter. It gives empty tip strings, never
 * reports a permission as always denied and ignores status updates, so its answers stay the same
 * whatever is set. Each method first lets a Robust patch supply the result.
 */
package com.dradenor.calrevan.export

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.base.GRPType

open class DefaultPermission : IPermission {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun getCameraPermissionTip(context: Context): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 11717, arrayOf(Context::class.java), String::class.java)
        if (result.isSupported) return result.result as String
        // Empty tip text for any context.
        return ""
    }

    override fun getStoragePermissionTip(context: Context): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 11718, arrayOf(Context::class.java), String::class.java)
        if (result.isSupported) return result.result as String
        return ""
    }

    override fun isAlwaysDenyPermission(context: Context, permissionType: GRPType): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context, permissionType),
            this,
            changeQuickRedirect,
            false,
            11719,
            arrayOf(Context::class.java, GRPType::class.java),
            Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        // Returns false here, which is consistent with the setter below storing nothing.
        return false
    }

    override fun setAlwaysDenyPermissionStatus(
        context: Context,
        permissionType: GRPType,
        isAlwaysDenied: Boolean,
    ) {
        // The Boolean is passed to the patch as a byte, 1 or 0. Without a patch the call has no
        // effect, so isAlwaysDenyPermission still returns false afterwards.
        if (PatchProxy.proxy(arrayOf(context, permissionType, (if (isAlwaysDenied) 1 else 0).toByte()), this, changeQuickRedirect, false, 11720, arrayOf<Class<*>?>(Context::class.java, GRPType::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) return
    }
}
