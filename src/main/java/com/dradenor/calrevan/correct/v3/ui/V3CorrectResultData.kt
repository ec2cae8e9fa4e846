package com.dradenor.calrevan.correct.v3.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import java.io.Serializable
import java.util.ArrayList

/**
 * V3 批改结果页数据，实现 [Serializable] 以便整体传递。
 *
 * @param pages       结果页列表
 * @param fromHistory 是否来自历史记录
 * @param ownerUid    所属用户 uid
 * @param gradeId     年级 id
 * @param abtest      AB 实验字段
 * @param sessionId   会话 id
 * @param multiId     多搜 id
 * @param multiCount  多搜数量
 */
data class V3CorrectResultData(
    val pages: ArrayList<V3CorrectPage>,
    val fromHistory: Boolean = false,
    val ownerUid: Long,
    val gradeId: Int,
    val abtest: String = "{}",
    val sessionId: String = "",
    val multiId: String = "",
    val multiCount: Long = 0L
) : Serializable {

    /**
     * 是否为多搜场景：multiId 非空白且 multiCount > 0。
     */
    val isMultiSearch: Boolean
        get() {
            // A Robust hot patch registered for this getter replaces the computed value; the
            // fallback below runs only when no patch claims the call.
            val patch = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false,
                14555, arrayOf<Class<*>>(), Boolean::class.java
            )
            if (patch.isSupported) {
                return patch.result as Boolean
            }
            // Both conditions are required: a multiId of only spaces or a multiCount of 0 or below
            // means single search even if the other is set.
            return multiId.isNotBlank() && multiCount > 0L
        }

    /**
     * changeQuickRedirect stays null until a patch is loaded, so the getter takes the default path
     * out of the box.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** 序列化版本号。 */
        private const val serialVersionUID = 1L
    }
}
