/*
 * Mirrors a ValueAnimator's current value into an ImageView's rotation on every animation frame.
 */
package app.practice.chapter

import android.animation.ValueAnimator
import android.widget.ImageView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.adapter.PracticeMathNewChapterRecyclerAdapter

/**
 * 旋转动画的 ValueAnimator 监听器
 */
class CardRotationListener(
    val imageView: ImageView,
    val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // The patch lookup goes through the chapter card holder's redirect field as a static call
        // with no receiver.
        if (PatchProxy.proxy(
                arrayOf<Any>(imageView, animator, it),
                null,
                PracticeMathNewChapterRecyclerAdapter.PracticeNewChapterCardHolder.changeQuickRedirect,
                true,
                22567,
                arrayOf<Class<*>>(
                    ImageView::class.java,
                    ValueAnimator::class.java,
                    ValueAnimator::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Reads the stored animator, not the callback argument, and the cast needs a float-valued
        // animator or it throws.
        imageView.rotation = animator.animatedValue as Float
    }
}
