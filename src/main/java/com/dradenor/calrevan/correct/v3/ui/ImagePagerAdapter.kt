/*
 * Gives a ViewPager one FuseResultPage for each entry in activity.data.pages. Each created view is
 * stored in activity.pageViews under its position so other code can reach the live view, and it is
 * removed and released on destroy. A page's content comes from its V3CorrectPage, converted to a
 * search result, and its listeners are bound to that position.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.meituan.robust.ChangeQuickRedirect

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.parent.activity.photo.widget.TouchImageView

class ImagePagerAdapter(private val activity: V3CorrectResultActivity) : PagerAdapter() {
    override fun getCount() = activity.data.pages.size

    /**
     * Each page is its own key object, because instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = FuseResultPage(activity)
        // Stored before loadPage runs, so the page's callbacks can look it up by position.
        activity.pageViews[position] = page
        container.addView(page)

        // The cast throws if an entry is not a V3CorrectPage.
        val correctPage = activity.data.pages[position] as V3CorrectPage
        val fuseResult = AnswerDataBuilder.toSearchResult(correctPage)

        page.setClickGuideEnable(false)
        page.setOnPageDataLoadListener(PageEventListener(position, activity, page))
        page.setImageScaleType(1)
        page.findViewById<TouchImageView>(R.id.fuse_search_result_view)
            .setOnSingleTabListener(V3CorrectResultTouchListener(position, activity, page))
        page.loadPage(fuseResult, true, position)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // release runs only if a view was stored at that position.
        activity.pageViews.remove(position)?.release()
        container.removeView(item as View)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
