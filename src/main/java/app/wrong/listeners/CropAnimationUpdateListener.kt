/*
 * Animates the wrong-book crop guide: on each animator frame it widens the crop rectangle at its
 * bottom-right corner by the animated value and moves the guide image with that corner. The base
 * rectangle and the image offset arrive in Kotlin Ref holders created by the pre-draw listener,
 * which also passes the same rect holder to the page tap listener.
 */
package app.wrong.listeners

import android.animation.ValueAnimator
import android.graphics.RectF
import android.widget.FrameLayout
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import kotlin.jvm.internal.Ref

class CropAnimationUpdateListener(
    private val cropRectRef: Ref.ObjectRef<RectF>,
    private val activity: WrongBookCalreVanResultActivity,
    private val marginRef: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf(cropRectRef, activity, marginRef, animation), null, WrongBookCalreVanResultActivity.changeQuickRedirect, true, 27362, arrayOf(Ref.ObjectRef::class.java, WrongBookCalreVanResultActivity::class.java, Ref.IntRef::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) return
        // Values above 40 change nothing, so the corner holds at its last position for the rest of
        // the 0..53 range before reversing.
        if (animation.animatedValue as Int <= 40) {
            // Copies the base rect on every frame and never writes it back, so growth does not
            // pile up. With right 500, value 25 and margin 8, right becomes 525 and leftMargin
            // becomes 517.
            val tmpRect = RectF(cropRectRef.element as RectF)
            tmpRect.bottom = tmpRect.bottom + animation.animatedValue as Int
            tmpRect.right = tmpRect.right + animation.animatedValue as Int
            activity.cropView.setCropRect(tmpRect)
            val layoutParams = activity.guideImage?.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                val lp = layoutParams as FrameLayout.LayoutParams
                lp.leftMargin = tmpRect.right.toInt() - marginRef.element
                lp.topMargin = tmpRect.bottom.toInt() - marginRef.element
                val guideImage = activity.guideImage
                guideImage?.layoutParams = layoutParams
            }
        }
    }
}
