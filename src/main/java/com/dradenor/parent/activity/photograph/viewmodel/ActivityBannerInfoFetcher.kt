/*
 * Requests the activity entrance through the view model's repository and reports the outcome
 * through dispatchFetch: the payload on success, a separate value on failure. It must run inside a
 * coroutine.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import androidx.room.l_2
import androidx.room.support.q_2
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance

class ActivityBannerInfoFetcher(private val viewModel: PhotographViewModel) {

    suspend fun fetch() {
        val result = viewModel.repository.fetchActivityEntrance("", "", "0", "100,101")
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked first.
            val actentrance: ParentActivityActentrance = result.getOrThrow()
            viewModel.dispatchFetch(l_2(actentrance, 5))
        } else {
            viewModel.dispatchFetch(q_2(1))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
