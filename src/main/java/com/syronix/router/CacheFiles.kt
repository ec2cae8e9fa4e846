/*
 * Measures how much the app's files directory holds against a 400 MB limit and deletes cached
 * module files picked by file filters. Every method first passes its arguments to PatchProxy.proxy
 * with its own method index; when the result is supported, that result is returned and the body
 * below is skipped. The static entry points in the companion share one private instance and one
 * redirect field, which DiffFileFilter and ExcludeNameFileFilter also use.
 */
package com.syronix.router

import android.content.Context
import appcontext.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import logger.ErrorReporter
import java.io.File
import storage.StorageUtils

class CacheFiles private constructor() {

    // True when the files directory holds more than deltaStorage megabytes
    private fun hasEnoughStorage(context: Context, deltaStorage: Long): Boolean {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(context, deltaStorage),
            this,
            changeQuickRedirect,
            false,
            10201,
            arrayOf<Class<*>>(Context::class.java, Long::class.javaPrimitiveType!!),
            Boolean::class.javaPrimitiveType
        )
        if (rr.isSupported) return rr.result as Boolean
        val filesDir = context.filesDir
        // 1048576 is 1024 × 1024 bytes, and Long division truncates. For example, 420,000,000
        // bytes gives 400 (not 400.54), and 400 > 400 is false, so a folder must reach 401 whole
        // megabytes before this returns true.
        return StorageUtils.folderSize(filesDir) / 1048576 > deltaStorage
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val instance = CacheFiles()

        @JvmStatic
        fun hasEnoughStorage(): Boolean {
            val rr = PatchProxy.proxy(
                arrayOfNulls<Any?>(0),
                null,
                changeQuickRedirect,
                true,
                10199,
                arrayOfNulls<Class<*>>(0),
                Boolean::class.javaPrimitiveType
            )
            if (rr.isSupported) return rr.result as Boolean
            // Uses the application context with a fixed limit of 400 MB.
            return instance.hasEnoughStorage(AppContextHolder.application, 400)
        }

        @JvmStatic
        fun deleteFilesExcept(moduleDir: File, vararg excludedNames: String) {
            val rr = PatchProxy.proxy(
                arrayOf<Any?>(moduleDir, excludedNames),
                null,
                changeQuickRedirect,
                true,
                10202,
                arrayOf<Class<*>>(File::class.java, Array<String>::class.java),
                Void.TYPE
            )
            if (rr.isSupported) return
            // listFiles returns null when moduleDir is not a readable directory, and then nothing
            // is deleted. The filter keeps every ".diff" file and every ".tar" file whose name is
            // not in excludedNames.
            val files = moduleDir.listFiles(ExcludeNameFileFilter(excludedNames)) ?: return
            for (file in files) {
                try {
                    // The Boolean from delete() is ignored, so a file that silently fails to
                    // delete is not reported; only thrown errors reach the catch.
                    file.delete()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ErrorReporter.report(e)
                }
            }
        }

        @JvmStatic
        fun deleteDiffFiles(moduleDir: File) {
            val rr = PatchProxy.proxy(
                arrayOf<Any?>(moduleDir),
                null,
                changeQuickRedirect,
                true,
                10203,
                arrayOf<Class<*>>(File::class.java),
                Void.TYPE
            )
            if (rr.isSupported) return
            // Only names ending in ".diff" are selected. Unlike deleteFilesExcept, no ".tar" files
            // are touched.
            val files = moduleDir.listFiles(DiffFileFilter()) ?: return
            for (file in files) {
                try {
                    file.delete()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
