package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.GradePanelState
import com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo

class BannerSpecialInfoLoader(
    private val vm: PhotographViewModel
) {
    suspend operator fun invoke() {
        vm.repository.fetchAppBannerInfo().fold(
            { bannerInfo: ParentAppBannerinfo ->
                val banners = bannerInfo.banners.orEmpty()
                // A null banner list from the server becomes an empty list. hasLoaded is still
                // true, so an empty result counts as finished loading.
                vm.dispatch { s -> s.copy(bannerList = BannerListState(banners, hasLoaded = true)) }
            },
            { vm.dispatch { s -> s.copy(gradePanel = GradePanelState(null)) } }
        )
    }
}
