/*
 * Wires the activity's handlers to the UI state flow. Each of ten calls selects one part of
 * ImpUiState and hands its value to a matching handler. Every call collects in the same scope with
 * the same states map. Each handler is built fresh here around the one activity, and the binder
 * keeps no other state.
 */
package com.dradenor.imp

import androidx.collection.ArrayMap
import com.dradenor.base.ui.ext.observeStateFirstCollect
import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.CheckOrderState
import com.dradenor.imp.viewmodel.InfoResult
import com.dradenor.imp.viewmodel.PageResult
import com.dradenor.imp.viewmodel.PayResult
import com.dradenor.imp.viewmodel.PayState
import com.dradenor.imp.viewmodel.SubmitOrderResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Each call pairs a selector on the UI state with the handler for that part.
class FlowLifecycleBinder(
    private val activity: ImpNaActivity,
) : (Flow<ImpUiState>, CoroutineScope, ArrayMap<*, *>) -> Unit {
    /**
     * Needed because several property-reference objects are cast to plain selector functions with
     * unchecked generic types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(flow: Flow<ImpUiState>, scope: CoroutineScope, states: ArrayMap<*, *>) {
        flow.observeStateFirstCollect(scope, states, LastPcContentAccessor, LastPageContentHandler(activity))
        flow.observeStateFirstCollect(scope, states, ConfigStatusAccessor, PageStateObserver(activity))
        // These accessors are typed as property references returning Any?, so they are cast to a
        // function of ImpUiState with the result type the handler expects.
        flow.observeStateFirstCollect(scope, states, SubmitOrderStatusRef as (ImpUiState) -> SubmitOrderResult, PayStateConsumer(activity))
        flow.observeStateFirstCollect(scope, states, ImpUiStatePayListStatusGetter as (ImpUiState) -> InfoResult, ImpUiStateObserver(activity))
        flow.observeStateFirstCollect(scope, states, ImpUiStatePayCoinStatusGetter as (ImpUiState) -> PayResult, PayStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, CheckOrderStatusAccessor as (ImpUiState) -> CheckOrderState, CheckOrderStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, PageJsonStatusAccessor as (ImpUiState) -> PageResult, PageListStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, NetPayResultStatusAccessor as (ImpUiState) -> PayState, PaymentStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, LpcUrlStatusAccessor, LpcUrlStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, AdxAdExchangeStatusAccessor, AdxListStateHandler(activity))
    }
}
