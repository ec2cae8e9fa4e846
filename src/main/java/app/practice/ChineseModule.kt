/*
 * Holds one Chinese practice module: a text id, a url and an optional list of SynChineseExample
 * items, with equality and hashing over those three fields. Each overridden method first passes
 * its call to the Robust PatchProxy. When a loaded patch reports the call as supported, the
 * patch's result is returned or its assignment stands in for the normal body.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class ChineseModule(
) : ConfigBean() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var textId:Int = 0

    /**
     * When a patch handles this setter, the assignment below is skipped, so the backing field
     * keeps its old value unless the patch sets it.
     */
    var url:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25350,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var examples:ArrayList<SynChineseExample>? = null


    /**
     * super.equals is not called, so nothing inherited from ConfigBean takes part. examples are
     * compared with ArrayList.equals, element by element in order, and a null list never equals an
     * empty one.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25354,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is ChineseModule) return false

        if (textId != other.textId) return false
        if (url != other.url) return false
        if (examples != other.examples) return false

        return true
    }

    /**
     * Fields are folded in declaration order with multiplier 31. For example, textId 1, url hash h
     * and null examples give 31*(31*1+h) = 961+31h, wrapping on Int overflow. Every input is a
     * mutable var, so an instance must not change while it is stored in a hashed collection.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25353,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = textId
        hash = 31 * hash + url.hashCode()
        hash = 31 * hash + (examples?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "SynChineseModule(textId=$textId, url=$url, examples=$examples)"
    }
}
