/*
 * Handles a successful reward-claim response by reporting 0 at once, then playing the reward
 * animation and, on its result 1, reporting 1 and reloading study tasks.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentTaskApplyaward

class PhotographNewFragmentToReceiveRewardsClosure(
    private val fragment: PhotographNewFragment,
    private val callback: ResultCallback<Int>?,
    private val targetView: View
) : NetRequest.ResponseListener<ParentTaskApplyaward?>() {

    override fun onResponse(data: ParentTaskApplyaward?) {
        callback?.callback(0)
        // A null body stops here, so the caller only ever sees 0.
        data?.let {
            fragment.showReceiveRewardsAnim(targetView, it.awardNum, ResultCallback {
                if (it == 1) {
                    callback?.callback(1)
                    fragment.loadStudyTaskData()
                }
            })
        }
    }
}
