/*
 * Drives the handwriting result screen: a toolbar, a paged result list, a page-number indicator
 * and the bottom sheet that holds the pager. bindView must run first, because it looks up the
 * views, builds the adapter and attaches listeners that relay page selection, sheet slides and
 * sheet state changes to a PageCallback. Before that, every other method does nothing, since each
 * field is still null and is reached through a safe call. setSearchState hides the results and
 * pins the sheet low, and showResult fills the adapter and undoes those limits. The host's
 * activity-result and pause, resume and destroy calls are forwarded to the adapter.
 */
package com.homework.handwriting.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.homework.handwriting.HandwritingSearchActivity
import com.homework.handwriting.R
import com.homework.handwriting.adapter.HandwritingResultPagerAdapter
import com.homework.handwriting.bubble.CorrectBubble
import com.homework.handwriting.model.FeParameterJson
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.model.PageInfoModel
import com.homework.handwriting.widget.HSearchResultPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brivolix.framework.view.behavior.BottomSheetViewUtil
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior
import com.brivolix.framework.view.indicator.NumberIndicator
import json.JsonParser2

class HandwritingContentViewHelper(private val context: Context) {

    /**
     * Taken in bindView from the bottom sheet view that contains resultPager.
     */
    private var behavior: ViewPagerBottomSheetBehavior<*>? = null
    private var pagerAdapter: HandwritingResultPagerAdapter? = null
    private var indicator: NumberIndicator? = null
    private var resultPager: HSearchResultPager? = null

    private var appBarLayout: AppBarLayout? = null

    /**
     * Index of the last selected page, written by the pager listener through setCurrentPage;
     * starts at 0.
     */
    private var currentPage = 0

    private var callback: HandwritingContentViewHelper.PageCallback? = null

    /**
     * -1 until the behavior first reports a state, then the latest state it reported.
     */
    private var sheetState = -1

    /**
     * Starts empty; showResult replaces it with the result's list, which may be null.
     */
    private var pageInfoList: List<PageInfoModel>? = ArrayList()

