/*
 * Runs the shared visibility check again after every global layout pass, which catches changes in
 * size, position or visibility in the view tree. The callback fires only when the answer flips.
 */
package ad.visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

internal class VisibilityLayoutListener(
    private val visibleRef: Ref.BooleanRef,
    private val callback: (visible: Boolean) -> Unit,
    private val targetView: View,
    private val visibleRect: Rect,
    private val visibleFraction: Float
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        checkVisibility(visibleRef, callback, targetView, visibleRect, visibleFraction)
    }
}
