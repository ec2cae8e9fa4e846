/*
 * Callback through which a dialog task reports whether it showed its dialog.
 */
package com.dradenor.parent.activity.index.dialog

interface DialogTaskListener {

    fun consumerShowEvent(isShow: Boolean)
}
