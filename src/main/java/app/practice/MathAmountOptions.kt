/*
 * Holds a list of integer choices and the currently chosen value. The explicit equals, hashCode
 * and toString replace the ones the data class would generate, while copy and componentN functions
 * are still generated from both constructor properties. Each override first defers to a Robust
 * patch when one handles the call.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class MathAmountOptions(
    var values:List<Int>? = null,
    var currentValue:Int = 0
) {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * currentValue is not checked against values, so it may hold a number absent from the list.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25385,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is MathAmountOptions) return false

        if (values != other.values) return false
        return currentValue == other.currentValue
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25384,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        // With values null and currentValue 5, the hash is 0*31+5 = 5. With values [1], the List
        // hash is 31*1+1 = 32, giving 32*31+5 = 997.
        return (values?.hashCode() ?: 0) * 31 + currentValue
    }

    override fun toString(): String {
        return "SynMathAmountOptions(values=$values, currentValue=$currentValue)"
    }

}
