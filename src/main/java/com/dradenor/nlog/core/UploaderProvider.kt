/*
 * Supplies an Uploader through a zero-argument call. Each call creates a new one keyed by the
 * application's package name, unless PatchProxy handles the call and returns its own.
 */
package com.dradenor.nlog.core

import com.baidu.homework.base.AppContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object UploaderProvider : () -> Uploader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Uploader {
        val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 15854, arrayOfNulls<Class<*>>(0), Uploader::class.java)
        return if (result.isSupported) {
            result.result as Uploader
        } else {
            Uploader(AppContext.getApplication().packageName)
        }
    }
}
