/*
 * Reports a successful DingShareHelper share to the share activity under the matching item id;
 * failures are ignored.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import app.share.DingShareHelper

class DingTalkShareCallback(private val activity: ShareNewActivity) : DingShareHelper.ShareCallback {

    override fun onSuccess() {
        activity.reportShare(R.id.common_share_ll_dd)
    }

    override fun onFail(i: Int) {

    }

}
