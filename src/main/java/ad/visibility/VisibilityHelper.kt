/*
 * Decides whether a view counts as visible and reports only the changes in that answer.
 * VisibilityHelper builds one shared state set (the last-reported flag, a scratch Rect, the
 * threshold and the callback) and passes it to a layout listener, a pre-draw listener and an
 * attach listener. Every trigger ends in checkVisibility, which compares the result with the flag
 * before calling back.
 */
package ad.visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Invokes [callback] only when the visibility of [view] differs from the last reported state in [visibleRef].
 */
internal fun checkVisibility(
    visibleRef: Ref.BooleanRef,
    callback: (visible: Boolean) -> Unit,
    view: View,
    visibleRect: Rect,
    visibleFraction: Float = 0f
) {
    val visible = isElementVisible(view, visibleRect, visibleFraction)
    // visibleRef starts as false, so a view that is hidden from the start gets no callback until
    // it first becomes visible.
    if (visible != visibleRef.element) {
        visibleRef.element = visible
        callback(visible)
    }
}

internal fun addVisibilityListeners(
    view: View,
    layoutListener: VisibilityLayoutListener,
    preDrawListener: VisibilityPreDrawListener,
    visibleRef: Ref.BooleanRef,
    callback: (visible: Boolean) -> Unit,
    visibleRect: Rect,
    visibleFraction: Float = 0f
) {
    view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    checkVisibility(visibleRef, callback, view, visibleRect, visibleFraction)
}

internal fun removeVisibilityListeners(
    layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    preDrawListener: ViewTreeObserver.OnPreDrawListener,
    ob: ViewTreeObserver?
) {
    // Calling remove on a dead ViewTreeObserver throws, so a stale observer is left alone.
    if (ob != null && ob.isAlive) {
        ob.removeOnGlobalLayoutListener(layoutListener)
        ob.removeOnPreDrawListener(preDrawListener)
    }
}

private fun isElementVisible(
    view: View,
    visibleRect: Rect,
    visibleFraction: Float
): Boolean {
    var isVisible = false
    // isShown fails when this view or any ancestor is not VISIBLE, and then no rect is measured.
    if (!view.isShown) return isVisible
    if (view.getGlobalVisibleRect(visibleRect)) {
        val visibleArea = visibleRect.width() * visibleRect.height()
        val totalArea = view.width * view.height
        // For example, a 100x200 view with a 100x100 visible rect gives 0.5. That passes a
        // threshold of 0.4 but not 0.5, because the test is strict. A zero-size view gives 0 and
        // never counts as visible for a threshold of 0 or more.
        val ratio = if (totalArea > 0) visibleArea.toFloat() / totalArea else 0f
        isVisible = ratio > visibleFraction
    }
    return isVisible
}

/**
 * Entry point of the visibility listeners: reports each change of [view]'s visibility to
 * [callback] while the view is attached to a window (the listeners come and go with the window).
 */
object VisibilityHelper {
    @JvmStatic
    fun addVisibilityListeners(view: View, visibleFraction: Float, callback: (visible: Boolean) -> Any?) {
        val visibleRef = Ref.BooleanRef()
        val visibleRect = Rect()
        val onChange: (Boolean) -> Unit = { visible -> callback(visible) }
        val layoutListener = VisibilityLayoutListener(visibleRef, onChange, view, visibleRect, visibleFraction)
        val preDrawListener = VisibilityPreDrawListener(visibleRef, onChange, view, visibleRect, visibleFraction)
        view.addOnAttachStateChangeListener(
            VisibilityAttachListener(view, layoutListener, preDrawListener, visibleRef, onChange, visibleRect, visibleFraction)
        )
        // The attach listener fires only on later attaches, so a view that is already in a window
        // is set up here directly.
        if (view.isAttachedToWindow) {
            addVisibilityListeners(view, layoutListener, preDrawListener, visibleRef, onChange, visibleRect, visibleFraction)
        }
    }
}
