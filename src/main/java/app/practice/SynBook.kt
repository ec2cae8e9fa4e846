/*
 * Wraps one nullable list, groupSections, and equality and hashing both rest on that list. equals
 * and hashCode each first offer the call to PatchProxy with the shared changeQuickRedirect. If the
 * proxy reports isSupported, the patched result is returned and the body below is skipped.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class SynBook {
    @JvmField
    var groupSections: ArrayList<*>? = null
    override fun equals(other: Any?): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25341,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is SynBook) {
            return false
        }
        val book: SynBook = other
        // Nullable == is used here, so two books whose lists are both null are equal; otherwise
        // the lists' own equals decides.
        return groupSections == book.groupSections
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25340,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null list hashes to 0, which stays consistent with equals treating two null lists as
        // equal.
        return groupSections?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SynBook(groupSections=" + groupSections + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
