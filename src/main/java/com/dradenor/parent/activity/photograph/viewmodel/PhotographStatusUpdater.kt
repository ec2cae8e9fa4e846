package com.dradenor.parent.activity.photograph.viewmodel

import callback.ShareCallback
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.InterestState
import com.dradenor.parent.activity.web.actions.CustomShareAction

// Mode 0 clears the interest state; any other mode forwards to the share action.
class PhotographStatusUpdater(val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        // For mode 0, p1 must be a PhotographStatus. Any other type throws ClassCastException
        // here.
        0 -> (p1 as PhotographViewModel.PhotographStatus).copy(interest = InterestState(null))
        else -> CustomShareAction.onDingTalkShareSuccess(p1 as ShareCallback.ShareChannel?)
    }
}
