/*
 * Fetches the user's grade panel from the repository and passes dispatchFetch an update built from
 * the outcome: m_2(1) on failure, or CallbackDispatcher carrying the panel and 2 on success.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import androidx.room.support.m_2
import com.homework.alrato.strategy.CallbackDispatcher

/**
 * 获取用户年级信息
 */
internal class UserGradeLoader(
    private val model: PhotographViewModel
) {
    suspend fun load() {
        val result = model.repository.fetchUserGradePanel()
        if (result.isFailure) {
            PhotographViewModel.dispatchFetch(model, m_2(1))
        } else {
            // The isFailure check above means getOrThrow cannot throw here.
            val panel = result.getOrThrow()
            PhotographViewModel.dispatchFetch(model, CallbackDispatcher(panel, 2))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
