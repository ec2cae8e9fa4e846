/*
 * Measures the search text view and shows a one-time guide overlay that highlights it. The overlay
 * is attached as a pre-draw listener, so layout has finished and the on-screen position and size
 * can be read. It builds a highlight rectangle, creates the guide view once and adds it full size
 * to IndexActivity's root view. It then writes the NEED_SHOW_SINGLE_SEARCH preference and
 * unregisters itself, so the work runs on a single frame.
 */
package com.dradenor.parent.activity.photograph

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewTreeObserver
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView

class PhotographFragmentShowSingleGuideInlinedLetLambda1(private val targetView: View,
                                                   private val vto: ViewTreeObserver,
                                                   private val fragment: PhotographFragment) :ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        try {
            val location = IntArray(2)
            fragment.mSearchTv.getLocationInWindow(location)
            // The left edge moves inward by the padding and the right edge likewise. With x=100,
            // width=300, paddingLeft=paddingRight=20 and drawablePadding=10, the rectangle spans
            // 130 to 370. The top and bottom move outward by drawablePadding.
            fragment.mSearchTvLeft = location[0] + fragment.mSearchTv.paddingLeft + fragment.mSearchTv.compoundDrawablePadding.toFloat()
            fragment.mSearchTvTop = location[1] - fragment.mSearchTv.compoundDrawablePadding.toFloat()
            fragment.mSearchTvRight = (location[0] + fragment.mSearchTv.width - fragment.mSearchTv.paddingRight - fragment.mSearchTv.compoundDrawablePadding).toFloat()
            fragment.mSearchTvBottom = (location[1] + fragment.mSearchTv.height + fragment.mSearchTv.compoundDrawablePadding).toFloat()
            val area = arrayOf(RectF(fragment.mSearchTvLeft, fragment.mSearchTvTop,
                fragment.mSearchTvRight, fragment.mSearchTvBottom))
            val guideBitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.single_search_guide)
            val guideBitmaps = arrayOf(guideBitmap)
            // The guide is created only when none exists, so repeated calls never stack overlays.
            if(fragment.mSingleGuideView == null) {
                fragment.mSingleGuideView = CommonGuideView(
                    fragment.context!!, area, guideBitmaps, 3,
                    fragment.mSearchTv.compoundDrawablePadding - guideBitmap.width,
                    ScreenMetrics.a(8f),
                    ScreenMetrics.a(12f).toFloat(), object : CommonGuideView.OnGuideRemoveListener {
                        override fun onRemove() {
                        }
                    })
                fragment.mSingleGuideView?.setMMaskColor(ContextCompat.getColor(fragment.activity, R.color.black_80))
                fragment.mSingleGuideView?.enableHandleTouchEvent(false)
                // The two -1 values are MATCH_PARENT for width and height, so the overlay covers
                // the root view.
                if(fragment.mSingleGuideView?.parent == null) {
                    (fragment.activity as? IndexActivity)?.mRootView?.addView(fragment.mSingleGuideView, -1, -1)
                }
            }
            // Because this is inside the try, an exception in any earlier step skips writing the
            // preference.
            n.a(CommonPreference.NEED_SHOW_SINGLE_SEARCH, false)
        }catch (ignored: Throwable) {
        }
        // Calling removeOnPreDrawListener on an observer that is no longer alive throws, so the
        // view's current observer is used instead.
        if (vto.isAlive) {
            vto.removeOnPreDrawListener(this)
        } else {
            targetView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Returning true lets the current frame draw.
        return true
    }

}
