/*
 * Runs the shared visibility check again before each frame is drawn, which also catches scrolling
 * that triggers no layout pass.
 */
package ad.visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

internal class VisibilityPreDrawListener(
    private val visibleRef: Ref.BooleanRef,
    private val callback: (visible: Boolean) -> Unit,
    private val targetView: View,
    private val visibleRect: Rect,
    private val visibleFraction: Float
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        checkVisibility(
            visibleRef = visibleRef,
            callback = callback,
            view = targetView,
            visibleRect = visibleRect,
            visibleFraction = visibleFraction
        )
        // Returning true lets the pending draw go ahead; returning false would cancel this frame.
        return true
    }
}
