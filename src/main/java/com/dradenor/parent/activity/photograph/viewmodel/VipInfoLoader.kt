/*
 * Requests activity-entrance data with fourth argument "17" and reports through dispatchFetch.
 * Success dispatches FeedbackActionHandler with the result, and failure dispatches StatusClearer,
 * which nulls the vip info status.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.feedback.FeedbackActionHandler

/**
 * 拉取开通 vip 信息
 */
internal class VipInfoLoader(
    private val model: PhotographViewModel
) {
    suspend fun load() {
        // This is the same repository call as SpecialActiveLoader but with different arguments.
        val result = model.repository.fetchActivityEntrance(
            "",
            "",
            "0",
            "17"
        )
        if (result.isFailure) {
            PhotographViewModel.dispatchFetch(model, StatusClearer())
        } else {
            val actentrance = result.getOrThrow()
            PhotographViewModel.dispatchFetch(model, FeedbackActionHandler(actentrance, 2))
        }
    }
}
