/*
 * Turns one word area into a bubble. The area's four corner points become a closed outline path.
 * The path's upright bounds are copied into the position fields. For score 3 or score 1, those
 * bounds are then replaced by the area where a check mark or an icon is drawn. bounds must be
 * computed and copied before either resize runs, because both resizes read the copies after
 * overwriting bounds. Each method returns at once when PatchProxy.proxy reports isSupported.
 */
package com.homework.handwriting.bubble

import android.graphics.Path
import android.graphics.RectF

import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.brivolix.framework.view.bubble.BaseBubble

import app.ui.icon.BubbleSelector
import com.baidu.homework.common.ui.util.DensityUtils

/**
 * DESC: 单词泡泡
 */
class CorrectBubble : BaseBubble {
    var seqNo: Long? = 0L
    var order = 0
    var guide = 0 //是否绘制引导图
    var score = 0 //分数
    var clickable = false //是否可点击
    var id = 0 // page of the result the bubble is on (a result has one page, 0)
    private var limitX = 0 // right edge that the check mark may not pass

    constructor() : super() {
        RectF()
    }

    constructor(
        arrowDirection: Int,
        order: Int,
        ocrAreas: Toolcenter_wordcorrect_search.OcrAreasItem,
        limitX: Int
    ) : super() {
        val rect = RectF()
        this.arrowDirection = arrowDirection
        this.order = order
        this.limitX = limitX
        text = ocrAreas.word
        seqNo = ocrAreas.seqno
        val coord = ocrAreas.coord
        val path = buildPath(coord)
        outlinePath = path
        path.computeBounds(bounds, true)
        // After these copies, anchorY - anchorX is the box height and arrowSize - cornerRadius is
        // its width, which both resize methods use; offsetX and offsetY keep the right and top
        // edges.
        offsetX = bounds.right
        offsetY = bounds.top
        anchorX = offsetY
        anchorY = bounds.bottom
        cornerRadius = bounds.left
        arrowSize = bounds.right
        rect.set(cornerRadius, offsetY, arrowSize, anchorY)
        // Only the exact string "1" turns the guide on; null or any other value gives 0.
        guide = if ("1" == ocrAreas.isGuide) 1 else 0
        score = ocrAreas.socreMark
        clickable = ocrAreas.supportClick == 1
        resizeCheckBounds(score)
        resizeIconBounds(score)
    }

    /**
     * 按四个角的坐标顺序连成闭合路径
     */
    private fun buildPath(coord: Toolcenter_wordcorrect_search.OcrAreasItem.Coord): Path {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(coord),
            this,
            changeQuickRedirect,
            false,
            4814,
            arrayOf<Class<*>>(Toolcenter_wordcorrect_search.OcrAreasItem.Coord::class.java),
            Path::class.java
        )
        if (result.isSupported) {
            return result.result as Path
        }
        val path = Path()
        path.moveTo(coord.tlX.toFloat(), coord.tlY.toFloat())
        path.lineTo(coord.trX.toFloat(), coord.trY.toFloat())
        path.lineTo(coord.drX.toFloat(), coord.drY.toFloat())
        path.lineTo(coord.dlX.toFloat(), coord.dlY.toFloat())
        path.close()
        return path
    }

    private fun resizeCheckBounds(score: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(score),
                this,
                changeQuickRedirect,
                false,
                4815,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (score == 3) {
            //根据尺寸计算对勾大小
            var height = BubbleSelector.MARGIN_LARGE
            var weight = BubbleSelector.MARGIN_MEDIUM
            // diff is the box height. The check keeps its default size for boxes up to weight
            // tall, grows with the box below 1.5 times weight, and is capped at 1.5 times weight
            // above that. A height of exactly 1.5 times weight keeps the default. With a starting
            // weight of 20 and a box 25 tall, weight becomes 25 and height about 41.07.
            val diff = anchorY - anchorX
            if (diff > weight && diff < 1.5f * weight) {
                weight = diff
                height = 1.6428572f * diff
            } else if (diff > 1.5f * weight) {
                weight = 1.5f * weight
                height = 1.6428572f * weight
            }
            // The check starts a quarter of its width left of the box's right edge; because
            // offsetY + anchorY - anchorX equals the box bottom, the check's bottom lands 2 dp
            // below it.
            var left = offsetX - 1f * height / 4
            var weightOffset = offsetY + anchorY - anchorX - weight + DensityUtils.dpToPx(2f)
            // Slides the check left so its right edge equals limitX: left 90, width 30 and limitX
            // 100 give left 70.
            if (left + height > limitX) {
                left -= left + height - limitX
            }
            bounds[left, weightOffset, left + height] = weightOffset + weight
        }
    }

    private fun resizeIconBounds(score: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(score),
                this,
                changeQuickRedirect,
                false,
                4816,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (score == 1) {
            //根据尺寸计算图标区域
            val weight = 0.6f * Math.min(anchorY - anchorX, arrowSize - cornerRadius)
            val left = offsetX - weight / 4
            val top = offsetY - weight / 2
            bounds[left, top, left + weight] = top + weight
        }
    }

    companion object {
        /**
         * Passed to every PatchProxy check in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
