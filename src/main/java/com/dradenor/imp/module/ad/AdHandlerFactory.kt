/*
 * Chooses the card holder for a channel: AdClickHandler2 for "10696" or "13710", and AdModuleView
 * for every other channel.
 */
package com.dradenor.imp.module.ad

import android.widget.FrameLayout
import com.dradenor.imp.ImpNaActivity

object AdHandlerFactory {

    @JvmStatic
    fun create(
        layout: FrameLayout,
        activity: ImpNaActivity,
        pageActivity: ImpNaActivity?,
        clickHandler: AdClickHandler,
        channel: String): AdCardHolder {
        return if (channel == "10696" || channel == "13710") {
            AdClickHandler2(layout, activity, pageActivity, clickHandler, channel)
        } else AdModuleView(activity, layout, clickHandler)
    }

}
