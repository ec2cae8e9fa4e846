/*
 * Holds one math textbook section: chapter id and name, book id, section name and an ordered list
 * of MathModule entries. Equality and hashing cover all five fields. Comparing two sections
 * recurses through each MathModule into its amount options and example. Every override first
 * checks the Robust PatchProxy and returns the patch's result when it supports the call.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class MathSection(
) : BaseSection() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var chapterId:Int = 0

    /**
     * If a patch handles this setter, the assignment below does not run.
     */
    var chapterName:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25397,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var bookId:Int = 0

    /**
     * Uses the same early-return hook as chapterName when the call is patched.
     */
    var sectionName:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25398,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * A null list is unequal to an empty one. It hashes as 0, while an empty list hashes as 1
     * under the java.util.List contract.
     */
    var mathModules:ArrayList<MathModule>? = null


    /**
     * Modules are compared pairwise in list order, so the same modules in a different order make
     * the sections unequal.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25402,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is MathSection) return false

        if (chapterId != other.chapterId) return false
        if (chapterName != other.chapterName) return false
        if (bookId != other.bookId) return false
        if (sectionName != other.sectionName) return false
        if (mathModules != other.mathModules) return false

        return true
    }

    /**
     * For example, chapterId 1, chapter name hash c, bookId 2, section name hash s and null
     * modules give 31*(31*(31*(31*1+c)+2)+s).
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25401,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = chapterId
        hash = 31 * hash + chapterName.hashCode()
        hash = 31 * hash + bookId
        hash = 31 * hash + sectionName.hashCode()
        hash = 31 * hash + (mathModules?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "SynMathSection(chapterId=$chapterId, chapterName=$chapterName, bookId=$bookId, sectionName=$sectionName, mathModules=$mathModules)"
    }
}
