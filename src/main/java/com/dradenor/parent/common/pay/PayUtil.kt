package com.dradenor.parent.common.pay

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment

object PayUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The WeChat app id depends on the app variant, and is fixed when the object is first loaded.
     */
    internal var APP_ID_WX: String = if (AppEnvironment.isSecondaryApp()) "YOUR_WX_APP_ID_1" else "YOUR_WX_APP_ID_2"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 28004,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
