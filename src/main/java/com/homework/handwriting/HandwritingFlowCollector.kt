/*
 * Suspend lambda that subscribes the activity to its view model's search result state. Each value
 * is handed to a SearchResultStateCollector through collectLatest. That call cancels handling of
 * an older value when a newer one arrives, so only the latest state finishes processing.
 */
package com.homework.handwriting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.homework.handwriting.viewmodel.HandwritingViewModel
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class HandwritingFlowCollector (private val activity: HandwritingSearchActivity) : suspend (CoroutineScope) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Collects the search result state while the activity is at least CREATED
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel: HandwritingViewModel = activity.getViewModel()
        viewModel.searchResultState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collectLatest(SearchResultStateCollector(activity))
    }
}
