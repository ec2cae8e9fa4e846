/*
 * Tracks which list rows are expanded and animates each row's expand view to match. State lives in
 * a SparseBooleanArray keyed by adapter position minus positionOffset. A Toggler from
 * createToggler reads and writes that array directly: restoreState sets a row's look without
 * animation, and toggle flips it with animation. Opening a row also closes every other open row,
 * animating bound holders and reporting unbound ones to positionListener. Each method first calls
 * Robust's PatchProxy, and when a patch claims the call its result is used and the body is
 * skipped.
 */
package app.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

class ExpandController {

    /**
     * Rows never touched have no key and read as false, so they count as collapsed.
     */
    private val expandedStates = SparseBooleanArray()

    // Configuration
    private val collapseOthers: Boolean = true
    /**
     * Subtracted from a holder's layout position to form a key, and added back to find a holder.
     * With an offset of 1, layout position 3 is stored under key 2, and key 2 is looked up at
     * adapter position 3.
     */
    var positionOffset: Int = 0

    // Callbacks
    var positionListener: PositionListener? = null

    fun createToggler(): Toggler {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 32872,
            arrayOf<Class<*>?>(), Toggler::class.java
        )
        if (result.isSupported) {
            return result.result as Toggler
        }
        // The Toggler keeps this controller and works on its array, so every toggler made here
        // shares one set of expanded rows.
        return Toggler(this)
    }

    fun setExpanded(position: Int, expanded: Boolean) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(position, (if (expanded) 1 else 0).toByte()), this, changeQuickRedirect, false, 32869,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            // Writing to an existing key keeps the array's size and key order, which the collapse
            // loop in toggle relies on while it iterates.
            expandedStates.put(position, expanded)
        }
    }

    /** Closes every row (their states are forgotten). */
    fun collapseAll() {
        // Only the stored flags are dropped. Views on screen keep their current visibility until
        // restoreState runs for them again.
        expandedStates.clear()
    }

    fun isExpanded(position: Int): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(position), this, changeQuickRedirect, false, 32870,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return expandedStates.get(position)
    }

    fun animateExpand(holder: ExpandableViewHolder, view: View?, shouldExpand: Boolean, showAnimator: HeightAnimations.HeightListener? = null) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(holder, view, (if (shouldExpand) 1 else 0).toByte(), showAnimator), this, changeQuickRedirect, false, 32865,
                arrayOf<Class<*>?>(
                    RecyclerView.ViewHolder::class.java, View::class.java, Boolean::class.javaPrimitiveType,
                    HeightAnimations.HeightListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // With shouldExpand true, the height animation and a 400 ms fade to full alpha play
            // together. With false, the view is just made visible at full alpha, which
            // restoreState uses for a row already stored as expanded.
            view?.let {
                if (shouldExpand) {
                    view.visibility = View.VISIBLE

                    val animator = ItemHeightAnimator.instance.createAnimator(holder, showAnimator)

                    // When createAnimator returns null, the view stays visible with its alpha
                    // unchanged.
                    if (animator != null) {
                        val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f)
                        alphaAnimator.duration = 400
                        alphaAnimator.addListener(ItemHeightAnimator.RecyclableListener(holder))

                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(animator, alphaAnimator)
                        animatorSet.start()
                    }
                } else {
                    view.visibility = View.VISIBLE
                    view.alpha = 1.0f
                }
            }
        }
    }

    private fun applyVisibility(holder: ExpandableViewHolder, view: View?, visible: Boolean, showAnimator: HeightAnimations.HeightListener? = null) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(holder, view, (if (visible) 1 else 0).toByte(), showAnimator), this, changeQuickRedirect, false, 32867,
                arrayOf<Class<*>?>(
                    RecyclerView.ViewHolder::class.java, View::class.java, Boolean::class.javaPrimitiveType,
                    HeightAnimations.HeightListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // Here visible true runs the animated collapse: the view is marked gone before
            // createAnimator is called, shown while the animation runs, then hidden by
            // ViewHideListener. Visible false hides it at once with zero alpha.
            view?.let {
                if (visible) {
                    view.visibility = View.GONE
                    val animator = ItemHeightAnimator.instance.createAnimator(holder, showAnimator)
                    if (animator != null) {
                        view.visibility = View.VISIBLE
                        animator.addListener(ViewHideListener(view))
                        animator.start()
                    }
                } else {
                    view.visibility = View.GONE
                    view.alpha = 0.0f
                }
            }
        }
    }

    /**
     * toggle calls isClose or isOpen right after flipping the stored flag, before any animation
     * starts.
     */
    interface ExpandListener {
        fun isClose()

        fun isOpen()

        fun onToggle()
    }

    /**
     * Receives the key of each row that toggle closed while that row had no bound holder.
     */
    interface PositionListener {
        fun onPositionChanged(position: Int)
    }

    class Toggler(controller: ExpandController) {
        private val controller: ExpandController

        init {
            this.controller = controller
        }

        /**
         * The position is used as the key as given, with no offset subtracted. A stored expanded
         * row is shown at full alpha and any other row is hidden, with no animation either way.
         */
        fun restoreState(holder: ExpandableViewHolder, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 32878,
                    arrayOf<Class<*>?>(ExpandableViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE
                ).isSupported
            ) {
                return
            }
            if (!controller.expandedStates.get(position)) {
                controller.applyVisibility(holder, holder.getExpandView(), false)
            } else {
                controller.animateExpand(holder, holder.getExpandView(), false)
            }
        }

        fun toggle(holder: ExpandableViewHolder, listener: ExpandListener) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(holder, listener), this, changeQuickRedirect, false, 32879,
                    arrayOf<Class<*>?>(ExpandableViewHolder::class.java, ExpandListener::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val states = controller.expandedStates
            val position = holder.layoutPosition - controller.positionOffset
            // An expanded row gets an animated collapse. Otherwise the row opens, and because
            // collapseOthers is fixed at true, every other open row is closed.
            if (states.get(position)) {
                controller.setExpanded(position, false)
                holder.setCollapsed(true)
                listener.isClose()

                controller.applyVisibility(holder, holder.getExpandView(), true)
            } else {
                controller.setExpanded(position, true)
                holder.setCollapsed(false)
                listener.isOpen()

                // Animate expansion
                controller.animateExpand(holder, holder.getExpandView(), true, object : HeightAnimations.HeightListener {
                    // Any height change of the opening row tells the listener.
                    override fun onHeightChanged(height: Int) {
                        listener.onToggle()
                    }
                })
                // Collapse others if needed
                if (controller.collapseOthers) {
                    // Only keys already in the array can be expanded, so scanning its entries
                    // finds every open row. Clearing a flag does not resize the array, so i stays
                    // valid.
                    val size = states.size()
                    for (i in 0 until size) {
                        val otherPosition = states.keyAt(i)
                        if (otherPosition != position && controller.isExpanded(otherPosition)) {
                            controller.setExpanded(otherPosition, false)

                            // Try to find other expanded view holders to collapse them visually
                            val recycler = holder.itemView.parent as RecyclerView
                            // Off-screen rows have no holder, and a holder of another type becomes
                            // null through the safe cast. Both cases go to positionListener
                            // instead of being animated.
                            val otherHolder = recycler.findViewHolderForAdapterPosition(controller.positionOffset + otherPosition) as? ExpandableViewHolder

                            if (otherHolder != null) {
                                otherHolder.setCollapsed(true)
                                controller.applyVisibility(otherHolder, otherHolder.getExpandView(), true)
                            } else {
                                // View holder is not currently bound: notify the listener
                                controller.positionListener?.onPositionChanged(otherPosition)
                            }
                        }
                    }
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
