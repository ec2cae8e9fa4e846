/*
 * Handles a widget click by tracking HTI_017 with the component name and id, then logging the
 * whole WidgetInfo.
 */
package com.dradenor.imp

import com.dradenor.imp.models.WidgetInfo
import util.Logger2

class WidgetInfoClickHandler(private val activity: ImpNaActivity) :
    (WidgetInfo) -> Unit {
    override fun invoke(info: WidgetInfo) {
        activity.trackHti(
            "HTI_017", "componentName",
            info.componentName, "componentId", info.componentId
        )
        Logger2.log("wInfo:$info")
    }
}
