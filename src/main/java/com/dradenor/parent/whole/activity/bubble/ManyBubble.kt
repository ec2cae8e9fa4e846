package com.dradenor.parent.whole.activity.bubble

import android.graphics.Path
import android.graphics.RectF
import com.homework.translate.base.BaseBubble
import dimenUtils.DensityUtils

/**
 * One question's area on the whole-page photo: its outline path, its colour and style, its place
 * in the list (the label is one-based) and whether it is the selected one.
 */
class ManyBubble() : BaseBubble() {
    @JvmField
    public var offset: Int = 0
    /** The area's kind from its loc info: 1 when its answer has a video explanation. */
    @JvmField
    public var style: Int = 0
    @JvmField
    public var color: Int = 0
    @JvmField
    public var index: Int = 0
    @JvmField
    public var centerX: Float = 0.0f
    @JvmField
    public var centerY: Float = 0.0f
    @JvmField
    public var top: Float = 0.0f
    @JvmField
    public var bottom: Float = 0.0f
    @JvmField
    public var left: Float = 0.0f
    @JvmField
    public var right: Float = 0.0f
    /** The area's rectangle (the path's bounds). */
    @JvmField
    public var rect: RectF = bounds
    /** Higher wins when one tap hits several bubbles. */
    @JvmField
    public var priority: Int = 0
    /** The order in which bubbles were selected; the latest selection is the highest. */
    @JvmField
    public var selectOrder: Int = 0
    @JvmField
    public var answerNum: String = ""
    public var isSelected: Boolean = false

    /**
     * Derives all geometry from path. bounds, the centre and the four edges are snapshots, so
     * later edits to path do not update them. The label is one-based: index 0 gets the text "1".
     */
    constructor(index: Int, color: Int, path: Path, style: Int) : this() {
        this.text = (index + 1).toString()
        this.index = index
        this.color = color
        this.path = path
        this.style = style
        this.answerNum = (index + 1).toString()
        // Exact bounds (true) include curve control extents, not just the end points.
        this.path.computeBounds(this.bounds, true)
        this.rect = this.bounds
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
