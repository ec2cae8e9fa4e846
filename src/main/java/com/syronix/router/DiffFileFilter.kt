/*
 * Selects files whose name ends in ".diff" for CacheFiles.deleteDiffFiles. Its patch hook goes
 * through CacheFiles' redirect field, not one of its own.
 */
package com.syronix.router

import com.meituan.robust.PatchProxy
import java.io.File
import java.io.FileFilter

class DiffFileFilter : FileFilter {

    override fun accept(pathname: File?): Boolean {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(pathname),
            null,
            CacheFiles.changeQuickRedirect,
            true,
            10206,
            arrayOf<Class<*>>(File::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (rr.isSupported) return rr.result as Boolean
        // A null entry is rejected instead of dereferenced.
        pathname ?: return false
        return pathname.name.endsWith(".diff")
    }
}
