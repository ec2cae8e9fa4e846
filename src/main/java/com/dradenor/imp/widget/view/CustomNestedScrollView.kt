/*
 * Tracks how far the user drags this scroll view and which rows of its LinearLayout content have
 * scrolled into view. setupScrollListener stores the screen height, widget list, key info and
 * callback, sets the threshold to a tenth of the screen height, posts a first visibility check and
 * installs a scroll listener. From ACTION_DOWN until ACTION_UP or ACTION_CANCEL, the listener adds
 * up signed scroll deltas. On release, dispatchTouchEvent reports a total at or above the
 * threshold as a fraction of screen height through PayFlowPondHelper. Each row index is recorded
 * in mVisibleArray so that its callback fires at most once per view instance.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.util.PayFlowPondHelper
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.WidgetInfo
import util.Logger2
import java.util.Locale
import kotlin.math.abs

class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; scroll deltas count only while
     * it is true, so scrolling that continues after the finger lifts is not added.
     */
    private var isScrolling = false

    /**
     * Signed sum of scrollY changes during one touch, so up and down movement cancel each other
     * out; abs is applied on release.
     */
    private var totalScrollDistance = 0

    private var scrollThreshold = 0f // 定义阈值

    /**
     * Divisor for the reported ratio; it stays 1 until setupScrollListener supplies the real
     * height.
     */
    private var mScreenHeight = 1.0f

    private var mWidgetInfo: List<WidgetInfo> = ArrayList()

    private var mKeyInfo: KeyInfo? = null

    private var mPointFuc: ((WidgetInfo) -> Unit)? = null

    /**
     * Row indices already reported; entries are never cleared, so no index invokes the callback
     * twice.
     */
    private val mVisibleArray = SparseBooleanArray()


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 当用户开始滑动时，重置累计滑动距离
                isScrolling = true
                totalScrollDistance = 0
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 当用户结束滑动时，重置滑动状态
                isScrolling = false
                val scrollDistance = abs(this.totalScrollDistance)
                // 检查累计滑动距离是否超过阈值
                if (scrollDistance >= scrollThreshold) {
                    // Example: a screenHeight of 2000 gives a threshold of 200, and a 500 px drag
                    // is formatted as "0.25".
                    val positionPercent =
                        String.format(Locale.CHINA, "%.2f", scrollDistance.toFloat() / mScreenHeight)
                    PayFlowPondHelper.reportEvent(
                        "HTI_016",
                        mKeyInfo,
                        "position",
                        positionPercent
                    )
                    Logger2.log("ACTION_UP positionPercent:${positionPercent}")
                    totalScrollDistance = 0 // 重置累计滑动距离
                }
            }
        }
        // The event always goes on to super, so normal scrolling and child touch handling are
        // unaffected by the tracking.
        return super.dispatchTouchEvent(event)
    }


    /**
     * 设置滚动监听
     */
    fun setupScrollListener(
        screenHeight: Float,
        wInfo: List<WidgetInfo>,
        keyInfo: KeyInfo?,
        pointBlock: (WidgetInfo) -> Unit
    ) {
        mKeyInfo = keyInfo
        mScreenHeight = screenHeight
        mPointFuc = pointBlock
        // 主动触发一次
        post {
            setWidgetVisibleState(this)
        }
        // Example: screenHeight 1920 gives a threshold of 192 px.
        scrollThreshold = screenHeight / 10f
        try {
            mWidgetInfo = wInfo
            setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                setWidgetVisibleState(this)
                if (this.isScrolling) {
                    // 更新累计滑动距离
                    this.totalScrollDistance += (scrollY - oldScrollY)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.log("setupScrollListener ex:${e}")
        }
    }

    companion object {
        /** The posted first check of which widgets are in view (the one setupScrollListener posts). */
        @JvmStatic
        fun checkVisibleWidgets(view: CustomNestedScrollView) {
            view.setWidgetVisibleState(view)
        }

        /** A scroll of the page (ads.CallbackHandler's scroll listener): as the listener setupScrollListener sets. */
        @JvmStatic
        fun dispatchScrollChange(view: CustomNestedScrollView, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            view.setWidgetVisibleState(view)
            if (view.isScrolling) {
                view.totalScrollDistance += (scrollY - oldScrollY)
            }
        }
    }

    /**
     * For each row not yet reported, reads its locally visible rect and marks the row seen once
     * rect.top is non-negative and the current scrollY is at least that top. Content that is not a
     * LinearLayout is ignored, and any exception is caught and logged, so a failing check never
     * breaks scrolling.
     */
    private fun setWidgetVisibleState(scrollView: NestedScrollView) {
        try {
            if (scrollView.childCount > 0) {
                val child = scrollView.getChildAt(0)
                if (child is LinearLayout) {
                    val childCount = child.childCount
                    for (i in 0..childCount) {
                        if (mVisibleArray.get(i, false)) {
                            continue
                        }
                        child.getChildAt(i)?.let {
                            val rect = Rect()
                            it.getLocalVisibleRect(rect)
                            if (rect.top >= 0) {
                                if (scrollView.scrollY >= rect.top) {
                                    mVisibleArray.put(i, true)
                                    // Rows beyond the widget list are still marked as seen but
                                    // invoke no callback.
                                    if (i < mWidgetInfo.size) {
                                        mPointFuc?.invoke(mWidgetInfo[i])
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.log("setWidgetVisibleState ex:${e}")
        }

    }
}
