package ads

import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel

/**
 * One loaded feed ad of an ad network between its load and its show: the network's ad object
 * ([adData]), the render model built from its material, its slot, and the renderer that shows it
 * (set by the adapter's show, dropped on release).
 */
class ItemAnimationHelper(
    @JvmField val adData: Any,
    @JvmField val renderModel: RenderModel,
    @JvmField val adSlot: AdSlot
) {
    @JvmField var renderer: Any? = null
}
