/*
 * Holds one Chinese textbook part: part id, part name, text name, word count and an ordered list
 * of ChineseModule entries, with equality and hashing over all five. Comparing or hashing two
 * sections recurses into ChineseModule.equals and hashCode for each module in list order. Each of
 * those module calls first runs its own patch check. Every override here also begins with a Robust
 * PatchProxy call, and a patch that handles the call replaces the normal result.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class ChineseSection(
) : BaseSection() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var partId:Int = 0

    /**
     * If a loaded patch takes this call, the field is not assigned here, and any update is left to
     * the patch.
     */
    var partName:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25355,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Uses the same patch hook as partName, so a handled call leaves this field untouched.
     */
    var textName:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25356,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var wordCount:Int = 0

    /**
     * A null list and an empty ArrayList are unequal. They also hash differently: null counts as 0
     * here, and an empty list hashes to 1 under the java.util.List contract.
     */
    var chineseModules:ArrayList<ChineseModule>? = null


    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25360,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is ChineseSection) return false

        if (partId != other.partId) return false
        if (partName != other.partName) return false
        if (textName != other.textName) return false
        if (wordCount != other.wordCount) return false
        if (chineseModules != other.chineseModules) return false

        return true
    }

    /**
     * The hash chains partId, partName, textName, wordCount and chineseModules with multiplier 31.
     * For example, partId 2, name hashes a and b, wordCount 3 and null modules give
     * 31*(31*(31*(31*2+a)+b)+3).
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25359,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = partId
        hash = 31 * hash + partName.hashCode()
        hash = 31 * hash + textName.hashCode()
        hash = 31 * hash + wordCount
        hash = 31 * hash + (chineseModules?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "SynChineseSection(partId=$partId, partName=$partName, textName=$textName, wordCount=$wordCount, chineseModules=$chineseModules)"
    }
}
