/*
 * Implements AdMarker by dismissing the factory's sheet whenever dismiss is true.
 */
package com.dradenor.imp.module.ad

import ui.sheet.SheetDialogFactory

class AdClickHandler(private val dialogUtil: SheetDialogFactory) : AdMarker {

    override fun handleAdClick(url: String, dismiss: Boolean) {
        if (dismiss) {
            dialogUtil.dismissSheet()
        }
    }
}
