/*
 * Adds a guide overlay around a view the first time the view is about to draw. On that pre-draw
 * pass the listener unregisters itself and takes the view's visible rectangle relative to the app
 * content area. It trims the view's horizontal padding and pads the rectangle outward. It then
 * adds a full-screen CommonGuideView highlighting that rectangle to the activity's root view. Any
 * error while building the overlay is swallowed, and drawing proceeds either way.
 */
package com.dradenor.parent.activity.wrong

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.widget.CommonGuideView
import ad.splash.DelegatingListener
import imageutil.BitmapLoader
import uiutil.DensityUtils

class PreDrawGuideListener(
    val view: View,
    val activity: WrongBookAddPreviewActivity,
) : ViewTreeObserver.OnPreDrawListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPreDraw(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27289, arrayOf(), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }

        // Pre-draw fires before every frame, so the listener removes itself first to add the guide
        // once. Because this runs before the try, it also holds when building the overlay throws.
        view.viewTreeObserver?.removeOnPreDrawListener(this)

        try {
            val globalRect = Rect()
            val appContentRect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(appContentRect)
            view.getGlobalVisibleRect(globalRect)

            // Subtracting the display frame's top shifts screen coordinates into the content area.
            // For example, a view at top 300px under a frame top of 60px ends at 240px.
            globalRect.top -= appContentRect.top
            globalRect.bottom -= appContentRect.top

            // The padding is trimmed so the box fits the content, then it is widened by 12dp per
            // side and grown by 8dp above and below.
            globalRect.left += view.paddingLeft
            globalRect.right -= view.paddingRight

            globalRect.top -= DensityUtils.dpToPx(
                AppContextHolder.application,
                8f
            )
            globalRect.bottom += DensityUtils.dpToPx(
                AppContextHolder.application,
                8f
            )
            globalRect.left -= DensityUtils.dpToPx(
                AppContextHolder.application,
                12f
            )
            globalRect.right += DensityUtils.dpToPx(
                AppContextHolder.application,
                12f
            )

            // The guide view gets this 28dp corner radius together with one highlight rectangle
            // and one arrow bitmap.
            val radius = DensityUtils.dpToPx(AppContextHolder.application, 28f)

            val rectF = RectF(globalRect)
            val scrollGuideView = CommonGuideView(
                activity,
                arrayOf(rectF),
                arrayOf(BitmapLoader.decodeResource(activity, R.drawable.bg_arrow_up_right)),
                2,
                DensityUtils.dpToPx(AppContextHolder.application, -4),
                DensityUtils.dpToPx(AppContextHolder.application, 16),
                radius.toFloat(),
                DelegatingListener(activity)
            )
            activity.rootView.addView(
                scrollGuideView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } catch (e: Throwable) {
            // INTENTIONAL_EMPTY
        }
        // Returning true lets the current frame draw normally.
        return true
    }
}
