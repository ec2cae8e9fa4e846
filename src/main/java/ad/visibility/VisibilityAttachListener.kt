/*
 * Turns visibility tracking on each time the watched view enters a window and off when it leaves.
 * On attach it registers the shared layout and pre-draw listeners and runs one check at once. On
 * detach it removes them, so these listeners report nothing while the view is detached.
 */
package ad.visibility

import android.graphics.Rect
import android.view.View
import kotlin.jvm.internal.Ref

internal class VisibilityAttachListener(
    private val targetView: View,
    private val layoutListener: VisibilityLayoutListener,
    private val preDrawListener: VisibilityPreDrawListener,
    private val visibleRef: Ref.BooleanRef,
    private val callback: (visible: Boolean) -> Unit,
    private val visibleRect: Rect,
    private val visibleFraction: Float
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(vw: View) {
        addVisibilityListeners(
            view = targetView,
            layoutListener = layoutListener,
            preDrawListener = preDrawListener,
            visibleRef = visibleRef,
            callback = callback,
            visibleRect = visibleRect,
            visibleFraction = visibleFraction
        )
    }

    /**
     * The observer is read from vw at detach time. Removal is skipped when that observer is no
     * longer alive.
     */
    override fun onViewDetachedFromWindow(vw: View) {
        removeVisibilityListeners(
            layoutListener = layoutListener,
            preDrawListener = preDrawListener,
            ob = vw.viewTreeObserver
        )
    }
}
