/*
 * Shows a vertically flipping marquee of strings inside the view_robot layout, and places itself
 * within a RelativeLayout parent. Call updateMargin before updateRobotPos. updateMargin stores the
 * left and top offsets from a component's style. updateRobotPos reads them to place the view below
 * the given title bar, or to pin it to the parent's bottom and/or end edge when an offset plus the
 * view's measured size reaches the display size. showRobotList feeds the strings to an inner
 * adapter, which inflates one item view per entry.
 */
package com.dradenor.imp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.R
import com.dradenor.imp.models.ComponentItem
import com.dradenor.parent.widget.marquee.MarqueeViewAdapter
import com.dradenor.parent.widget.marquee.XMarqueeView
import app.util7.ViewUtils.floatToPx
import app.prefs.DeviceUtils2
import app.util.StyleLayoutHelper

class RobotWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Left offset that updateMargin reads from the component style; it stays 0 until then, so
     * updateRobotPos would place the view flush left.
     */
    private var mRobotMarginLeft: Int = 0;

    private var mRobotMarginTop: Int = 0;

    /**
     * Looked up on first access, which must come after the init block has inflated view_robot;
     * LazyThreadSafetyMode.NONE skips locking, so only one thread may touch it.
     */
    private val xMarqueeView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<XMarqueeView>(R.id.xMarqueeView)
    }

    init {
        inflate(context, R.layout.view_robot, this)
    }

    fun showRobotList(list: List<String>) {
        // Copies the input into a fresh ArrayList that both setData and the adapter's items
        // receive; an empty list still makes the marquee visible and starts flipping.
        val arrayList = ArrayList<String>()
        list.forEach {
            arrayList.add(it)
        }
        xMarqueeView?.apply {
            visibility = View.VISIBLE
            val adapter = MarqueeAdapter()
            adapter.setData(arrayList)
            adapter.items = arrayList
            setAdapter(adapter)
            startFlipping()
        }
    }

    fun updateMargin(item: ComponentItem) {
        mRobotMarginLeft = StyleLayoutHelper
            .getStyleOffset(context, item.propsData?.style, 1)

        mRobotMarginTop = StyleLayoutHelper
            .getStyleOffset(context, item.propsData?.style, 2)
    }

    inner class MarqueeAdapter : MarqueeViewAdapter<String>(null) {

        lateinit var items: ArrayList<String>

        /**
         * Puts the entry at position into tv_robot_text; items must be assigned before the first
         * bind or the lateinit access throws, which showRobotList does before setAdapter.
         */
        override fun onBindView(parent: View, view: View?, position: Int) {
            val richText = view?.findViewById<TextView>(R.id.tv_robot_text)
            if (items.isNotEmpty()) {
                richText?.text = items[position]
            }

        }

        override fun onCreateView(parent: XMarqueeView): View {
            return LayoutInflater.from(parent.context).inflate(
                R.layout.layout_robot_item, parent, false
            )
        }

    }

    fun updateRobotPos(isVerticalScreen: Boolean, impTitleBar: View) {
        val marginTop = mRobotMarginTop
        val marginLeft = mRobotMarginLeft
        val screenWidth = DeviceUtils2.getDisplayMetrics(context).widthPixels
        val screenHeight = DeviceUtils2.getDisplayMetrics(context).heightPixels
        // Deferred with post so measuredHeight and measuredWidth are read after measuring; the
        // offsets and display size are captured beforehand. Example: a top offset of 1800 plus a
        // height of 200 against a 1920-pixel display gives 2000 >= 1920, so the view is pinned to
        // the bottom.
        post {
            // Pin the robot to the parent's bottom and/or end edge when its configured offset would push it off screen
            val isBottomOut = marginTop + measuredHeight >= screenHeight
            val isRightOut = marginLeft + measuredWidth >= screenWidth

            val bottomMargin = floatToPx(
                if (isVerticalScreen) {
                    60f
                } else {
                    110f
                }
            )
            // Each branch changes margins only when the parent's params are
            // RelativeLayout.LayoutParams, otherwise nothing is applied. When only the end edge
            // overflows, the top still uses the title bar height plus the offset. When only the
            // bottom overflows, the left offset is kept.
            if (isBottomOut || isRightOut) {
                if (isBottomOut && isRightOut) {
                    val layoutParams = layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        val rightMargin = layoutParams.floatToPx(10f)
                        layoutParams.setMargins(0, 0, rightMargin, bottomMargin)
                    }
                } else if (isRightOut) {
                    val layoutParams = layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        val rightMargin = layoutParams.floatToPx(10f)
                        layoutParams.setMargins(0, impTitleBar.height + marginTop, rightMargin, 0)
                    }
                } else {
                    val layoutParams = layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        layoutParams.setMargins(marginLeft, 0, 0, bottomMargin)
                    }
                }


            } else {
                // With no overflow the offsets apply as they are, and the top is shifted down by
                // the title bar's current height.
                val layoutParams = layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.setMargins(marginLeft, impTitleBar.height + marginTop, 0, 0)
                }
            }


        }
    }

}
