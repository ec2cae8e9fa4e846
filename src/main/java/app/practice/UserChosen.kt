/*
 * Records a user's selection of grade and semester and of three books, each book with an id, a
 * name and a cover, plus an ignoreSet flag. Instances are Serializable. Only the eight String
 * setters consult PatchProxy before storing. equals and hashCode cover all fourteen properties and
 * each offers itself to the proxy first.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.Serializable

class UserChosen constructor(
    gradeId: Int = 0, gradeName: String = "",
    semesterId: Int = 0, semesterName: String = "",
    mathBookId: Int = 0, mathBookName: String = "",
    mathBookCover: String = "",
    ywBookId: Int = 0, ywBookName: String = "",
    ywBookCover: String = "",
    enBookId: Int = 0, enBookName: String = "",
    enBookCover: String = "",
    ignoreSet: Boolean = false
) : Serializable {
    /**
     * The Int and Boolean properties use default accessors, so writes to them never reach
     * PatchProxy.
     */
    var gradeId: Int = gradeId
    var gradeName: String = gradeName
        set(value) {
            // Property initializers write the backing field directly, so constructor arguments are
            // stored even when a patch would intercept later assignments. A patched setter returns
            // early and leaves the old value in place.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25446,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var semesterId: Int = semesterId
    var semesterName: String = semesterName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25447,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var mathBookId: Int = mathBookId
    var mathBookName: String = mathBookName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25448,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var mathBookCover: String = mathBookCover
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25449,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var ywBookId: Int = ywBookId
    var ywBookName: String = ywBookName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25450,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var ywBookCover: String = ywBookCover
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25451,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var enBookId: Int = enBookId
    var enBookName: String = enBookName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25452,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var enBookCover: String = enBookCover
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25453,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var ignoreSet: Boolean = ignoreSet

    /** ignoreSet under the name the photograph tab's views read it by. */
    val isIgnoreSet: Boolean
        get() = ignoreSet


    /**
     * Ids and names are compared in declaration order, and any single difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25457,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is UserChosen) return false

        if (gradeId != other.gradeId) return false
        if (gradeName != other.gradeName) return false
        if (semesterId != other.semesterId) return false
        if (semesterName != other.semesterName) return false
        if (mathBookId != other.mathBookId) return false
        if (mathBookName != other.mathBookName) return false
        if (mathBookCover != other.mathBookCover) return false
        if (ywBookId != other.ywBookId) return false
        if (ywBookName != other.ywBookName) return false
        if (ywBookCover != other.ywBookCover) return false
        if (enBookId != other.enBookId) return false
        if (enBookName != other.enBookName) return false
        if (enBookCover != other.enBookCover) return false
        if (ignoreSet != other.ignoreSet) return false

        return true
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25456,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A 31-based fold over the same fourteen properties that equals checks. For example,
        // gradeId 2 and a gradeName hash of 5 give 31 * 2 + 5 = 67 after the second step.
        var result = gradeId
        result = 31 * result + gradeName.hashCode()
        result = 31 * result + semesterId
        result = 31 * result + semesterName.hashCode()
        result = 31 * result + mathBookId
        result = 31 * result + mathBookName.hashCode()
        result = 31 * result + mathBookCover.hashCode()
        result = 31 * result + ywBookId
        result = 31 * result + ywBookName.hashCode()
        result = 31 * result + ywBookCover.hashCode()
        result = 31 * result + enBookId
        result = 31 * result + enBookName.hashCode()
        result = 31 * result + enBookCover.hashCode()
        // The flag is folded in as 1231 for true and 1237 for false, the same pair
        // java.lang.Boolean.hashCode uses.
        result = 31 * result + (if (ignoreSet) 1231 else 1237)

       return result
    }

    override fun toString(): String {
        return "UserChosen(gradeId=$gradeId, gradeName=$gradeName, semesterId=$semesterId, semesterName=$semesterName, mathBookId=$mathBookId, mathBookName=$mathBookName, mathBookCover=$mathBookCover, ywBookId=$ywBookId, ywBookName=$ywBookName, ywBookCover=$ywBookCover, enBookId=$enBookId, enBookName=$enBookName, enBookCover=$enBookCover, ignoreSet=$ignoreSet)"
    }

    /**
     * Shared by every instance; each proxied setter, equals and hashCode read it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
