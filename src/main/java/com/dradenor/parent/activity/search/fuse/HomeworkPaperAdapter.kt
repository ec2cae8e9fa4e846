/*
 * Supplies the homework pager's pages from the shared SearchResultManager. The page count is the
 * manager's pendingCount, and each position inflates a result layout whose HomeworkResultPage is
 * configured and fed the result at that index. Pages are kept per position through weak
 * references, so getPageAt and updateItem can reach pages that are still alive. destroyItem
 * releases those pages and forgets them when the pager drops them.
 */
package com.dradenor.parent.activity.search.fuse

import androidx.room.m_2
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.feedback.FeedbackActionHandler
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.widget.HomeworkResultPage
import com.dradenor.parent.ext.bind
import com.meituan.robust.ChangeQuickRedirect
import java.lang.ref.WeakReference

class HomeworkPaperAdapter(
    private val activity: HomeworkPaperActivity,
    private val pageMode: Int,
    private val isLiveClass: Boolean
) : PagerAdapter() {

    private val pageRefs = SparseArray<WeakReference<HomeworkResultPage>?>()
    var feedbackHelper: FeedbackActionHandler? = null

    init {
        SearchResultManager.requireInstance().removeListener = m_2(this, 5)
    }

    override fun getCount(): Int {
        return SearchResultManager.requireInstance().pendingCount
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the inflated root view itself, so the pager's key object and the
        // page view are the same instance.
        return view === any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as? View)
        // The page is looked up before its entry is removed so it can still be released.
        getPageAt(position)?.release()
        pageRefs.remove(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = SearchResultManager.requireInstance().getResult(position)
        val inflate: View =
            LayoutInflater.from(activity).inflate(R.layout.pa_search_homework_result,  container, false)
        val page = inflate.bind<HomeworkResultPage>(R.id.search_result_page_normal)
        page.mTabEnable = false
        page.setIsLiveClass(isLiveClass)
        container.addView(inflate, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page.setOnPageDataLoadListener(PageLoadListener())
        // In page mode 0, a result not yet showing its correction gets showCorrect(1) on its decor
        // container before the item is set.
        if (pageMode == 0 && item != null && !item.showCorrect) {
            page.mDecorContainer.showCorrect(1)
        }
        page.setHomeworkImageItem(item, position, true)
        page.setMarginMode(3)
        page.setClickGuideEnable(false)
        // The reload callback captures the item and position from this instantiation, not whatever
        // the manager holds later.
        page.errorReloadListener = { FuseStateLambda(item, position, this).invoke() }
        pageRefs.put(position, WeakReference(page))
        return inflate
    }

    /**
     * 获取页面
     */
    fun getPageAt(position: Int): HomeworkResultPage? {
        // Returns null when no page was created for the position, it was destroyed, or the weak
        // reference was cleared.
        return pageRefs[position]?.get()
    }

    /**
     * HomeworkResultPage 刷新
     */
    fun updateItem(position: Int?, item: SearchResultManager.PaperResult?) {
        if(position == null){
            return
        }
        // A null item is ignored, and only a page that is still referenced is refreshed; it passes
        // false where instantiateItem passes true.
        if(item != null){
            getPageAt(position)?.setHomeworkImageItem(item, position, false)
        }
    }


    private class PageLoadListener : HomeworkResultPage.PageDataLoadListenerAdapter() {
        override fun onImageReady(imageView: TouchImageView?) {}
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
