/*
 * Holds one book entry for a list: its title, grade and semester ids with their names, chubanshe,
 * a cover string, a click listener and a label. The title, gradeName, semesterName, chubanshe and
 * bookCover setters first offer the write to a hot patch through PatchProxy, and store the value
 * only when no patch claims it. equals and hashCode make the same check before they compare
 * fields. Both cover the same eight fields in the same order, so equal items always hash alike.
 */
package app.ui.dialog2

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BookItem {
    var title: String = ""
        set(value) {
            // When the patch reports the call as supported, the patch has handled the write and
            // the field keeps its old value here. The other guarded setters below work the same
            // way.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25711, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * gradeId and semesterId have plain setters with no patch check, unlike the name fields beside
     * them.
     */
    var gradeId: Int = 0
    var gradeName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25712, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var semesterId: Int = 0
    var semesterName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25713, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var chubanshe: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25714, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var bookCover: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25715, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var onClick: View.OnClickListener? = null
    /** The kind of book that the list shows under its title, such as a maths textbook. */
    var label: String = ""

    /**
     * The no-argument constructor forwards to the Int one, whose argument is never read, so both
     * leave every field at its default.
     */
    constructor() : this(0) {
    }

    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) {
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25719, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is BookItem) return false

        if (title != other.title) return false
        if (gradeId != other.gradeId) return false
        if (gradeName != other.gradeName) return false
        if (semesterId != other.semesterId) return false
        if (semesterName != other.semesterName) return false
        if (chubanshe != other.chubanshe) return false
        if (bookCover != other.bookCover) return false
        // The listener is compared with its own equals, so two items with the same text but
        // different listener objects differ unless that listener class says otherwise. label is
        // not compared, so items that differ only in label are equal.
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25718, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (patch.isSupported) return patch.result as Int

        // Each step multiplies by 31 and adds the next field. With every string empty, both ids 0
        // and no listener, each step adds 0, so the result is 0.
        var result = title.hashCode()
        result = 31 * result + gradeId
        result = 31 * result + gradeName.hashCode()
        result = 31 * result + semesterId
        result = 31 * result + semesterName.hashCode()
        result = 31 * result + chubanshe.hashCode()
        result = 31 * result + bookCover.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserInfoInitBookItem(title=$title, gradeId=$gradeId, gradeName=$gradeName, semesterId=$semesterId, semesterName=$semesterName, chubanshe=$chubanshe, bookCover=$bookCover, onClick=$onClick)"
    }

    companion object {
        /**
         * PatchProxy consults this field on every guarded call. While it stays null, each method
         * runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
