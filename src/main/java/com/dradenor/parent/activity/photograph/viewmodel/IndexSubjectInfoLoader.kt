package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra

class IndexSubjectInfoLoader(
    private val vm: PhotographViewModel,
    private val gradeId: Int,
    private val semester: Int,
    private val mathBookId: Int,
    private val ywBookId: Int,
    private val englishBookId: Int,
    private val supportHMS: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    // Failures are ignored; only a successful result updates the state.
    suspend operator fun invoke() {
        // On failure the previous index subject state stays in place, because no dispatch happens.
        vm.repository.fetchPracticeIndexVajra(gradeId, semester, mathBookId, ywBookId, englishBookId, supportHMS).onSuccess { vajra: ParentPracticeIndexVajra ->
            vm.dispatch { s -> s.copy(indexSubjectStatus = PhotographViewModel.IndexSubjectStatus(vajra)) }
        }
    }
}
