/*
 * Mutable row model with text fields, two ids, a flag and two click listeners, with equals,
 * hashCode and toString written over all nine properties. The string setters, equals and hashCode
 * first offer the call to a patch hook and skip their own body when it reports support.
 */
package app.photograph2

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PhotographSyncExeItem {

    /**
     * Each custom setter stores the value only when the patch hook declines, so a supported hook
     * leaves the field unchanged. chapterId, hasEngRead and the listeners are plain properties
     * with no hook.
     */
    var bookCover = ""//（教材封面）
        set(value) {if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22013, arrayOf(String::class.java), Void.TYPE).isSupported){ return };field = value}
    var sectionName = ""//（章节名称）
        set(value) {if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22014, arrayOf(String::class.java), Void.TYPE).isSupported){ return };field = value}
    var chapterName = ""//（第几课）
        set(value) {if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22015, arrayOf(String::class.java), Void.TYPE).isSupported){ return };field = value}
    var chapterId = 0
    var sectionId = ""
        set(value) {if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22016, arrayOf(String::class.java), Void.TYPE).isSupported){ return };field = value}
    var grade = ""
        set(value) {if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22017, arrayOf(String::class.java), Void.TYPE).isSupported){ return };field = value}
    var hasEngRead = false
    var onClickListener: View.OnClickListener? = null
    var secondOnClickListener: View.OnClickListener? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun equals(other: Any?): Boolean {
        // The listeners take part in equality, so two items with identical text but different
        // listener instances are unequal unless the listener types define their own equals.
        val patchResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 22021, arrayOf(Any::class.java), Boolean::class.java);if(patchResult.isSupported){ return patchResult.result as Boolean };if (this === other) return true
        if (other !is PhotographSyncExeItem) return false

        if (bookCover != other.bookCover) return false
        if (sectionName != other.sectionName) return false
        if (chapterName != other.chapterName) return false
        if (chapterId != other.chapterId) return false
        if (sectionId != other.sectionId) return false
        if (grade != other.grade) return false
        if (hasEngRead != other.hasEngRead) return false
        if (onClickListener != other.onClickListener) return false
        if (secondOnClickListener != other.secondOnClickListener) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same nine fields that equals uses with the usual multiplier of 31, and
        // Kotlin's hashCode on a null listener gives 0. Every field is mutable, so changing one
        // after the item is placed in a hash set or used as a map key makes it unfindable there.
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22020, arrayOf(), Int::class.java);if(patchResult.isSupported){ return patchResult.result as Int };var result = bookCover.hashCode()
        result = 31 * result + sectionName.hashCode()
        result = 31 * result + chapterName.hashCode()
        result = 31 * result + chapterId
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + grade.hashCode()
        result = 31 * result + hasEngRead.hashCode()
        result = 31 * result + onClickListener.hashCode()
        result = 31 * result + secondOnClickListener.hashCode()
        return result
    }

    override fun toString(): String {
        // The second listener is printed under the name onClickListener2.
        return "PhotographSyncExeItem(bookCover=$bookCover, sectionName=$sectionName, chapterName=$chapterName, chapterId=$chapterId, sectionId=$sectionId, grade=$grade, hasEngRead=${hasEngRead}, onClickListener=$onClickListener, onClickListener2=$secondOnClickListener)"
    }
}
