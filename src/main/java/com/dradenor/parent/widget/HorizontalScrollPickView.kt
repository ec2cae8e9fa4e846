package com.dradenor.parent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * A horizontal strip of pickable items (the camera's mode names), made by an [Adapter]. The picked
 * item stands in the middle of the strip in the adapter's selected style; a tap on an item, or
 * [moveLeft]/[moveRight], picks another and tells [mSelectListener].
 */
class HorizontalScrollPickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Makes the item views and styles them as the strip moves. */
    abstract class Adapter {
        abstract fun getCount(): Int

        /** The view of the item at [i]; the strip adds it itself. */
        abstract fun createItemView(i: Int, viewGroup: HorizontalScrollPickView, layoutInflater: LayoutInflater): View

        /** A move starts: [view] leaves the picked style. */
        abstract fun onScrollStart(view: View)

        /** Whether an item may be picked now. */
        abstract fun canSelect(): Boolean

        /** A move ended and [view] is not the picked item. */
        abstract fun onScrollEnd(view: View)

        /** [view] is the picked item. */
        abstract fun styleSelected(view: View)
    }

    /** Told of each pick: the index picked before, the one picked now, and what the caller passed as a click. */
    interface OnItemSelectedListener<T> {
        fun onItemSelected(mSelectIndex: Int, mLight: Int, isClick: Boolean)
    }

    @JvmField
    var mSelectListener: OnItemSelectedListener<*>? = null

    /** The picked item, -1 before any. */
    private var mSelectIndex: Int = -1

    private var animator: ObjectAnimator? = null

    var adapter: Adapter? = null
        set(value) {
            field = value
            animator?.cancel()
            removeAllViews()
            mSelectIndex = -1
            if (value == null) {
                return
            }
            val inflater = LayoutInflater.from(context)
            for (i in 0 until value.getCount()) {
                val item = value.createItemView(i, this, inflater)
                item.setOnClickListener { select(i, true, true) }
                addView(item)
                value.onScrollEnd(item)
            }
        }

    init {
        orientation = HORIZONTAL
    }

    companion object {
        /** A tap on the item at [position] of [view]'s strip: picks it with a move. */
        @JvmStatic
        fun onItemClick(view: HorizontalScrollPickView, position: Int, item: View) {
            view.select(position, true, true)
        }
    }

    /** Picks the item at [index] without a move, e.g. the mode the screen opens in. */
    fun setDefaultSelectedIndex(index: Int) {
        select(index, false, false)
    }

    /** Picks the item at [index]; [smooth] animates the move. */
    fun moveToPoint(index: Int, smooth: Boolean, isClick: Boolean) {
        select(index, smooth, isClick)
    }

    /** Picks the item right of the picked one; [smooth] animates the move. */
    fun moveRight(smooth: Boolean, isClick: Boolean) {
        select(mSelectIndex + 1, smooth, isClick)
    }

    /** Picks the item left of the picked one; [smooth] animates the move. */
    fun moveLeft(smooth: Boolean, isClick: Boolean) {
        select(mSelectIndex - 1, smooth, isClick)
    }

    /** An index outside the strip, or an adapter that refuses picks, leaves the pick as it is. */
    private fun select(index: Int, smooth: Boolean, isClick: Boolean) {
        val adapter = adapter ?: return
        if (index < 0 || index >= childCount || !adapter.canSelect()) {
            return
        }
        val previous = mSelectIndex
        mSelectIndex = index
        for (i in 0 until childCount) {
            adapter.onScrollStart(getChildAt(i))
        }
        animator?.cancel()
        if (smooth && width > 0) {
            animator = ObjectAnimator.ofInt(this, "scrollX", scrollX, centreOffset(index)).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        styleItems()
                    }
                })
                start()
            }
        } else {
            scrollTo(centreOffset(index), 0)
            styleItems()
        }
        mSelectListener?.onItemSelected(previous, index, isClick)
    }

    private fun styleItems() {
        val adapter = adapter ?: return
        for (i in 0 until childCount) {
            if (i == mSelectIndex) {
                adapter.styleSelected(getChildAt(i))
            } else {
                adapter.onScrollEnd(getChildAt(i))
            }
        }
    }

    /** The scroll that puts the middle of the item at [index] in the middle of the strip. */
    private fun centreOffset(index: Int): Int {
        val item = getChildAt(index) ?: return 0
        return item.left + item.width / 2 - width / 2
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A pick made before the first layout is centred once the items have their places.
        if (mSelectIndex in 0 until childCount && animator?.isRunning != true) {
            scrollTo(centreOffset(mSelectIndex), 0)
        }
    }
}
