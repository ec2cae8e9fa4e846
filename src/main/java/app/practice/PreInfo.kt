/*
 * Holds a math book id and a grade id as a serializable value, and equality and hashing use both
 * fields. Only hashCode first offers the call to Robust's PatchProxy, through the shared
 * changeQuickRedirect. equals and toString always run their own bodies.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.Serializable

class PreInfo(var mathBookId: Int = 0, var gradeId: Int = 0) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PreInfo) {
            return false
        }
        val that: PreInfo = other
        if (mathBookId != that.mathBookId) {
            return false
        }
        if (gradeId != that.gradeId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25337,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Both fields feed the hash, so objects that are equal hash alike. For example, mathBookId
        // 3 and gradeId 5 give 3 * 31 + 5 = 98.
        return (mathBookId) * 31 + gradeId
    }

    override fun toString(): String {
        return "PreInfo(mathBookId=" + mathBookId + ", gradeId=" + gradeId + ')'
    }

    /**
     * Shared by every instance; PatchProxy reads it to decide whether a patch replaces a method
     * body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
