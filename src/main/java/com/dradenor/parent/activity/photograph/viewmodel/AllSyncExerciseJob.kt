package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.GradePanelState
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
        // On success the panel replaces the grade panel state. On failure the panel is cleared and
        // hasError is set, so the view can tell a failed fetch from one not yet done.
        vm.repository.fetchPracticeGradePanel(grade, semester, ywBook, mathBook, source, enBookId).fold(
            { panel: ParentPracticeGradePanel ->
                vm.dispatch { s -> s.copy(gradePanel = GradePanelState(panel)) }
            },
            { vm.dispatch { s -> s.copy(gradePanel = GradePanelState(null, hasError = true)) } }
        )
    }
}
