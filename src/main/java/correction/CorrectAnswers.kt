/*
 * Holds one correction-answer payload: tid lists, main-page entries, one shared page string, and
 * encryption and gzip flags that CorrectionEncoder.encode accepts only as 0 or 1. equals and
 * hashCode are written out so that a PatchProxy patch can replace them. Without a patch they
 * compare and hash every field in declaration order, the same way a generated data-class
 * implementation would.
 */
package correction

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The lists are mutable and commonPageInfo is a var because CorrectionEncoder.encode rewrites them
 * in place on this same instance rather than building a new one.
 */
data class CorrectAnswers(
    @JvmField val tids: MutableList<String>?,
    @JvmField val mainPageInfo: MutableList<String>?,
    @JvmField var commonPageInfo: String?,
    @JvmField val encryption: Int,
    @JvmField val gzip: Int,
    @JvmField val allTids: MutableList<String>?
) {
    /**
     * Lists are compared by content through their own equals, so two instances built from equal
     * lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 14072, arrayOf<Class<*>>(Any::class.java), java.lang.Boolean.TYPE)
        return if (redirect.isSupported) {
            redirect.result as Boolean
        } else {
            if (this === other) {
                true
            } else if (other !is CorrectAnswers) {
                false
            } else if (this.tids != other.tids) {
                false
            } else if (this.mainPageInfo != other.mainPageInfo) {
                false
            } else if (this.commonPageInfo != other.commonPageInfo) {
                false
            } else if (this.encryption != other.encryption) {
                false
            } else if (this.gzip != other.gzip) {
                false
            } else {
                this.allTids == other.allTids
            }
        }
    }

    /**
     * Folds each field in with the multiplier 31, and a null field counts as 0. For example, all
     * nulls with encryption 1 and gzip 0 step through 0, 0, 0, 1, 31 and return 961.
     */
    override fun hashCode(): Int {
        val redirect = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 14071, emptyArray<Class<*>>(), Integer.TYPE)
        if (redirect.isSupported) {
            return redirect.result as Int
        } else {
            var result = this.tids?.hashCode() ?: 0
            result = result * 31 + (this.mainPageInfo?.hashCode() ?: 0)
            result = result * 31 + (this.commonPageInfo?.hashCode() ?: 0)
            result = result * 31 + this.encryption
            result = result * 31 + this.gzip
            return result * 31 + (this.allTids?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        return "V3CorrectAnswers(tids=${this.tids}, mainPageInfo=${this.mainPageInfo}, commonPageInfo=${this.commonPageInfo}, encryption=${this.encryption}, gzip=${this.gzip}, allTids=${this.allTids})"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
