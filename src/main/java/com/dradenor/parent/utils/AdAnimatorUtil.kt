/*
 * Animates a row of avatar views and pulses a price container. updateViewsAnimator takes a queue
 * of CircleView items and acts on how many there are. With one to three, it moves the newest one
 * into its slot at once. With more, the row shifts: the oldest avatar shrinks and is removed, the
 * middle ones slide one step left, and the newest grows in. The animators from a shift are kept in
 * top-level fields so cancelHeadsAnimator can stop them, and each later call replaces them.
 * animatorPrice works on its own, separate from the avatar fields.
 */
package com.dradenor.parent.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.widget.CircleView
import java.util.LinkedList

/**
 * 广告头像动画
 */

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Shrink-and-fade animator of the leaving avatar from the latest shifting update; null until a
 * shift runs.
 */
var animElementFirst: ObjectAnimator? = null

/**
 * Slide animators of the middle avatars from the latest shifting update.
 */
val animElementMiddles = ArrayList<ObjectAnimator?>()

/**
 * Grow-and-fade-in set of the newest avatar from the latest shifting update.
 */
var animElementEnd: AnimatorSet? = null

/**
 * 更新头像动画
 *
 * @param viewGroup 头像容器view
 * @param viewCaches 头像队列
 * @param xOffset 偏移的单位
 * @param headSize 头像个数
 */
fun updateViewsAnimator(viewGroup: ViewGroup, viewCaches: LinkedList<CircleView>,
                        xOffset: Float, headSize: Int) {
    // Each function first calls PatchProxy with its own numeric id; when the result reports
    // isSupported, the function returns without running its body.
    if (PatchProxy.proxy(arrayOf(viewGroup, viewCaches, xOffset, headSize),
                    null, changeQuickRedirect, true, 28797,
                    arrayOf(ViewGroup::class.java, LinkedList::class.java,
                            Float::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                    Void.TYPE).isSupported) {
        return
    }

    // Clearing here drops the previous call's references, so cancelHeadsAnimator can reach only
    // the middle animators started by this call.
    animElementMiddles.clear()
    val size = viewCaches.size

    // Cases 1 to 3 set the just-added avatar in place with a zero-duration animator, and none of
    // these animators is stored; four or more avatars make the row scroll.
    when (size) {
        1 -> {
            // Example: with headSize 4 and xOffset 10, case 1 puts the first avatar at -30, case 2
            // puts the second at -20, and case 3 puts the third at -10.
            val ptX = PropertyValuesHolder.ofFloat("translationX",
                    0f, xOffset * -1 * (headSize - 1)) // 横向偏移
            val ptA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            val anim = ObjectAnimator.ofPropertyValuesHolder(viewCaches[0], ptX, ptA)
            anim.duration = 0
            anim.start()
        }

        2 -> {
            val ptX = PropertyValuesHolder.ofFloat("translationX",
                    0f, xOffset * -1 * (headSize - 2))
            val ptA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f) //float类型透明度
            val anim = ObjectAnimator.ofPropertyValuesHolder(viewCaches[1], ptX, ptA)
            anim.duration = 0
            anim.start()
        }

        3 -> {
            val ptX = PropertyValuesHolder.ofFloat("translationX",
                    0f, xOffset * -1 * (headSize - 3)) // 横向偏移
            val ptA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f) //float类型透明度
            val anim = ObjectAnimator.ofPropertyValuesHolder(viewCaches[2], ptX, ptA)
            anim.duration = 0
            anim.start()
        }

        else -> {
            val pt0First = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f) //float类型x轴缩放
            val pt1First = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f) //float类型y轴缩放
            val pt2First = PropertyValuesHolder.ofFloat("alpha", 1f, 0f) //float类型透明度
            // The leaving avatar sits at size - headSize - 1; with size 5 and headSize 4 that is
            // index 0.
            animElementFirst = ObjectAnimator.ofPropertyValuesHolder(viewCaches[size - headSize - 1],
                    pt0First, pt1First, pt2First)
            animElementFirst?.let { first ->
                first.interpolator = CubicBezierInterpolator(.42f, 0f, 1f, 1f)
                first.duration = 560
                first.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        if (PatchProxy.proxy(arrayOf(animation), this,
                                        changeQuickRedirect, false, 28800,
                                        arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                            return
                        }

                        super.onAnimationEnd(animation)

                        // size was captured when the update began, so this rebuilds the same
                        // index. It is clamped at 0 and checked against the queue's current size,
                        // which may have changed during the 560 ms run.
                        var index = size - headSize - 1
                        if (index < 0) index = 0
                        if (viewCaches.size > index) {
                            viewGroup.removeView(viewCaches[index])
                            viewCaches.removeFirst()
                        }
                    }
                })
                first.start()
            }

            //中间的头像向左平移一格
            for (i in 1 until viewCaches.lastIndex) {
                // Each index from 1 to lastIndex - 1 slides left by one xOffset; with headSize 4
                // and xOffset 10, i = 1 goes from -20 to -30. The 320 ms delay starts the slide
                // before the leaving avatar finishes, and it ends at 720 ms.
                val ptX = PropertyValuesHolder.ofFloat("translationX",
                        xOffset * -1 * (headSize - i - 1),
                        xOffset * -1 * (headSize - i)) // 横向偏移
                val animFive = ObjectAnimator.ofPropertyValuesHolder(viewCaches[i],
                        ptX)
                animFive.interpolator = CubicBezierInterpolator(0f, 0f, .58f, 1f)
                animFive.duration = 400
                animFive.startDelay = 320
                animFive.start()
                animElementMiddles.add(animFive)
            }

            //最后一个头像从透明度0到不透明的1 x轴从0到1
            val ptX = PropertyValuesHolder.ofFloat("translationX",
                    xOffset * -2, 0f) // 横向偏移
            val ptT0 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f) //float类型x轴缩放
            val ptT1 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f) //float类型y轴缩放
            // The newest avatar moves from -2 xOffset to its resting position while growing from
            // zero over 400 ms.
            val animTt = ObjectAnimator.ofPropertyValuesHolder(viewCaches[viewCaches.lastIndex],
                    ptX, ptT0, ptT1)
            animTt.interpolator = CubicBezierInterpolator(0f, 0f, .58f, 1f)
            animTt.duration = 400

            val ptT2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f) //float类型透明度
            val animAlpha = ObjectAnimator.ofPropertyValuesHolder(viewCaches[viewCaches.lastIndex],
                    ptT2)
            animAlpha.interpolator = CubicBezierInterpolator(0f, 0f, .58f, 1f)
            animAlpha.duration = 560
            // The fade-in waits 680 ms, until after the slide, and ends at 1240 ms.
            animAlpha.startDelay = 680

            val mAnimatorSet = AnimatorSet()
            animElementEnd = mAnimatorSet
            // with() starts both animators together, and each keeps its own start delay.
            mAnimatorSet.play(animTt).with(animAlpha)
            mAnimatorSet.start()
        }
    }
}

