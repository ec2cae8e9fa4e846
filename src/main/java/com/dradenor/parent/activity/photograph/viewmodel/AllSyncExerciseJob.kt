package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel

class AllSyncExerciseJob(
    private val vm: PhotographViewModel,
    private val grade: Int,
    private val semester: Int,
    private val ywBook: Int,
    private val mathBook: Int,
    private val source: Int,
    private val enBookId: Int
) {
    suspend operator fun invoke() {
        // On success the panel becomes the sync exercises' grade selection. On failure the status
        // is still marked loaded, with no selection.
        vm.repository.fetchPracticeGradePanel(grade, semester, ywBook, mathBook, source, enBookId).fold(
            { panel: ParentPracticeGradePanel ->
                vm.dispatch(PracticeGradePanelMapper(vm, panel))
            },
            { vm.dispatch(PracticeGradePanelMapper(vm, null)) }
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
