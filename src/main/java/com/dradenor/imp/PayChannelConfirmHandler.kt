/*
 * Confirms a pay channel chosen from a sheet. It dismisses the sheet before passing the item to
 * the activity with the flag true.
 */
package com.dradenor.imp

import com.dradenor.imp.models.Info
import ui.sheet.SheetDialogFactory

class PayChannelConfirmHandler(
    private val dialogUtil: SheetDialogFactory,
    private val activity: ImpNaActivity
) : (Info.PayChannelListItem) -> Unit {
    override fun invoke(payInfo: Info.PayChannelListItem) {
        dialogUtil.dismissSheet()
        activity.onPayChannelClick(payInfo, true)
    }
}
