/*
 * Loads the app banner info through the view model's repository and stores the outcome in
 * bannerAndSpecialStatus with one dispatch.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo
import com.meituan.robust.ChangeQuickRedirect

class BannerSpecialInfoLoader(
    private val vm: PhotographViewModel
) {
    suspend operator fun invoke() {
        // Either branch replaces the status, so a failed fetch drops any earlier banner info
        // rather than keeping it.
        vm.repository.fetchAppBannerInfo().fold(
            { bannerInfo: ParentAppBannerinfo ->
                vm.dispatch { s -> s.copy(bannerAndSpecialStatus = PhotographViewModel.BannerAndSpecialStatus(bannerInfo)) }
            },
            { vm.dispatch { s -> s.copy(bannerAndSpecialStatus = PhotographViewModel.BannerAndSpecialStatus()) } }
        )
    }

    companion object {
        /** Hot patch hook of the banner status copy (androidx.room.LambdaDispatcher kind 9). */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
