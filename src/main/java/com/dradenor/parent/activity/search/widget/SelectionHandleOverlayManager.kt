package com.dradenor.parent.activity.search.widget

/**
 * The correction page's stickers: their list in drawing order, which one is selected (shows its
 * handles), and which one a touch in view coordinates hits.
 */
class SelectionHandleOverlayManager {
    val selectionHandleOverlays = ArrayList<SelectionHandleOverlay>()

    fun addItem(item: SelectionHandleOverlay?) {
        if (item != null) {
            selectionHandleOverlays.add(item)
        }
    }

    fun select(item: SelectionHandleOverlay?) {
        for (overlay in selectionHandleOverlays) {
            overlay.handlesVisible = overlay === item
        }
    }

    fun clearSelection() {
        select(null)
    }

    /** The selected sticker whose remove handle is at the point. */
    fun findRemoveHandle(x: Float, y: Float): SelectionHandleOverlay? =
        selectionHandleOverlays.lastOrNull { it.hitRemoveHandle(x, y) }

    /** The selected sticker whose resize handle is at the point. */
    fun findRotateHandle(x: Float, y: Float): SelectionHandleOverlay? =
        selectionHandleOverlays.lastOrNull { it.hitResizeHandle(x, y) }

    /** The topmost sticker (the last drawn) whose frame holds the point. */
    fun findSelect(x: Float, y: Float): SelectionHandleOverlay? =
        selectionHandleOverlays.lastOrNull { it.hitBox(x, y) }
}
