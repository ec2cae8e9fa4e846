/*
 * Passes DDShareUtil share results to the activity; a success is recorded under the view id of the
 * DD share entry.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.DDShareUtil

internal class ShareNewActivityShareDdListener(private val shareDd: ShareNewActivityShareDDClosure) :
    DDShareUtil.OnShareStatusListener {
    override fun onSuccess() {
        shareDd.activity.statShareSuccess(R.id.common_share_ll_dd)
    }

    override fun onFail(code: Int) {
    }
}
