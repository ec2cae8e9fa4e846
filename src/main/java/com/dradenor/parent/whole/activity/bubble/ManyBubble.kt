package com.dradenor.parent.whole.activity.bubble

import android.graphics.Path
import dimenUtils.DensityUtils

class ManyBubble() : BaseBubble() {
    @JvmField
    public var offset: Int = 0
    @JvmField
    public var style: Int = 0

    /**
     * Derives all geometry from path. bounds, the centre and the four edges are snapshots, so
     * later edits to path do not update them. The label is one-based: index 0 gets the text "1".
     */
    constructor(index: Int, count: Int, path: Path, style: Int) : this() {
        this.text = (index + 1).toString()
        this.index = index
        this.count = count
        this.path = path
        this.style = style
        // Exact bounds (true) include curve control extents, not just the end points.
        this.path.computeBounds(this.bounds, true)
        this.centerX = this.bounds.centerX()
        this.centerY = this.bounds.centerY()
        this.top = this.bounds.top
        this.bottom = this.bounds.bottom
        this.left = this.bounds.left
        this.right = this.bounds.right
    }

    companion object {
        @JvmField
        public final val largeSize: Int = DensityUtils.dp2px(20.0f)
        @JvmField
        public final val mediumSize: Int = DensityUtils.dp2px(14.0f)
        @JvmField
        public final val smallSize: Int = DensityUtils.dp2px(10.0f)

        init {
            DensityUtils.dp2px(7.0f)
        }
    }
}
