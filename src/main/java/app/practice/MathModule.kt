/*
 * Holds one math module: a section id string, an example string, optional amount options and an
 * optional MathExample. Equality and hashing cover all four fields. Comparing modules recurses
 * into MathAmountOptions and MathExample, and each of those runs its own patch check first. Each
 * override here also begins with a Robust PatchProxy call whose supported result replaces the
 * normal one.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MathModule(
) : ConfigBean() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * sectionId is a String here, not an Int like the ids in the section classes. When a patch
     * handles the call, no value is stored.
     */
    var sectionId:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25391,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Uses the same patch hook as sectionId. A handled call leaves the field unchanged.
     */
    var exampleStr:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25392,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * A null value equals only another null. The nested object is held by reference, so changing
     * it later also changes this module's equality and hash.
     */
    var amountOptions: MathAmountOptions? = null

    var mathExample:MathExample? = null


    /**
     * super.equals is not called, so ConfigBean state is not compared. Nested objects are compared
     * through their own overridden equals.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25396,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is MathModule) return false

        if (sectionId != other.sectionId) return false
        if (exampleStr != other.exampleStr) return false
        if (amountOptions != other.amountOptions) return false
        if (mathExample != other.mathExample) return false

        return true
    }

    /**
     * For example, string hashes a and b with both nested objects null give 31*(31*(31*a+b)) =
     * 29791a+961b.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25395,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = sectionId.hashCode()
        hash = 31 * hash + exampleStr.hashCode()
        hash = 31 * hash + (amountOptions?.hashCode() ?: 0)
        hash = 31 * hash + (mathExample?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "SynMathModule(sectionId=$sectionId, exampleStr=$exampleStr, amountOptions=$amountOptions, mathExample=$mathExample)"
    }
}
