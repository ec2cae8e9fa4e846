/*
 * Wraps an upstream flow so that collecting it subscribes the upstream through a private
 * collector. That collector checks each value as it arrives before forwarding it, so nothing is
 * buffered and the dialog's state is read for every value.
 */
package com.dradenor.parent.activity.cyladex.dialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the status codes 1 to 3, and only while the dialog's selected index lies within [values].
 */
class FilteredIntFlow(
    private val upstream: Flow<Int>,
    private val values: List<Int>,
    private val dialog: SynReadyPracticeDialog
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilteredCollector(collector, values, dialog))
    }

    private class FilteredCollector(
        private val downstream: FlowCollector<Int>,
        private val values: List<Int>,
        private val dialog: SynReadyPracticeDialog
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // selectedIndex is read on every emit; with three values, indexes 0 to 2 pass, while
            // -1 or 3 drop the value silently.
            if (value in listOf(1, 2, 3) && dialog.selectedIndex in 0 until values.size) {
                downstream.emit(value)
            }
        }
    }
}
