/*
 * Fetches activity-entrance data once through the view model's repository and passes the outcome
 * to dispatchFetch: UiStateMapper(1) on failure, or PhotographStateReducer built from the fetched
 * value on success.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.passport.UiStateMapper
import com.dradenor.parent.activity.photograph.PhotographStateReducer
import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

/**
 * 获取活动信息
 */
internal class SpecialActiveLoader(
    private val model: PhotographViewModel
) {
    suspend fun load() {
        val result = model.repository.fetchActivityEntrance(
            "1",
            JSONObject().toString(),
            "0",
            ""
        )
        // Because failure is checked first, getOrThrow here only runs on a successful Result and
        // so does not throw.
        if (result.isFailure) PhotographViewModel.dispatchFetch(model, UiStateMapper(1))
        else PhotographViewModel.dispatchFetch(model, PhotographStateReducer(result.getOrThrow(), 1))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
