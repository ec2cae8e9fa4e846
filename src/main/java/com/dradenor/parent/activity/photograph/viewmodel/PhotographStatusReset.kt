/*
 * Maps a photograph status to a copy whose user grade info holds null; all other fields stay
 * unchanged.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.UserGradeInfoStatus

class PhotographStatusReset : (PhotographViewModel.PhotographStatus) -> PhotographViewModel.PhotographStatus {
    override fun invoke(s: PhotographViewModel.PhotographStatus) = s.copy(userGradeInfoStatus = UserGradeInfoStatus(null))
}