/**
 * 取消头像动画
 */
fun cancelHeadsAnimator() {
    if (PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true,
                    28798, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
        return
    }

    // Only the animators held in the three fields are cancelled.
    animElementFirst?.cancel()
    animElementMiddles.forEach { it?.cancel() }
    animElementEnd?.cancel()
}

fun animatorPrice(viewGroup: ViewGroup) {
    if (PatchProxy.proxy(arrayOf(viewGroup), null, changeQuickRedirect, true,
                    28799, arrayOf(ViewGroup::class.java), Void.TYPE).isSupported) {
        return
    }

    //循环缩放
    val pt0 = PropertyValuesHolder.ofFloat("scaleX", 1f, .97f, 1f) //float类型x轴缩放
    val pt1 = PropertyValuesHolder.ofFloat("scaleY", 1f, .97f, 1f) //float类型y轴缩放
    // Each 960 ms cycle takes the container down to 97 percent scale and back, then starts over.
    val animRemove = ObjectAnimator.ofPropertyValuesHolder(viewGroup, pt0, pt1)
    animRemove.interpolator = CubicBezierInterpolator(.42f, 0f, .58f, 1f)
    animRemove.duration = 960
    // This repeats while the view is attached: it is cancelled on detach and started again on
    // attach. cancelHeadsAnimator cannot stop it.
    animRemove.repeatMode = ObjectAnimator.RESTART
    animRemove.repeatCount = ObjectAnimator.INFINITE
    viewGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            animRemove.start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            animRemove.cancel()
        }
    })
    // Starts right away; the attach listener starts it again when the view is attached to a
    // window.
    animRemove.start()
}
