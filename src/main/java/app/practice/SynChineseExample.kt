/*
 * Holds one character entry made of four string properties and the int charId. Each string setter
 * first asks PatchProxy whether a patch takes over. If one does, the setter returns without
 * storing the value. equals and hashCode compare all five values, and each also offers itself to
 * the proxy first.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SynChineseExample {
    var pinyin: String = ""
        set(value) {
            // When a patch reports isSupported, the early return leaves the backing field
            // unchanged, so the patch must store the value itself if it should stick. The setters
            // of pinyinReform, charName and yuYinUrl below follow the same rule.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25342,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var pinyinReform: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25343,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    var charName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25344,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    @JvmField
    var charId: Int = 0

    var yuYinUrl: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25345,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * Fields are checked in declaration order, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25349,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is SynChineseExample) {
            return false
        }
        val that: SynChineseExample = other
        if (pinyin != that.pinyin) {
            return false
        }
        if (pinyinReform != that.pinyinReform) {
            return false
        }
        if (charName != that.charName) {
            return false
        }
        if (charId != that.charId) {
            return false
        }
        if (yuYinUrl != that.yuYinUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25348,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // The hashes are folded with a factor of 31 and silently wrap on Int overflow. For
        // example, field hashes 1, 2, 3, charId 4 and hash 5 give ((((1*31+2)*31+3)*31+4)*31+5) =
        // 986115.
        return (((((pinyin.hashCode()) * 31 + pinyinReform.hashCode()) * 31 + charName.hashCode()) * 31 + charId) * 31 + yuYinUrl.hashCode())
    }

    override fun toString(): String {
        return "SynChineseExample(pinyin=" + pinyin + ", pinyinReform=" + pinyinReform + ", charName=" + charName + ", charId=" + charId + ", yuYinUrl=" + yuYinUrl +
                ')'
    }

    /**
     * Shared by all instances; every proxied accessor above reads it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
