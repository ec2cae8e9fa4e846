package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.InterestState
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import app.submission.ParentLatestVcChecker

class InterestLoader(
    private val vm: PhotographViewModel,
    private val gradeId: Int
) {
    suspend operator fun invoke() {
        // When the version check passes, no request is made. The interest state is marked loaded
        // with no list and no error.
        if (ParentLatestVcChecker.isVersionEligible()) {
            vm.dispatch { s -> s.copy(interest = InterestState(null, hasLoaded = true, hasError = false)) }
            return
        }
        // A failed fetch stores an empty InterestState without setting hasLoaded or hasError
        // explicitly.
        vm.repository.fetchMediaIndexList(gradeId).fold(
            { list: ParentMediaIndexList -> vm.dispatch { s -> s.copy(interest = InterestState(list)) } },
            { vm.dispatch { s -> s.copy(interest = InterestState(null)) } }
        )
    }
}
