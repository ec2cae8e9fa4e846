/*
 * Reports each child of a NestedScrollView's LinearLayout content once, when the scroll position
 * reaches that child's top, passing the WidgetInfo at the same index to a callback.
 * setupScrollListener stores the callback and the list, posts an initial check and repeats the
 * check on every scroll change. setWidgetVisibleState walks the children and records reported
 * indexes so that repeats are skipped.
 */
package com.dradenor.imp.util

import android.graphics.Rect
import android.util.SparseBooleanArray
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.WidgetInfo

class ScrollHelper {

    private var lastReportedScrollY = 0
    private var mWidgetInfo: List<WidgetInfo> = mutableListOf()
    /**
     * Index-keyed flags for children already reported. Nothing here clears them, so each index is
     * reported at most once per helper.
     */
    private val mVisibleArray = SparseBooleanArray()
    private var scrollThreshold = 0f
    private var mPointFuc: ((WidgetInfo) -> Unit)? = null

    fun setupScrollListener(
        screenHeight: Float,
        nestedScrollView: NestedScrollView,
        wInfo: List<WidgetInfo>,
        pointBlock: (WidgetInfo) -> Unit
    ) {
        mPointFuc = pointBlock
        // Posted so the first check runs after the view's queued work, such as layout, has run.
        nestedScrollView.post {
            setWidgetVisibleState(nestedScrollView)
        }
        try {
            scrollThreshold = (screenHeight / 10)
            mWidgetInfo = wInfo
            nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                setWidgetVisibleState(nestedScrollView)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            impLog("setupScrollListener ex:$ex")
        }
    }

    private fun setWidgetVisibleState(nestedScrollView: NestedScrollView) {
        try {
            if (nestedScrollView.childCount > 0) {
                val childAt = nestedScrollView.getChildAt(0)
                val child = childAt as? LinearLayout
                child?.let {
                    val childCount = it.childCount
                    //遍历判断显示状态
                    for (i in 0..childCount) {
                        if (!mVisibleArray.get(i)) {
                            val childView = it.getChildAt(i)
                            childView?.let { view ->
                                val rect = Rect()
                                view.getLocalVisibleRect(rect)
                                //坐标 <0，未显示
                                //坐标 >=0，已经显示
                                if (rect.top >= 0) {
                                    if (nestedScrollView.scrollY >= rect.top) {
                                        mVisibleArray.put(i, true)
                                        // Children beyond the list size are still marked but
                                        // trigger no callback.
                                        if (i < mWidgetInfo.size) {
                                            mPointFuc?.invoke(mWidgetInfo[i])
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            impLog("setWidgetVisibleState ex:$ex")
        }
    }
}
