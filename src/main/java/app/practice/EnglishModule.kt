/*
 * Holds one English module: a url and an optional ordered list of EnglishExample items. Equality
 * and hashing cover only these two fields. Comparing modules recurses into EnglishExample.equals
 * for each list element. Each override first defers to a Robust patch when one handles the call.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.ArrayList

class EnglishModule : ConfigBean() {

    companion object {
        // Set by the Robust hotfix framework when a patch for this class is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * If a loaded patch handles the call, this setter returns before storing the value.
     */
    var url:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25371,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var examples:ArrayList<EnglishExample>? = null


    /**
     * super.equals is not called, so any state inherited from ConfigBean is ignored. Lists must
     * hold equal examples in the same order.
     */
    override fun equals(other: Any?):Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25375,
                arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is EnglishModule) return false

        if (url != other.url) return false
        if (examples != other.examples) return false

        return true
    }

    /**
     * For example, url hash u and null examples give 31*u + 0 = 31u. A non-null list adds its
     * java.util.List hash, which depends on element order.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25374,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }

        var hash = url.hashCode()
        hash = 31 * hash + (examples?.hashCode() ?: 0)
        return hash
    }

    /**
     * textId is printed as a fixed 0 because this class holds no field of that name.
     */
    override fun toString(): String {
        return "SynEnglishModule(textId=0, url=$url, examples=$examples)"
    }
}
