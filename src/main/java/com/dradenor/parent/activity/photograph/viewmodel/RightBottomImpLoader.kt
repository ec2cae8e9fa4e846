package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.AdxAdExchange

class RightBottomImpLoader(
    private val vm: PhotographViewModel,
    private val resourceId: String
) {
    suspend operator fun invoke() {
        // The helper keeps resourceId alongside the exchange. On failure it is set to null, so no
        // earlier helper survives.
        vm.repository.fetchAdxAdExchange(resourceId).fold(
            { exchange: AdxAdExchange ->
                vm.dispatch { s -> s.copy(rightBottomImpressionHelper = AdxAdExchangeHelper(resourceId, exchange)) }
            },
            { vm.dispatch { s -> s.copy(rightBottomImpressionHelper = null) } }
        )
    }
}
