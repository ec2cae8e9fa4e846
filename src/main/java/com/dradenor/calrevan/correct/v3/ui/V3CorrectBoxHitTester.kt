/*
 * Tests whether a touch on the result photo falls inside one correction box, and is passed as a
 * predicate over boxes. The box's expression-area corners are scaled by the decor container's draw
 * helper. They are then mapped through the image view's current matrix so they share the touch
 * event's coordinate space. Finally the touch point is checked against that quadrilateral. If the
 * Robust patch proxy reports the call as handled, the patch's result is returned instead.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.graphics.Point
import android.view.MotionEvent
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectBox
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.calrevan.utils.FuseAreaUtil

class V3CorrectBoxHitTester(@JvmField val decorContainer: FuseImageDecorContainer, @JvmField val imageView: TouchImageView, @JvmField val touchEvent: MotionEvent?) : Function1<V3CorrectBox, Boolean> {

    override fun invoke(box: V3CorrectBox): Boolean {
        var decorContainer = decorContainer
        var imageView = imageView
        var touchEvent = touchEvent
        var v3CorrectBox = box
        val result_patch = PatchProxy.proxy(arrayOf(decorContainer, imageView, touchEvent, box), null, ImagePagerAdapter.changeQuickRedirect, true, 14514, arrayOf(FuseImageDecorContainer::class.java, TouchImageView::class.java, MotionEvent::class.java, V3CorrectBox::class.java), java.lang.Boolean.TYPE)
        if (result_patch.isSupported) {
            return result_patch.result as Boolean
        }
        // A box with no expression area, or an area with no coordinate, returns false, so such a
        // box can never be hit.
        val expArea = AnswerDataBuilder.getExpArea(v3CorrectBox) ?: return false
        val coordinate = expArea.coordinate ?: return false
        // Map the box's corner points into the on-screen image space before hit-testing the touch
        val c = decorContainer.fuseDrawHelper.doScaleData(coordinate)
        // Corners go in as x,y pairs in the order top-left, top-right, bottom-left, bottom-right,
        // which is the layout isPointInQuad receives.
        val points = floatArrayOf(
            c.topLeftX.toFloat(), c.topLeftY.toFloat(), c.topRightX.toFloat(), c.topRightY.toFloat(),
            c.downLeftX.toFloat(), c.downLeftY.toFloat(), c.downRightX.toFloat(), c.downRightY.toFloat()
        )
        // mapPoints rewrites the array in place, applying the view's current zoom and pan.
        imageView.imageMatrix.mapPoints(points)
        // The touch coordinates are truncated to ints, and a null touchEvent throws here.
        return FuseAreaUtil.isPointInQuad(points, Point(touchEvent!!.x.toInt(), touchEvent!!.y.toInt()))
    }
}
