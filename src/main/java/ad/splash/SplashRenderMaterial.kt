/*
 * Holds five read-only values and compares instances by all five fields. equals and hashCode are
 * written out so that each first lets PatchProxy answer and returns its result when supported.
 * Otherwise each falls back to field-by-field logic that gives equal objects equal hashes.
 */
package ad.splash

import com.homework.fastad.common.model.AdMaterials
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class SplashRenderMaterial(
    val fileMaterial: AdMaterials.FileMaterials?,
    val fileType: Int,
    val templateId: String,
    val mainUrl: String?,
    val useIcon: Boolean
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            2929,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Identical references are equal without comparing any fields.
        if (this === other) {
            return true
        }
        // A data class is final, so this check rejects only null and unrelated types.
        if (other !is SplashRenderMaterial) {
            return false
        }
        // Nullable fields count as equal when both sides are null; fileMaterial relies on its own
        // equals.
        return fileMaterial == other.fileMaterial &&
            fileType == other.fileType &&
            templateId == other.templateId &&
            mainUrl == other.mainUrl &&
            useIcon == other.useIcon
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            2928,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Null fields contribute 0. Example: with fileMaterial null and fileType 2, the hash is 2
        // before templateId is mixed in.
        var hash = fileMaterial?.hashCode() ?: 0
        hash = hash * 31 + fileType
        hash = hash * 31 + templateId.hashCode()
        hash = hash * 31 + (mainUrl?.hashCode() ?: 0)
        // 1231 and 1237 are the hashes java.lang.Boolean gives true and false.
        return hash * 31 + (if (useIcon) 1231 else 1237)
    }
}
