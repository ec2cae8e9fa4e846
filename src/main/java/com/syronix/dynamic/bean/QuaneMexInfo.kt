/*
 * Describes one loadable resource by id, name, relative path and type, and builds its path from
 * the owning module's directory, a hash and that relative path.
 */
package com.syronix.dynamic.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * Being a data class, its equals, hashCode and copy use only the constructor values and ignore
 * moduleDir; JvmOverloads lets Java callers leave out the last two arguments.
 */
@Keep
data class QuaneMexInfo @JvmOverloads constructor(
        val mId: String,
        val mName: String,
        val mPath: String,
        val mType: Int,
        val mSubType: Int = -1,
        val isThrowSoLoadError: Boolean = false
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays empty until a QuaneMexModuleInfo takes this info; getFilePath then starts with the
     * hash itself.
     */
    var moduleDir: String = ""
        set(moduleDir) {
            if (PatchProxy.proxy(arrayOf<Any>(moduleDir), this, changeQuickRedirect, false, 8482, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = moduleDir
        }

    fun getFilePath(hash: String): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(hash), this, changeQuickRedirect, false, 8483, arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxy.isSupported) {
            // With moduleDir "face/1.0/", hash "abc", mPath "lib.so" and '/' as separator, this
            // yields "face/1.0/abc/lib.so".
            proxy.result as String
        } else moduleDir + hash + File.separator + mPath
    }
}
