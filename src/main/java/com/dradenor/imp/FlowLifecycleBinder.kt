package com.dradenor.imp

import androidx.collection.ArrayMap
import com.dradenor.base.ui.ext.observeStateFirstCollect
import com.dradenor.imp.viewmodel.ImpUiState
import coroutine.CollectScope

// Each call pairs a selector on the UI state with the handler for that part.
class FlowLifecycleBinder(
    private val activity: ImpNaActivity,
) : (kotlinx.coroutines.flow.f<ImpUiState>, CollectScope, ArrayMap<Any?, Any?>) -> Unit {
    /**
     * All ten bindings share one scope and one states map, so each selector is collected
     * separately; a handler runs only when its own slice of the state is collected.
     */
    override fun invoke(flow: kotlinx.coroutines.flow.f<ImpUiState>, scope: CollectScope, states: ArrayMap<Any?, Any?>) {
        // Registration order is the order handlers are attached, not a guarantee of which slice
        // reacts first.
        flow.observeStateFirstCollect(scope, states, LastPcContentAccessor, LastPageContentHandler(activity))
        flow.observeStateFirstCollect(scope, states, ConfigStatusAccessor, PageStateObserver(activity))
        flow.observeStateFirstCollect(scope, states, SubmitOrderStatusRef, PayStateConsumer(activity))
        flow.observeStateFirstCollect(scope, states, ImpUiStatePayListStatusGetter, ImpUiStateObserver(activity))
        flow.observeStateFirstCollect(scope, states, ImpUiStatePayCoinStatusGetter, PayStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, CheckOrderStatusAccessor, CheckOrderStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, PageJsonStatusAccessor, PageListStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, NetPayResultStatusAccessor, PaymentStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, LpcUrlStatusAccessor, LpcUrlStateHandler(activity))
        flow.observeStateFirstCollect(scope, states, AdxAdExchangeStatusAccessor, AdxListStateHandler(activity))
    }
}
