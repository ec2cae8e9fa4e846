/*
 * Forwards a selected pay channel to the activity's click handler with the flag false.
 */
package com.dradenor.imp

import com.dradenor.imp.models.Info

class PayChannelSelectHandler(private val activity: ImpNaActivity) :
    (Info.PayChannelListItem) -> Unit {
    override fun invoke(payInfo: Info.PayChannelListItem) {
        activity.onPayChannelClick(payInfo, false)
    }
}
