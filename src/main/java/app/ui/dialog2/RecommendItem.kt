/*
 * Describes one recommended entry by an image URL and a fallback drawable resource id. The imgUrl
 * setter, equals and hashCode each let a hot patch held in changeQuickRedirect take over before
 * running their own body. Equality and hashing both use the two fields, so equal items share a
 * hash.
 */
package app.ui.dialog2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RecommendItem() {
    var imgUrl: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25793, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var defaultDrawable: Int = 0

    /**
     * This constructor sets only the fallback drawable, so imgUrl stays empty until it is
     * assigned.
     */
    constructor(defaultDrawable: Int) : this() {
        this.defaultDrawable = defaultDrawable
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25797, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return (patch.result as Boolean)
        }
        if (this === other) return true
        if (other !is RecommendItem) return false

        if (imgUrl != other.imgUrl) return false
        if (defaultDrawable != other.defaultDrawable) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25796, arrayOfNulls<Class<*>>(0), Int::class.java)
        if (patch.isSupported) {
            return (patch.result as Int)
        }
        // An empty imgUrl hashes to 0, so the result then equals defaultDrawable: for a drawable
        // of 7, 31 * 0 + 7 = 7.
        var result = imgUrl.hashCode()
        result = 31 * result + defaultDrawable
        return result
    }

    override fun toString(): String {
        return "UserInfoInitRecommendItem(imgUrl=$imgUrl, defaultDrawable=$defaultDrawable)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
