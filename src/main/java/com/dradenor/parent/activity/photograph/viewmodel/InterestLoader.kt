package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import app.submission.ParentLatestVcChecker

class InterestLoader(
    private val vm: PhotographViewModel,
    private val gradeId: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    suspend operator fun invoke() {
        // When the version check passes, no request is made. The interest state is set with no
        // list.
        if (ParentLatestVcChecker.isVersionEligible()) {
            vm.dispatch { s -> s.copy(interestStatus = PhotographViewModel.InterestStatus()) }
            return
        }
        // A failed fetch stores an interest state with no list.
        vm.repository.fetchMediaIndexList(gradeId).fold(
            { list: ParentMediaIndexList -> vm.dispatch { s -> s.copy(interestStatus = PhotographViewModel.InterestStatus(list)) } },
            { vm.dispatch { s -> s.copy(interestStatus = PhotographViewModel.InterestStatus()) } }
        )
    }
}
