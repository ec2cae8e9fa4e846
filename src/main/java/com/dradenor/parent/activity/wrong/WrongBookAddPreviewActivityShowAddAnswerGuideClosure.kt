/*
 * Waits for the target view's first pre-draw, when its layout is known. It then measures the view
 * and overlays a guide layer on the activity root that highlights the view. The highlight box is
 * the view's visible area, measured from the top of the visible window frame, trimmed by its
 * padding and grown by a margin. Removing the guide hands off to ShowAddAnswerGuideRemoveListener.
 */
package com.dradenor.parent.activity.wrong

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.R
import com.dradenor.parent.widget.CommonGuideView

/**
 * 监听PreDraw，计算【rect】的高亮目标并添加引导层
 */
class WrongBookAddPreviewActivityShowAddAnswerGuideClosure internal constructor(
    val activity: WrongBookAddPreviewActivity,
    private val guideView: View
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val observer: ViewTreeObserver? = guideView.viewTreeObserver
        // Unregisters before any work, so the guide is added only once, even if the code below
        // throws.
        observer?.removeOnPreDrawListener(this)

        try {
            val rect = Rect()
            val windowVisibleRect = Rect()
            val window: Window = activity.window
            window.decorView.getWindowVisibleDisplayFrame(windowVisibleRect)
            guideView.getGlobalVisibleRect(rect)
            // Makes coordinates relative to the visible frame top: a global top of 300 with a
            // frame top of 60 gives 240.
            rect.top -= windowVisibleRect.top
            rect.bottom -= windowVisibleRect.top
            rect.left += guideView.paddingLeft
            rect.right -= guideView.paddingRight

            // Grows the box by 8dp vertically and 12dp horizontally.
            rect.top -= DensityUtils.dp2px(8f)
            rect.bottom += DensityUtils.dp2px(8f)
            rect.left -= DensityUtils.dp2px(12f)
            rect.right += DensityUtils.dp2px(12f)

            CommonGuideView(
                activity,
                arrayOf(RectF(rect)),
                arrayOf(
                    BitmapUtils2.decodeResource(
                        activity,
                        R.drawable.wrongbook_guide_photo_answer
                    )
                ),
                2,
                -DensityUtils.dp2pxInt(4),
                DensityUtils.dp2pxInt(16),
                DensityUtils.dp2px(28f).toFloat(),
                ShowAddAnswerGuideRemoveListener(this)
            ).let {
                activity.rootView.addView(it, -1, -1)
            }
        } catch (e: Throwable) {
        }
        // Returning true lets the current frame draw.
        return true
    }
}
