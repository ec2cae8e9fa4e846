package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.AdxAdExchange

class RightBottomImpLoader(
    private val vm: PhotographViewModel,
    private val resourceId: String
) {
    suspend operator fun invoke() {
        // The status keeps resourceId alongside the exchange. On failure it is reset, so no
        // earlier exchange survives.
        vm.repository.fetchAdxAdExchange(resourceId).fold(
            { exchange: AdxAdExchange ->
                vm.dispatch { s -> s.copy(loadImpStatus = PhotographViewModel.LoadImpStatus(true, exchange, resourceId)) }
            },
            { vm.dispatch { s -> s.copy(loadImpStatus = PhotographViewModel.LoadImpStatus()) } }
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
