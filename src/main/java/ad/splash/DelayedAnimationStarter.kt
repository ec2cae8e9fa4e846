/*
 * Builds and starts the entrance animation when it runs. The main view and each item add one entry
 * each, all entries play together, and the set is stored so a canceller can stop it.
 */
package ad.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 延迟执行的入场动画：淡入 [view]，并按 [items] 错峰淡入、上移各控件，
 * 把生成的 [AnimatorSet] 写入 [animatorHolder]，以便之后取消。
 */
class DelayedAnimationStarter(
    private val view: View,
    private val delay: Long,
    private val duration: Long,
    private val items: List<NotificationBackLayerAnimation>,
    private val animatorHolder: Ref.ObjectRef<AnimatorSet?>
) : Runnable {
    override fun run() {
        val anims = ArrayList<Animator>()
        InteractionViewBuilder.addEntranceAnimation(
            anims, view, 1.0f, delay, InteractionViewBuilder.computeHiddenTranslationY(view), duration
        )
        for (item in items) {
            InteractionViewBuilder.addEntranceAnimation(
                anims, item.view, item.targetAlpha, item.startDelayMs,
                -InteractionViewBuilder.toPx(
                    item.view.context, item.startOffsetDp
                ).toFloat(), item.durationMs
            )
        }
        val entranceSet = AnimatorSet()
        entranceSet.playTogether(anims)
        entranceSet.start()
        animatorHolder.element = entranceSet
    }
}
