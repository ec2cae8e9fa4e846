/*
 * Predicate that accepts a string only when it has a non-whitespace character, so empty and
 * all-space strings give false. Two Robust patch hooks are checked first, one for the generic
 * signature and one for the String signature.
 */
package app.search3

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object NotBlankFilter : (String) -> Boolean {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(text: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 24476, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (result.isSupported) return result.result as Boolean
        val result1: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 24475, arrayOf<Class<*>>(String::class.java), Boolean::class.javaObjectType)
        if (result1.isSupported) return result1.result as Boolean
        return !text.isBlank()
    }
}
