/*
 * Holds one English textbook unit: an id, a name prefix and suffix, and an ordered list of
 * EnglishModule entries. Equality and hashing cover all four fields. Comparing two units recurses
 * through EnglishModule into EnglishExample. Every override first asks the Robust PatchProxy, and
 * the patched result wins when the call is supported.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class EnglishSection(
) : BaseSection() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var unitId:Int = 0

    /**
     * If a patch handles the call, the value is not stored here.
     */
    var unitNamePrefix:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25376,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Unlike unitNamePrefix, this setter has no patch hook, so every assignment is stored
     * directly.
     */
    var unitNameSuffix:String = ""

    var engModules:ArrayList<EnglishModule>? = null


    /**
     * The two name parts are compared separately. A split of "AB" + "" does not equal "A" + "B",
     * even though the joined names match.
     */
    override fun equals(other: Any?):Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25381,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is EnglishSection) return false

        if (unitId != other.unitId) return false
        if (unitNamePrefix != other.unitNamePrefix) return false
        if (unitNameSuffix != other.unitNameSuffix) return false
        if (engModules != other.engModules) return false

        return true
    }

    /**
     * For example, unitId 1, prefix hash p, suffix hash s and null modules give
     * 31*(31*(31*1+p)+s).
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25380,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = unitId
        hash = 31 * hash + unitNamePrefix.hashCode()
        hash = 31 * hash + unitNameSuffix.hashCode()
        hash = 31 * hash + (engModules?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "SynEnglishSection(unitId=$unitId, unitNamePrefix=$unitNamePrefix, unitNameSuffix=$unitNameSuffix, engModules=$engModules)"
    }
}
