package com.dradenor.calrevan.correct.v3.ui

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend function object that builds the intent for the result screen from the given result data,
 * opening it at the given initial page.
 */
class ResultIntentBuilder(
    private val activity: V3CorrectLoadingActivity,
    private val data: V3CorrectResultData,
    private val initialPage: Int,
) : suspend (CoroutineScope) -> Intent {
    override suspend fun invoke(scope: CoroutineScope): Intent {
        return V3CorrectResultActivity.createIntent(activity, data, initialPage)
    }
}
