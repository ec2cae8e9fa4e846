/*
 * Holds one row of a chapter's practice list as a Serializable value with names, example text,
 * three nested practice-chapter records and two position flags. Value equality is written out by
 * hand. equals and hashCode read the same eleven fields, so items equal by equals also hash the
 * same. Both of them first ask PatchProxy whether a patch answers the call.
 */
package app.chapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import java.io.Serializable

/**
 * Every property is read-only and all but type have defaults, so a row can be built with only the
 * fields it needs. Any non-null nested record must itself be serializable for writing an item to
 * succeed.
 */
class SectionItem (
    val type: Int,
    val chapterName: String = "",
    val sectionId: String = "",
    val sectionName: String = "",
    val exampleStr: String = "",
    val amountOptions: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.AmountOptions? = null,
    val exerciseInfo: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExerciseInfo? = null,
    val exampleImage: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExampleImage? = null,
    val rankInfo: String = "",
    val bottomView: Boolean = false,
    val firstView: Boolean = false) : Serializable {
    override fun equals(other: Any?):Boolean {
        // When a patch in changeQuickRedirect reports isSupported, its Boolean is returned and
        // none of the field checks below run.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23288, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        if (this === other) return true
        if (other !is SectionItem) return false

        if (type != other.type) return false
        if (chapterName != other.chapterName) return false
        if (sectionId != other.sectionId) return false
        if (sectionName != other.sectionName) return false
        if (exampleStr != other.exampleStr) return false
        // The nested records are compared with ==, so two nulls match and non-null values fall
        // back to their own equals.
        if (amountOptions != other.amountOptions) return false
        if (exerciseInfo != other.exerciseInfo) return false
        if (exampleImage != other.exampleImage) return false
        if (rankInfo != other.rankInfo) return false
        if (bottomView != other.bottomView) return false
        if (firstView != other.firstView) return false

        return true
    }

    override fun hashCode():Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23287, arrayOf(), Int::class.java)
        if (proxyResult.isSupported) return proxyResult.result as Int
        // Starts from type and folds each later field in with the multiplier 31, in the same order
        // as equals.
        var result = type
        result = 31 * result + chapterName.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + sectionName.hashCode()
        result = 31 * result + exampleStr.hashCode()
        // A null record contributes 0, the same as an empty string would, so null and empty fields
        // do not move the hash.
        result = 31 * result + (amountOptions?.hashCode() ?: 0)
        result = 31 * result + (exerciseInfo?.hashCode() ?: 0)
        result = 31 * result + (exampleImage?.hashCode() ?: 0)
        result = 31 * result + rankInfo.hashCode()
        // Booleans hash to 1231 for true and 1237 for false, so two items that differ only in
        // firstView end up with hashes exactly 6 apart.
        result = 31 * result + bottomView.hashCode()
        result = 31 * result + firstView.hashCode()
        return result
    }

    override fun toString():String {
        return "SectionsItem(type=$type, chapterName=$chapterName, sectionId=$sectionId, sectionName=$sectionName, exampleStr=$exampleStr, amountOptions=$amountOptions, exerciseInfo=$exerciseInfo, exampleImage=$exampleImage, rankInfo=$rankInfo, bottomView=$bottomView, firstView=$firstView)"
    }

    companion object {
        /**
         * Starts as null; the proxy checks in this class read this static field to find a patch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
