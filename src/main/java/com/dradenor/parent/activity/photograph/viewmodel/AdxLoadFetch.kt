package com.dradenor.parent.activity.photograph.viewmodel

import ad.banner.PhotographBannerData

/** The IMP banners of the photograph tab came: the status carries them. */
class AdxLoadCompleteFetch(private val bannerItems: MutableList<PhotographBannerData>) :
    (PhotographViewModel.PhotographStatus) -> PhotographViewModel.PhotographStatus {

    override fun invoke(status: PhotographViewModel.PhotographStatus): PhotographViewModel.PhotographStatus =
        status.copy(photographBannerImpStatus = PhotographViewModel.PhotographBannerImpStatus(bannerItems))
}

/** The IMP banners failed or none was kept: the status carries no banners. */
class AdxLoadErrorFetch : (PhotographViewModel.PhotographStatus) -> PhotographViewModel.PhotographStatus {

    override fun invoke(status: PhotographViewModel.PhotographStatus): PhotographViewModel.PhotographStatus =
        status.copy(photographBannerImpStatus = PhotographViewModel.PhotographBannerImpStatus())
}
