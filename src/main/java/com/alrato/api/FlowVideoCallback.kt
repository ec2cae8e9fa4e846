package com.alrato.api

import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel

/**
 * The API feed ad that ApiFlowExpressAdapter loaded from the ad server: its render model and slot,
 * and the render that shows it ([host], an app.ad.view.AdEventDispatcher once the adapter renders
 * the ad; the adapter shows and destroys the ad through it).
 */
class FlowVideoCallback(@JvmField val apiAdModel: RenderModel, @JvmField val slot: AdSlot) {
    @JvmField
    var host: Any? = null
}
