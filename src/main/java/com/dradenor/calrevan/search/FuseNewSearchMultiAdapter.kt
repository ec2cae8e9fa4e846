/*
 * Backs a ViewPager of search result pages, one FuseResultPage per model held by the shared
 * FuseMultiDataManager singleton, whose size gives the page count. The adapter registers itself as
 * a session listener at construction, so model updates refresh the live page and resets invoke
 * refreshCallback. Pages built in instantiateItem are tracked by position through weak references,
 * so later lookups return null for pages that were destroyed or collected. currentPosition, set by
 * refreshReportStatus, decides which page reports itself and updates the translate button.
 * onTabIndex receives taps from each page's decor listener; it highlights a question area, syncs
 * the result panel and logs the choice.
 */
package com.dradenor.calrevan.search

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.widget.TranslateHelper
import pagestate.PageStateHolder
import app.net.errors.StatsLogger
import java.lang.ref.WeakReference

class FuseNewSearchMultiAdapter(
    private val activity: CalreVanMultiActivity?,
    val resultView: FuseNewResultView?
) : PagerAdapter(),
    FuseResultPage.PageDecorTabListener,
    FuseMultiDataManager.SearchSessionListener {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keyed by pager position. Entries are added in instantiateItem and removed in destroyItem,
     * and the weak references let getPage return null rather than keep a page alive.
     */
    private val pageRefs = SparseArray<WeakReference<FuseResultPage>>()
    /**
     * Starts at 0, so the first page built reports itself before any settle event arrives.
     */
    private var currentPosition = 0

    var refreshCallback :(()-> Any?)? = null
    var selectionCallback :((Int)-> Any?)? = null
    var pageUpdateCallback :((Int)-> Any?)? = null
    /**
     * Question index last chosen through onTabIndex. A repeated tap on it is ignored unless the
     * sheet state is 4.
     */
    var selectedIndex = 0
    /**
     * Registering with the singleton here is what routes onReset and onModelUpdated to this
     * adapter.
     */
    init {
        FuseMultiDataManager.getInstance().apply {
            addListener(this@FuseNewSearchMultiAdapter)
        }
    }

    override fun getCount(): Int {
        return FuseMultiDataManager.getInstance().size
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // getModel may return null. The sid and title then fall back to empty strings for the log,
        // and the page receives the null model.
        val model = FuseMultiDataManager.getInstance().getModel(position)
        // A null activity throws here.
        val pageView = FuseResultPage(activity!!)
        var calreVan = model?.searchResult?.sid?:""
        var titleBarContent = model?.searchResult?.titlebarContent?:""
        StatsLogger.log(
          "KS_N20_0_1","search_sid",calreVan,"showType",titleBarContent,"modeType","2")
        container.addView(
          pageView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
        )
        pageView.setOnPageDataLoadListener(object: FuseResultPage.DefaultPageDataLoadListener(){
            override fun onImageDraw(imageView: ImageView) {
            }

            // Runs once this page's details load, possibly after the user has moved on, so the
            // captured position is compared with currentPosition as it stands at that time.
            override fun onDetailDataLoaded(detailList: List<FuseDetailModel>?) {
                // 详情数据加载完成，更新结果面板数据
                resultView?.setPageData(position, detailList)
                // Only the current page updates the translate button and reports immediately.
                if (currentPosition == position) {
                  // 当前页处理翻译按钮展示
                  TranslateHelper.logger.debug("multiAdapter instantiateItem position${position}" +
                    ", tran 2.4 处理翻译此页btn")
                  (activity as CalreVanMultiActivity).updateTranslateButton()
                }
            }
        })
        // The flag is true when the page is first built; refreshPage passes false for later
        // updates of the same page.
        pageView.setMultiImageItem(model,position,true)
        if (position == currentPosition) {
            //主动执行上报操作
            pageView.showReport(position)
        }
        pageView.setOnPageDecorTabListener(this)
        // Replaces any older reference stored at this position.
        pageRefs.put(position, WeakReference(pageView));
        return pageView
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        any: Any
    ) {
        // The as? cast passes null to removeView when the object is not a View.
        container.removeView(any as? View?)
        // The page is released before its reference is dropped. If it was already collected,
        // release is skipped.
        var pageView = getPage(position)
        pageView?.release()
        pageRefs.remove(position)
    }
    
    override fun isViewFromObject(
        view: View,
        any: Any
    ): Boolean {
        // instantiateItem returns each page as its own key, so identity is enough.
        return view === any
    }
    
    fun getPage(position: Int): FuseResultPage? {
        return pageRefs[position]?.get()
    }

    /**
     * Called when the pager settles on a page: that page becomes the current one and shows its
     * report entry, as the first page does when it is made.
     */
    fun refreshReportStatus(position: Int) {
        currentPosition = position
        getPage(position)?.showReport(position)
    }

    /**
     * Null when the page is not built, has been collected, or has not loaded its details.
     */
    fun getDetailData(index: Int) : List<FuseDetailModel>? {
        var page = getPage(index)
        return page?.mDetailData
    }

    fun onItemChanged(position: Int, state: Int) {
        // Falls back to item 0 when the activity is null, finishing or destroyed, then notifies
        // the global page-state listener if one is set.
        val currentItem = activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.getViewPager()?.currentItem ?: 0
        FuseMultiDataManager.getInstance().getModel(currentItem)
        PageStateHolder.listener?.onStateChanged()
    }

    override fun onReset() {
      refreshCallback?.invoke()
    }

    /**
     * Only a page that is still alive is refreshed, but the callback fires either way.
     */
    override fun onModelUpdated(position: Int, model: FuseMultiModel) {
        refreshPage(position, model)
        // 通知页面更新回调
        pageUpdateCallback?.invoke(position)
    }

    private fun refreshPage(position: Int, data: FuseMultiModel) {
      val page = getPage(position)
      page?.setMultiImageItem(data,position,false)
    }

    /** An area tapped on the photo: the multi pager selects questions through [onTabIndex] only. */
    override fun onSearchAreaTab(postIndex: Int, areaIndex: Int) {}

    override fun onTabIndex(index: Int, guideCount: Int) {
        // Example: with selectedIndex 2 and the sheet state not 4, a second tap on 2 returns at
        // once, while a tap on 3 goes on.
        if (resultView?.bottomSheetBehavior?.state != 4 && selectedIndex == index) {
            return
        }
        selectedIndex = index
        if(activity != null && !activity.isFinishing && !activity.isDestroyed){
            var detailList = getDetailData(activity.getViewPager().currentItem)
            // The highlight label is one-based: index 0 is drawn with label 1.
            if (detailList != null && detailList.indices.contains(selectedIndex)) {
                getPage(activity.getViewPager().currentItem)?.mDecorContainer?.setHightLight(
                  detailList[selectedIndex].expArea?.coordinate,selectedIndex + 1)
            }
            var page = getPage(activity.getViewPager().currentItem)
            if (page != null) {
                if (page.mDetailData != null) {
                    // An index beyond the loaded details stops here, before the callbacks and
                    // logging, although selectedIndex has already changed.
                    if (!page.mDetailData!!.indices.contains(index)) {
                        return
                    }
                }
            }

      selectionCallback?.invoke(index)

      resultView?.setCurrentPage(index)
      var adapter = resultView?.mAdapter
      // The page cache is cleared only when no focus is set yet (-1) or the same index is chosen
      // again. Moving focus to another index keeps the cache.
      if (adapter != null && (adapter.focusPosition == -1 || adapter.focusPosition == index)) {
        resultView?.clearPageCache(index)
      }
      adapter?.focusPosition = index
      if (page?.mDetailData != null && index >= 0 && index < page.mDetailData!!.size) {

        var search_sid = page?.mDetailData?.get(index)?.sid?:""
        var item = adapter?.getModel(index)
        var answerType = "answer"
        var exp = item?.expArea
        var coordinate = exp?.coordinate
        // answerType is "wrong" for expType 2. For expType 0 it is "right", or "bigRight" when the
        // scaled right edge length exceeds 1.5, so 2.0 gives bigRight and 1.2 gives right. Any
        // other type stays "answer".
        if (item != null && exp != null && exp.expType == 2) {
          answerType = "wrong"
        } else if (item != null && exp?.expType == 0) {
          val scaleCoordinate = (
            if (coordinate != null) page?.mDecorContainer?.fuseDrawHelper?.doScaleData(coordinate) else null
            )
          val rightEdgeLength =
            if (scaleCoordinate!=null) scaleCoordinate.rightEdgeLength else 0f
          answerType = if (rightEdgeLength.toFloat() > 1.5f) "bigRight" else "right"
        }
        var model = FuseMultiDataManager.getInstance().getModel(index);

        StatsLogger.log(
          "KS_N20_4_2","modeType","2", "search_sid",search_sid,"answerType",answerType,
          "showType", model?.searchResult?.titlebarContent?:"")
      }
            // Reached by every tap not rejected above, even when no page or details exist.
            activity.applyPushTransition(index, true)
        }
    }
}
