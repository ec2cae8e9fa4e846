package com.dradenor.calrevan.correct.v3.ui

/**
 * Callback that asks the loading activity to show its batch options.
 */
class ShowBatchOptionsAction(
    private val activity: V3CorrectLoadingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showBatchOptions()
    }
}
