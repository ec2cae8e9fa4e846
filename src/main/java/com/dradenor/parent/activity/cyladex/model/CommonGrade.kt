/*
 * Holds one serializable grade with an id, a name, a default flag and its mutable list of
 * CommonSemester entries. Like CommonBook, it writes toString, hashCode and equals by hand over
 * all four fields behind Robust patch checks. The semesters list's own equality and hash decide
 * part of each result.
 */
package com.dradenor.parent.activity.cyladex.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class CommonGrade(
    var gradeId: Int = 0,
    var gradeName: String = "",
    var isDefault: Boolean = false,
    var semesters: MutableList<CommonSemester> = mutableListOf()
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24396, arrayOf(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else "CommonGrade(gradeId=" + gradeId + ", gradeName=" + gradeName + ", isDefault=" + isDefault + ", semesters=" + semesters + ")"
    }

    public override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24397, arrayOf(), Integer.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // gradeId is multiplied by 31 three times, so gradeId 3 contributes 3 × 29,791 = 89,373
        // before the name, flag and list hashes are mixed in. The result follows current contents,
        // so it changes whenever a field or the semesters list changes.
        return (((gradeId * 31 + gradeName.hashCode()) * 31) + (if (isDefault) 1 else 0)) * 31 + semesters.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            24398,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is CommonGrade) {
            return false
        }
        val grade = other
        return if (gradeId != grade.gradeId) {
            false
        } else if (gradeName != grade.gradeName) {
            false
        } else if (isDefault != grade.isDefault) {
            // List equality is element by element in order, so the same semesters in a different
            // order make two grades unequal.
            false
        } else semesters == grade.semesters
    }
}
