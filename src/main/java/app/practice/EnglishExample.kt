/*
 * Holds one English example, the source text and its translation, as two non-null strings.
 * Equality and hashing use both strings. Every override and both setters start with a Robust
 * PatchProxy call, and a patch that reports the call as supported takes it over.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class EnglishExample {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When a patch handles this setter, the assignment below is skipped, and the old text remains
     * unless the patch changes it.
     */
    var originalText:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25365,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Uses the same hook as originalText, so a handled call also leaves this field unassigned.
     */
    var translation:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25366,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * Both strings must match exactly. String comparison is case-sensitive, so "Hi" and "hi" make
     * two examples unequal.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25370,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is EnglishExample) return false

        if (originalText != other.originalText) return false
        if (translation != other.translation) return false

        return true
    }

    /**
     * The two string hashes are combined in order. Text hash a and translation hash b give 31*a+b,
     * so swapping the two strings generally changes the hash.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25369,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = originalText.hashCode()
        hash = 31 * hash + translation.hashCode()
        return hash
    }

    override fun toString(): String {
        return "SynEnglishExample(originalText=$originalText, translation=$translation)"
    }
}
