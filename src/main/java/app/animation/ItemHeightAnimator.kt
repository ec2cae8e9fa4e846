/*
 * Builds an animator that changes a RecyclerView item's height from its current measured height to
 * the height it wraps to at its parent's width. createAnimator measures both heights. It then
 * drives a 300 ms ValueAnimator whose update listener receives the item view, the caller's
 * HeightListener and the item's layout params. It attaches RecyclableListener, which keeps the
 * holder non-recyclable from start until end or cancel, and LayoutResetListener, which writes
 * fixed width and height values into the params when the animation ends. Each callback and
 * createAnimator first asks PatchProxy with changeQuickRedirect, and a supported result replaces
 * the method body.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ItemHeightAnimator {

    /**
     * Keeps the view holder from being recycled while the animation runs.
     */
    class RecyclableListener constructor(mHolder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {

        /**
         * The holder whose recyclable flag the three callbacks toggle; it is assigned once, in the
         * init block, from the constructor argument.
         */
        @JvmField
        val holder: RecyclerView.ViewHolder

        override fun onAnimationCancel(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32893,
                            arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
            // Cancellation must restore recyclability too, or a cancelled run would leave the
            // holder pinned by the false set in onAnimationStart.
            this.holder.setIsRecyclable(true)
        }

        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32892,
                            arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
            this.holder.setIsRecyclable(true)
        }

        override fun onAnimationStart(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32891,
                            arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
            this.holder.setIsRecyclable(false)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            this.holder = mHolder
        }
    }

    /**
     * Applies the given width and height to the item's layout params once the animation ends.
     */
    class LayoutResetListener : AnimatorListenerAdapter() {

        /**
         * Must be assigned before the animation ends, because onAnimationEnd reads it before the
         * PatchProxy check; an unset value throws even when a patch would handle the call.
         */
        lateinit var itemView: View

        @JvmField
        var originalWidth: Int = 0

        @JvmField
        var originalHeight: Int = 0

        override fun onAnimationEnd(animation: Animator) {
            val itemView = this.itemView
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32890,
                            arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
            val layoutParams = itemView.layoutParams
            layoutParams.width = this.originalWidth
            layoutParams.height = this.originalHeight
            // Assigning the params back, rather than only mutating them, makes the view request a
            // new layout with the final size.
            itemView.layoutParams = layoutParams
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    fun createAnimator(holder: RecyclerView.ViewHolder, listener: HeightAnimations.HeightListener?): Animator? {
        val result = PatchProxy.proxy(arrayOf<Any?>(holder, listener), this, changeQuickRedirect, false, 32887,
                arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, HeightAnimations.HeightListener::class.java), Animator::class.java)
        if (result.isSupported) {
            return result.result as Animator?
        }
        // An item that isn't attached to a View parent gets no animator, and the caller receives
        // null.
        val parent = holder.itemView.parent as? View ?: return null
        // Read before the re-measure below overwrites measuredHeight, so it holds the height from
        // the last layout pass.
        val startHeight = holder.itemView.measuredHeight
        // Re-measure the item within the parent's width to get its wrapped height
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, 0))
        // For example, a collapsed item measured at 120 px whose content wraps to 300 px animates
        // from 120 to 300; a shrinking item gives an end height below the start height.
        val endHeight = holder.itemView.measuredHeight
        val itemView = holder.itemView
        val animator: Animator
        // A second patch hook for the HeightAnimations builder; when it reports support, its
        // animator replaces the default ValueAnimator built below.
        val heightResult = PatchProxy.proxy(arrayOf<Any?>(itemView, startHeight, endHeight, listener), HeightAnimations,
                HeightAnimations.changeQuickRedirect, false, 32884,
                arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, HeightAnimations.HeightListener::class.java),
                Animator::class.java)
        if (heightResult.isSupported) {
            animator = heightResult.result as Animator
        } else {
            val valueAnimator = ValueAnimator.ofInt(startHeight, endHeight)
            // The list items' expand and collapse take 300 ms.
            valueAnimator.duration = 300L
            val heightAnimatorListener = HeightAnimations.HeightAnimatorListener()
            heightAnimatorListener.target = itemView
            heightAnimatorListener.listener = listener
            heightAnimatorListener.params = itemView.layoutParams
            valueAnimator.addUpdateListener(heightAnimatorListener)
            animator = valueAnimator
        }
        // Both listeners are added after either branch, so patched and default animators alike pin
        // the holder and reset the layout params.
        animator.addListener(RecyclableListener(holder))
        val recyclableListener = LayoutResetListener()
        recyclableListener.itemView = holder.itemView
        // MATCH_PARENT width, WRAP_CONTENT height
        recyclableListener.originalWidth = -1
        recyclableListener.originalHeight = -2
        animator.addListener(recyclableListener)
        return animator
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared instance; the class keeps no per-instance state, so one object can serve all
         * callers.
         */
        @JvmField
        val instance = ItemHeightAnimator()
    }
}