    /**
     * The context must be an Activity, because the adapter cast throws otherwise. A null view
     * leaves the toolbar, pager and indicator null; the pager is then passed on to
     * BottomSheetViewUtil.findBottomSheetView.
     */
    fun bindView(view: View?, callback1: PageCallback?) {
        if (PatchProxy.proxy(
                arrayOf(view, callback1), this, changeQuickRedirect, false, 2668,
                arrayOf(View::class.java, PageCallback::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }

        this.callback = callback1

        appBarLayout = view?.findViewById(R.id.toolbar)
        resultPager = view?.findViewById(R.id.vp_search_result)
        // The adapter is the handwriting result's own: it sets its preload limit (20) and result page itself.
        pagerAdapter = HandwritingResultPagerAdapter(context as Activity)
        resultPager?.adapter = pagerAdapter
        resultPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Invalidates the behavior's scrolling child before recording the index, so the
            // sheet's scroll handling follows the newly shown page; the adapter's selectedIndex is
            // then kept in step with currentPage.
            override fun onPageSelected(i: Int) {
                if (PatchProxy.proxy(
                        arrayOf(i), this, changeQuickRedirect,
                        false, 2680, arrayOf(Int::class.javaPrimitiveType), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (getBehavior() != null) {
                    getBehavior()?.invalidateScrollingChild()
                }
                setCurrentPage(i)
                getPagerAdapter()?.selectedIndex = i

                // Uses the callback1 argument captured here, not the callback field, so later
                // changes to the field do not reach this listener.
                callback1?.onPageSelected(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Must follow the resultPager lookup, since the sheet view is found from the pager.
        behavior = ViewPagerBottomSheetBehavior.from(BottomSheetViewUtil.findBottomSheetView(resultPager))
        behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onSlide(view: View, i: Int, v: Float) {
                if (PatchProxy.proxy(
                        arrayOf(view, i, v),
                        this, changeQuickRedirect, false, 2682,
                        arrayOf(View::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Passes the sheet view's current height together with the offset the behavior
                // reports, for the callback to compute scroll offsets.
                callback1?.onSheetSlide(view.height, i)
            }

            override fun onStateChanged(view: View, i: Int) {
                if (PatchProxy.proxy(
                        arrayOf(view, i),
                        this, changeQuickRedirect, false, 2681,
                        arrayOf(View::class.java, Int::class.javaPrimitiveType), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The state is recorded before the callback runs, so sheetState already holds the
                // new value while the callback is running.
                sheetState = i
                callback1?.onStateChanged(view, i)
            }

        })

        indicator = view?.findViewById(R.id.indicator_search_result_number)
        // The indicator gets its format string and its normal and selected colors before
        // setViewPager links it to the pager.
        indicator?.setTopicNumberString(R.string.searcher_result_topic_number_format)
        indicator?.setPaintColor(
            context.resources.getColor(R.color.search_indict),
            context.resources.getColor(R.color.search_indict_select)
        )
        indicator?.setViewPager(resultPager)
    }

    /**
     * Expands the sheet, then sends the bubble's seqNo and score to the adapter as JSON. A null
     * bubble still sends an object with both fields null.
     */
    fun showCorrectBubble(bubble: CorrectBubble?) {
        if (PatchProxy.proxy(
                arrayOf(bubble),
                this, changeQuickRedirect, false, 2672,
                arrayOf(CorrectBubble::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val fe = JsonParser2.toJson(FeParameterJson(bubble?.seqNo, bubble?.score))
        pagerAdapter?.sendFeParameter(fe)
    }


    /**
     * Peek height and anchor offset are set before collapsing, so the collapsed sheet uses the new
     * values; setSearchState calls this with a peek height of 0.
     */
    fun setPeekHeightAndAnchor(height: Int, offset: Int) {
        if (PatchProxy.proxy(
                arrayOf(height, offset),
                this, changeQuickRedirect, false, 2669,
                arrayOf(Int::class.java, Int::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        behavior?.peekHeight = height
        behavior?.setAnchorOffset(offset)
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Forwarded unchanged to the adapter.
     */
    fun onActivityResult(i: Int, i1: Int, intent: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(i, i1, intent),
                this, changeQuickRedirect, false, 2678,
                arrayOf(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pagerAdapter?.onActivityResult(i, i1, intent)
    }


    /**
     * Pauses only the page the adapter treats as current.
     */
    fun onPause() {
        if (PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 2677, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pagerAdapter?.pauseCurrentPage()
    }

    /**
     * Resumes only the page the adapter treats as current.
     */
    fun onResume() {
        if (PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 2675, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pagerAdapter?.resumeCurrentPage()
    }

    fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 2676, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pagerAdapter?.onDestroy()
    }

    /**
     * Hides the toolbar, pager and indicator and collapses the sheet with no peek height. enable
     * becomes true only when errNo is 1 and then disables expanding: errNo 1 gives true, while 0
     * or null gives false. Anchoring down is always disabled here until showResult runs.
     */
    fun setSearchState(errNo: Int?) {
        if (PatchProxy.proxy(
                arrayOf(errNo),
                this, changeQuickRedirect, false, 2673,
                arrayOf(Int::class.javaObjectType), Void.TYPE
            ).isSupported
        ) {
            return
        }

        appBarLayout?.visibility = View.GONE
        setPeekHeightAndAnchor(0, HandwritingSearchActivity.defaultSheetOffset())
        val enable = errNo?.let { it == 1 } ?: false
        behavior?.setDisableExpanded(enable)
        behavior?.setDisableAnchoreDown(true)
        resultPager?.visibility = View.GONE
        indicator?.visibility = View.GONE
    }

    fun getPagerAdapter(): HandwritingResultPagerAdapter? {
        return pagerAdapter
    }

    fun getBehavior(): ViewPagerBottomSheetBehavior<*>? {
        return behavior
    }

    /**
     * The indicator shows only for two or more pages: a null or empty list hides it, one page
     * hides it, three pages show it. A missing answerCnt is passed as 0. The closing calls make
     * the sheet non-hideable and re-enable expanding and anchoring down after setSearchState.
     */
    fun showResult(result: HandwritingResult?) {
        if (PatchProxy.proxy(
                arrayOf(result),
                this, changeQuickRedirect, false, 2671,
                arrayOf(HandwritingResult::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pageInfoList = result?.pageInfoList
        val lastList: List<PageInfoModel>? = pageInfoList

        val lastPage = pageInfoList

        if (!lastList.isNullOrEmpty() && !(lastPage != null && lastPage.size == 1)) {
            indicator?.visibility = View.VISIBLE
        } else {
            indicator?.visibility = View.GONE
        }

        pagerAdapter?.resultSessionId = result?.sid
        pagerAdapter?.setDataSet(result?.pageInfoList, result?.answerCnt ?: 0, true)
        appBarLayout?.visibility = View.VISIBLE
        resultPager?.visibility = View.VISIBLE
        behavior?.setHideable(false)
        behavior?.setDisableExpanded(false)
        behavior?.setDisableAnchoreDown(false)
    }


    /**
     * The state is passed straight to the behavior without checking that it is valid.
     */
    fun setSheetState(state: Int) {
        if (PatchProxy.proxy(
                arrayOf(state),
                this, changeQuickRedirect, false, 2679,
                arrayOf(Int::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        behavior?.setState(state)
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }


    /**
     * Receives the events relayed by the listeners that bindView attaches to the pager and the
     * bottom sheet.
     */
    interface PageCallback {

        /**
         * BottomSheet状态改变 回调
         * @param bottomSheet
         * @param newState
         */
        fun onStateChanged(bottomSheet: View, newState: Int)

        /**
         * 用于计算滑动的偏移量
         */
        fun onSheetSlide(height: Int?, offsetY: Int)

        /**
         * viewpager page选择回调
         */
        fun onPageSelected(currentPos: Int)
    }


    /**
     * Passed to the PatchProxy.proxy guard that opens each guarded method of this class; the
     * anonymous listeners carry their own field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
