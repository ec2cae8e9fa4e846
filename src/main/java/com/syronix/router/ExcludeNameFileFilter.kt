/*
 * Chooses which files CacheFiles.deleteFilesExcept removes from a module directory. It keeps the
 * names to spare and checks them through CacheFiles' patch redirect.
 */
package com.syronix.router

import com.meituan.robust.PatchProxy
import java.io.File
import java.io.FileFilter

class ExcludeNameFileFilter(private val excludedNames: Array<out String>) : FileFilter {

    // Accepts every ".diff" file and every ".tar" file whose name is not excluded
    override fun accept(pathname: File?): Boolean {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(excludedNames, pathname),
            null,
            CacheFiles.changeQuickRedirect,
            true,
            10205,
            arrayOf<Class<*>>(Array<String>::class.java, File::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (rr.isSupported) return rr.result as Boolean
        pathname ?: return false
        // && binds tighter than ||, so the exclusion list applies only to ".tar" names and must
        // match the whole name. With ["a.tar"], "a.tar" is rejected, but "b.tar" and "a.diff" are
        // accepted.
        return pathname.name.endsWith(".diff") ||
                pathname.name.endsWith(".tar") && pathname.name !in excludedNames
    }
}
