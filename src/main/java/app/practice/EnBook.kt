/*
 * Holds a book-level list of sections typed as BaseSection, so it can carry EnglishSection or any
 * other BaseSection subclass. Equality and hashing defer entirely to that list, and through it to
 * each element's own overridden equals and hashCode. Those element methods run their own Robust
 * patch checks.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class EnBook {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Element comparison uses the runtime subclass's equals, so sections of different subclasses
     * at the same index make the books unequal.
     */
    var synEnSections:ArrayList<BaseSection>? = null


    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25364,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is EnBook) return false

        if (synEnSections != other.synEnSections) return false

        return true
    }

    /**
     * A null list hashes to 0. An empty list hashes to 1 under the java.util.List contract, so the
     * two cases stay distinct.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25363,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        return synEnSections?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SynEnBook(synEnSections=$synEnSections)"
    }
}
