/*
 * Fetches the sync practice index for the five book, grade and semester ids given at construction
 * and reports the outcome through dispatchFetch. A failure resets the sync exercise state, and a
 * success hands the fetched index on for reducing.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.passport.PassportActionHandler

/**
 * 获取同步练习
 */
internal class SyncExerciseLoader(
    private val model: PhotographViewModel,
    private val ywBookId: Int,
    private val gradeId: Int,
    private val semester: Int,
    private val mathBookId: Int,
    private val enBookId: Int
) {
    suspend fun load() {
        val result = model.repository.fetchSyncPracticeIndex(
            ywBookId = ywBookId,
            gradeId = gradeId,
            semester = semester,
            mathBookId = mathBookId,
            enBookId = enBookId
        )
        if (result.isFailure) {
            // Mode 0 of PhotographStatusUpdater2 copies the status with SyncExerciseStatus(false)
            // and keeps every other field.
            PhotographViewModel.dispatchFetch(model, PhotographStatusUpdater2(0))
        } else {
            val index = result.getOrThrow()
            // Success wraps the fetched index in PassportActionHandler, tagged 1.
            PhotographViewModel.dispatchFetch(model, PassportActionHandler(index, 1))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
