package animation

import android.animation.ValueAnimator
import android.widget.ImageView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.cyladex.holder.CylaDexChapterGroupHolder

/**
 * Copies the animator's current value into the view's rotation on every frame.
 */
class RotationAnimatorListener(val view: ImageView, val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // The patch hook is registered as a static method of CylaDexChapterGroupHolder, so it
        // receives null as its target and view and animator as leading arguments.
        if(PatchProxy.proxy(arrayOf(view, animator, it), null,
                CylaDexChapterGroupHolder.changeQuickRedirect, true, 25294, arrayOf(ImageView::class.java, ValueAnimator::class.java, ValueAnimator::class.java), Void.TYPE).isSupported){ return };view.rotation = animator.animatedValue as Float
    }
}
