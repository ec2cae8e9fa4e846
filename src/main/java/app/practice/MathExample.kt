/*
 * Holds one math example as a width, a height and a url. Equality and hashing use all three. Both
 * the url setter and each override start with a Robust PatchProxy call that can take over the call
 * when a patch supports it.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MathExample {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var width:Int = 0

    var height:Int = 0

    /**
     * Returns early without assigning when a patch handles the call, so the previous url remains
     * unless the patch sets it.
     */
    var url:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25386,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * Width and height are compared as plain Ints, and url by exact string equality. No super call
     * is involved.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25390,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is MathExample) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (url != other.url) return false

        return true
    }

    /**
     * The order of width and height matters. Width 3, height 4 and url hash u give 31*(31*3+4)+u =
     * 3007+u, while width 4, height 3 give 31*(31*4+3)+u = 3937+u.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25389,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = width
        hash = 31 * hash + height
        hash = 31 * hash + url.hashCode()
        return hash
    }

    override fun toString(): String {
        return "SynMathExample(width=$width, height=$height, url=$url)"
    }
}
