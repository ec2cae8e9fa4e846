/*
 * Builds a cleaned form of the cuid once and caches it for the life of the process.
 */
package com.dradenor.parent.base.launch

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException

object ValidateIDUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun getValidateCuid(cuid: String): String? {

        val result = PatchProxy.proxy(arrayOf(cuid), null, changeQuickRedirect, true, 27367, arrayOf(String::class.java), String::class.java)
        if(result.isSupported) {
            return result.result as String?
        }

        // The value is only computed while the cache is empty, so later calls return the first
        // result whatever cuid they pass. Example: "ab-12|0" becomes "ab-12", then "ab12", and is
        // returned as "ab12|0".
        if (validateCuid.isNullOrEmpty()) {
            val newCuid = cuid.replace("|0", "")
            validateCuid = newCuid.filter {
                it.isLetterOrDigit()
            }.plus("|0")
        }
        return validateCuid
    }

    private var validateCuid: String? = ""

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
